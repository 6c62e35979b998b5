/*
 * Delivers one capture outcome to a Flutter MethodChannel result. Success sends the photo path.
 * Failure sends error code capture_failed with the message, or "unknown" when the message is null.
 * ResultDispatcher creates the reporter and posts it to the UI thread. Mode 0, mode 1 and every
 * other mode run the same steps, so the mode does not change the reply.
 */
package app.channel2;

import com.xe.xe_app.MainActivity;

import io.flutter.plugin.common.MethodChannel;

public final class ResultReporter implements Runnable {
    public final int mode;
    public final boolean success;
    public final MethodChannel.Result listener;
    public final String photoPath;
    public final String errorMessage;

    public ResultReporter(boolean success, MethodChannel.Result listener, String photoPath,
                   String errorMessage, int mode) {
        this.mode = mode;
        this.success = success;
        this.listener = listener;
        this.photoPath = photoPath;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                boolean success = this.success;
                MethodChannel.Result listener = this.listener;
                String photoPath = this.photoPath;
                String errorMessage = this.errorMessage;
                boolean pendingSosTrigger = MainActivity.pendingSosTrigger;
                // Each run makes exactly one listener call: success with the path on success, or
                // error with code capture_failed on failure.
                if (success) {
                    listener.success(photoPath);
                } else {
                    // The details argument is always null. Only the message text varies.
                    listener.error("capture_failed", errorMessage != null ? errorMessage :
                            "unknown", null);
                }
                return;
            }
            case 1: {
                boolean success = this.success;
                MethodChannel.Result listener = this.listener;
                String photoPath = this.photoPath;
                String errorMessage = this.errorMessage;
                boolean pendingSosTrigger = MainActivity.pendingSosTrigger;
                if (success) {
                    listener.success(photoPath);
                } else {
                    listener.error("capture_failed", errorMessage != null ? errorMessage :
                            "unknown", null);
                }
                return;
            }
        }
        // Reached for mode 2, which ResultDispatcher passes when its own mode is 1, and for any
        // mode other than 0 or 1.
        boolean success = this.success;
        MethodChannel.Result listener = this.listener;
        String photoPath = this.photoPath;
        String errorMessage = this.errorMessage;
        boolean pendingSosTrigger = MainActivity.pendingSosTrigger;
        if (success) {
            listener.success(photoPath);
        } else {
            listener.error("capture_failed", errorMessage != null ? errorMessage :
                    "unknown", null);
        }
    }
}
