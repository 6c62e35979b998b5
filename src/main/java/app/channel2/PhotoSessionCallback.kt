package app.channel2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import kotlin.jvm.internal.Ref

/**
 * onConfigured stores the session and enqueues the capture. onConfigureFailed
 * finishes the request with a failure result. No
 * super implementation is called in either direction.
 */
class PhotoSessionCallback(
    private val sessionRef: Ref.ObjectRef<CameraCaptureSession?>,
    private val requestBuilder: CaptureRequest.Builder,
    private val handler: Handler,
    private val finished: Ref.BooleanRef,
    private val deviceRef: Ref.ObjectRef<CameraDevice?>,
    private val reader: ImageReader,
    private val thread: HandlerThread,
    private val onResult: ResultDispatcher
) : CameraCaptureSession.StateCallback() {
    /** Tears down the request and dispatches a failure result. */
    override fun onConfigureFailed(session: CameraCaptureSession) {
        CaptureController.finishPhoto(finished, sessionRef, deviceRef, reader, thread, onResult, false, "camera session would not configure")
    }

    /** Enqueues the capture request only; the frame is handled by the reader's listener. */
    override fun onConfigured(session: CameraCaptureSession) {
        // Stored before capture so any teardown, including the one in the catch below, closes this
        // session.
        sessionRef.element = session
        try {
            // The empty CaptureCallback ignores capture progress. The frame reaches PhotoSaver
            // through the reader's listener, which reports the result.
            session.capture(requestBuilder.build(), object : CameraCaptureSession.CaptureCallback() {}, handler)
        } catch (e: Exception) {
            // capture can throw if the session or device is already closed. Finishing here keeps
            // the request from ending without a result.
            CaptureController.finishPhoto(finished, sessionRef, deviceRef, reader, thread, onResult, false, e.message ?: "capture failed")
        }
    }
}
