/*
 * Ends a timed video recording when VideoSessionCallback's delayed post fires on the request's
 * HandlerThread.
 */
package app.channel2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.media.MediaRecorder
import android.os.HandlerThread
import kotlin.jvm.internal.Ref

/**
 * Stops the repeating request and the recorder, then tears MediaRecorder/session down via
 * [CaptureController.finishVideo].
 */
class VideoStopRunnable(
    private val session: CameraCaptureSession,
    private val recorder: MediaRecorder,
    private val finished: Ref.BooleanRef,
    private val sessionRef: Ref.ObjectRef<CameraCaptureSession?>,
    private val deviceRef: Ref.ObjectRef<CameraDevice?>,
    private val recorderRef: Ref.ObjectRef<MediaRecorder?>,
    private val thread: HandlerThread,
    private val onResult: ResultDispatcher
) : Runnable {
    override fun run() {
        try {
            session.stopRepeating()
            // MediaRecorder.stop() throws when no valid data was recorded; the catch turns that
            // into a failure result.
            recorder.stop()
            // If an earlier failure has already set finished, this call returns at once and
            // nothing is reported twice.
            CaptureController.finishVideo(finished, sessionRef, deviceRef, recorderRef, thread, onResult, true, null)
        } catch (e: Exception) {
            CaptureController.finishVideo(finished, sessionRef, deviceRef, recorderRef, thread, onResult, false, e.message ?: "video stop failed")
        }
    }
}
