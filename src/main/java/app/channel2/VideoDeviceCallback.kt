/*
 * Handles the camera open that CaptureController.recordVideo starts, with every callback running
 * on that request's HandlerThread. Each failure goes to CaptureController.finishVideo with the
 * shared refs; it closes whatever has been stored so far and reports once. On success the prepared
 * recorder's surface is handed to a VideoSessionCallback, which carries delayMs on so it can
 * schedule the stop.
 */
package app.channel2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import kotlin.jvm.internal.Ref

/**
 * Both [onDisconnected] and [onError] finish the video request with a failure result.
 * onOpened creates the recording request, opens the
 * session with the recorder surface, and returns.
 */
class VideoDeviceCallback(
    private val deviceRef: Ref.ObjectRef<CameraDevice?>,
    private val recorder: MediaRecorder,
    private val handler: Handler,
    private val sessionRef: Ref.ObjectRef<CameraCaptureSession?>,
    private val delayMs: Long,
    private val finished: Ref.BooleanRef,
    private val recorderRef: Ref.ObjectRef<MediaRecorder?>,
    private val thread: HandlerThread,
    private val onResult: ResultDispatcher
) : CameraDevice.StateCallback() {
    override fun onDisconnected(device: CameraDevice) {
        // Stored so finishVideo closes a device that fails before onOpened.
        deviceRef.element = device
        CaptureController.finishVideo(finished, sessionRef, deviceRef, recorderRef, thread, onResult, false, "camera disconnected")
    }

    /**
     * error is the camera's StateCallback error code, copied into the failure message as a number.
     */
    override fun onError(device: CameraDevice, error: Int) {
        deviceRef.element = device
        CaptureController.finishVideo(finished, sessionRef, deviceRef, recorderRef, thread, onResult, false, "camera error $error")
    }

    override fun onOpened(device: CameraDevice) {
        deviceRef.element = device
        try {
            // The recorder surface is readable here only because recordVideo called prepare()
            // before opening the camera.
            val requestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
                addTarget(recorder.surface)
            }
            // The session's only output is the same surface the request targets; a request aimed
            // at a surface outside the session's outputs would be rejected.
            device.createCaptureSession(
                listOf(recorder.surface),
                VideoSessionCallback(sessionRef, requestBuilder, handler, recorder, delayMs, finished, deviceRef, recorderRef, thread, onResult),
                handler
            )
        } catch (e: Exception) {
            // deviceRef was set on entry, so finishVideo closes this device as well as resetting
            // and releasing the recorder.
            CaptureController.finishVideo(finished, sessionRef, deviceRef, recorderRef, thread, onResult, false, e.message ?: "video request failed")
        }
    }
}
