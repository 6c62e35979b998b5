/*
 * Empty final subclass of the camera2 capture callback that overrides nothing.
 */
package app.channel2;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureCallbackBase extends CameraCaptureSession.CaptureCallback {
}
