package app.channel2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import kotlin.jvm.internal.Ref

/**
 * Both [onDisconnected] and [onError] finish
 * the request with a failure result. onOpened creates the still capture
 * request and opens the session on the reader's surface.
 */
class PhotoDeviceCallback(
    private val deviceRef: Ref.ObjectRef<CameraDevice?>,
    private val reader: ImageReader,
    private val handler: Handler,
    private val sessionRef: Ref.ObjectRef<CameraCaptureSession?>,
    private val finished: Ref.BooleanRef,
    private val thread: HandlerThread,
    private val onResult: ResultDispatcher
) : CameraDevice.StateCallback() {
    override fun onDisconnected(device: CameraDevice) {
        // finishPhoto returns early once finished is set, so a disconnect after a saved photo
        // changes nothing. The device is stored so finishPhoto closes one that fails before onOpened.
        deviceRef.element = device
        CaptureController.finishPhoto(finished, sessionRef, deviceRef, reader, thread, onResult, false, "camera disconnected")
    }

    /**
     * error is the raw StateCallback error code, carried into the message as a number.
     */
    override fun onError(device: CameraDevice, error: Int) {
        deviceRef.element = device
        CaptureController.finishPhoto(finished, sessionRef, deviceRef, reader, thread, onResult, false, "camera error $error")
    }

    override fun onOpened(device: CameraDevice) {
        // Stored first so the catch below and later callbacks close this device.
        deviceRef.element = device
        try {
            val requestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                // The reader surface is both the request target and the only session output. A
                // request targeting a surface outside the session cannot be captured.
                addTarget(reader.surface)
                set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
            }
            device.createCaptureSession(
                listOf(reader.surface),
                PhotoSessionCallback(sessionRef, requestBuilder, handler, finished, deviceRef, reader, thread, onResult),
                handler
            )
        } catch (e: Exception) {
            // Covers failures from building the request and from createCaptureSession.
            CaptureController.finishPhoto(finished, sessionRef, deviceRef, reader, thread, onResult, false, e.message ?: "capture request failed")
        }
    }
}
