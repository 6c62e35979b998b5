/*
 * Second step of a video request. Once the capture session over the recorder surface is ready, it
 * starts frames flowing, starts the recorder, and posts a VideoStopRunnable on the same handler
 * after delayMs. Each failure is passed to CaptureController.finishVideo, which tears everything
 * down and reports once through onResult.
 */
package app.channel2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import kotlin.jvm.internal.Ref

/**
 * onConfigured starts the repeating recording request and MediaRecorder,
 * then posts a delayed stop runnable. onConfigureFailed finishes the request
 * with a failure result. No super implementation is called in either direction.
 */
class VideoSessionCallback(
    private val sessionRef: Ref.ObjectRef<CameraCaptureSession?>,
    private val requestBuilder: CaptureRequest.Builder,
    private val handler: Handler,
    private val recorder: MediaRecorder,
    private val delayMs: Long,
    private val finished: Ref.BooleanRef,
    private val deviceRef: Ref.ObjectRef<CameraDevice?>,
    private val recorderRef: Ref.ObjectRef<MediaRecorder?>,
    private val thread: HandlerThread,
    private val onResult: ResultDispatcher
) : CameraCaptureSession.StateCallback() {
    override fun onConfigureFailed(session: CameraCaptureSession) {
        CaptureController.finishVideo(finished, sessionRef, deviceRef, recorderRef, thread, onResult, false, "video session would not configure")
    }

    override fun onConfigured(session: CameraCaptureSession) {
        // This is stored before anything can throw, so that finishVideo closes this session on
        // failure.
        sessionRef.element = session
        try {
            // A null capture callback is allowed here, because frames go straight to the recorder
            // surface with no per-frame handling.
            session.setRepeatingRequest(requestBuilder.build(), null, handler)
            recorder.start()
        } catch (e: Exception) {
            CaptureController.finishVideo(finished, sessionRef, deviceRef, recorderRef, thread, onResult, false, e.message ?: "video start failed")
            // Returning skips the delayed stop, so no VideoStopRunnable runs against a session
            // that has been torn down.
            return
        }
        // With delayMs of 10000, the stop runs about ten seconds after recording starts. If
        // finishVideo has already quit this thread, the pending post is dropped.
        handler.postDelayed(VideoStopRunnable(session, recorder, finished, sessionRef, deviceRef, recorderRef, thread, onResult), delayMs)
    }
}
