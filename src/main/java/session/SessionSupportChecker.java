/*
 * Decides whether a camera session configuration is supported and returns an A_2 built from an int
 * code: 1 for supported, 2 for unsupported, 0 for undetermined. A checker either wraps one
 * camera's CameraDeviceSetup (mode 1) or acts as a composite over a list of other checkers (mode
 * 0), asking each in order.
 */
package session;

import O5.A_2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;

public final class SessionSupportChecker {
    public final int mode;
    public final Object target;

    public SessionSupportChecker(ArrayList checkers) {
        mode = 0;
        this.target = checkers;
    }

    public SessionSupportChecker(CameraManager manager, String cameraId) throws CameraAccessException {
        mode = 1;
        // CameraManager.getCameraDeviceSetup exists only from Android API level 35.
        target = manager.getCameraDeviceSetup(cameraId);
    }

    public final A_2 checkSupport(SessionConfiguration configuration) throws CameraAccessException {
        switch (mode) {
            case 0: {
                // Returns the first result that is not undetermined (0)
                ArrayList checkers = (ArrayList) target;
                A_2 result = null;
                int size = checkers.size();
                for (int index = 0; index < size; index++) {
                    // Each element is cast to SessionSupportChecker, so the list must hold only
                    // checkers, and a nested composite recurses.
                    result = ((SessionSupportChecker) checkers.get(index)).checkSupport(configuration);
                    if (result.a != 0) {
                        return result;
                    }
                }
                // Reached when the list is empty or when every checker answered 0. For example,
                // answers 0, 0 give undetermined, while 0, 2 stop at the second checker and return
                // 2.
                result = new A_2(0);
                return result;
            }
            default: {
                int supported = ((CameraDevice.CameraDeviceSetup) target).isSessionConfigurationSupported(configuration) ? 1 : 2;
                String property = System.getProperty("ro.build.date.utc");
                if (property != null) {
                    try {
                        Long.parseLong(property);
                    } catch (NumberFormatException ignored) {
                    }
                }
                return new A_2(supported);
            }
        }
    }
}
