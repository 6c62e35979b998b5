package app.channel2;

import android.app.Activity;

import com.xe.xe_app.MainActivity;

/**
 * Hands a two-argument completion result to the UI thread, where ResultReporter calls the
 * listener.
 */
public final class ResultDispatcher implements i6.p_2 {
    public final int mode;
    public final MainActivity activity;
    public final n5.o_2 listener;
    public final String photoPath;

    public ResultDispatcher(MainActivity activity, n5.o_2 listener, String photoPath,
                     int mode) {
        this.mode = mode;
        this.activity = activity;
        this.listener = listener;
        this.photoPath = photoPath;
    }

    @Override
    public Object invoke(Object successValue, Object messageValue) {
        // Mode only picks the reporter mode passed on: 0 becomes 1, 1 becomes 2, and anything else
        // becomes 0.
        switch (mode) {
            case 0: {
                Activity act = activity;
                n5.o_2 l = listener;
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
                return W5.k.a;
            }
            case 1: {
                Activity act = activity;
                n5.o_2 l = listener;
                String path = photoPath;
                boolean success = (boolean) successValue;
                String errorMessage = (String) messageValue;
                boolean pendingSosTrigger = MainActivity.pendingSosTrigger;
                act.runOnUiThread(new ResultReporter(success, l, path, errorMessage,
                        2));
                return W5.k.a;
            }
        }
        Activity act = activity;
        n5.o_2 l = listener;
        String path = photoPath;
        boolean success = (boolean) successValue;
        String errorMessage = (String) messageValue;
        boolean pendingSosTrigger = MainActivity.pendingSosTrigger;
        act.runOnUiThread(new ResultReporter(success, l, path, errorMessage, 0));
        return W5.k.a;
    }
}
