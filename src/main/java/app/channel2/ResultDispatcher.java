package app.channel2;

import android.app.Activity;

import com.xe.xe_app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hands a two-argument completion result to the UI thread, where ResultReporter calls the
 * listener.
 */
public final class ResultDispatcher implements Function2<Boolean, String, Unit> {
    public final int mode;
    public final MainActivity activity;
    public final MethodChannel.Result listener;
    public final String photoPath;

    public ResultDispatcher(MainActivity activity, MethodChannel.Result listener, String photoPath,
                     int mode) {
        this.mode = mode;
        this.activity = activity;
        this.listener = listener;
        this.photoPath = photoPath;
    }

    @Override
    public Unit invoke(Boolean successValue, String messageValue) {
        // Mode only picks the reporter mode passed on: 0 becomes 1, 1 becomes 2, and anything else
        // becomes 0.
        switch (mode) {
            case 0: {
                Activity act = activity;
                MethodChannel.Result l = listener;
                String path = photoPath;
                // Unboxing cast: successValue must be a non-null Boolean, or this throws before
                // anything is posted.
                boolean success = (boolean) successValue;
                String errorMessage = (String) messageValue;
                boolean pendingSosTrigger = MainActivity.pendingSosTrigger;
                // The listener then runs on the UI thread, not on the thread that delivered the
                // result.
                act.runOnUiThread(new ResultReporter(success, l, path, errorMessage,
                        1));
                return Unit.INSTANCE;
            }
            case 1: {
                Activity act = activity;
                MethodChannel.Result l = listener;
                String path = photoPath;
                boolean success = (boolean) successValue;
                String errorMessage = (String) messageValue;
                boolean pendingSosTrigger = MainActivity.pendingSosTrigger;
                act.runOnUiThread(new ResultReporter(success, l, path, errorMessage,
                        2));
                return Unit.INSTANCE;
            }
        }
        Activity act = activity;
        MethodChannel.Result l = listener;
        String path = photoPath;
        boolean success = (boolean) successValue;
        String errorMessage = (String) messageValue;
        boolean pendingSosTrigger = MainActivity.pendingSosTrigger;
        act.runOnUiThread(new ResultReporter(success, l, path, errorMessage, 0));
        return Unit.INSTANCE;
    }
}
