/*
 * Saves the single JPEG frame that a still capture produces, then ends the photo request.
 * CaptureController.capturePhoto registers it on the reader, to run on the request's own
 * HandlerThread. Every outcome (empty frame, write failure or success) goes through
 * CaptureController.finishPhoto. Its finished flag lets only the first report reach onResult, and
 * it closes the session, device and reader held in the shared refs.
 */
package app.channel2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.media.Image
import android.media.ImageReader
import android.os.HandlerThread
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

/**
 * A one-shot [ImageReader.OnImageAvailableListener] that writes the captured
 * frame to [outputFile] and tears the camera pipeline down via
 * [CaptureController.finishPhoto].
 */
class PhotoSaver(
    private val outputFile: File,
    private val finished: Ref.BooleanRef,
    private val session: Ref.ObjectRef<CameraCaptureSession?>,
    private val device: Ref.ObjectRef<CameraDevice?>,
    private val reader: ImageReader,
    private val thread: HandlerThread,
    private val onResult: ResultDispatcher
) : ImageReader.OnImageAvailableListener {
    override fun onImageAvailable(imageReader: ImageReader) {
        var image: Image? = null
        try {
            // acquireLatestImage returns null when no frame is queued. The request is then failed
            // as an empty frame, and no second callback is awaited.
            image = imageReader.acquireLatestImage()
            if (image == null) {
                CaptureController.finishPhoto(finished, session, device, reader, thread, onResult, false, "empty frame")
                return
            }

            // A JPEG image carries its whole compressed file in plane 0, so copying the buffer's
            // remaining bytes yields the .jpg contents unchanged.
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            // capturePhoto never creates the evidence directory, so it is made here before the
            // stream opens.
            outputFile.parentFile?.mkdirs()
            FileOutputStream(outputFile).use { it.write(bytes) }
            CaptureController.finishPhoto(finished, session, device, reader, thread, onResult, true, null)
        } catch (e: Exception) {
            Log.w("EvidenceCapture", "saving photo failed", e)
            CaptureController.finishPhoto(finished, session, device, reader, thread, onResult, false, e.message ?: "photo write failed")
        } finally {
            // Closing is best effort; the result has already been reported.
            try { image?.close() } catch (e: Exception) {}
        }
    }
}
