/*
 * Adapts a two-argument Kotlin callback (success flag, message) into a ResultReporter posted to
 * the activity's UI thread, so the Flutter result is answered there. The mode fixed at
 * construction picks the reporter's mode: 0 maps to 1, 1 maps to 2, and any other value maps to 0.
 */
package app.channel2;

import com.xe.xe_app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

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
        switch (mode) {
            case 0: {
                // Unboxing throws NullPointerException if the caller passes a null flag; this
                // holds in every branch.
                boolean success = (boolean) successValue;
                activity.runOnUiThread(new ResultReporter(success, listener, photoPath, messageValue,
                        1));
                return Unit.INSTANCE;
            }
            case 1: {
                boolean success = (boolean) successValue;
                activity.runOnUiThread(new ResultReporter(success, listener, photoPath, messageValue,
                        2));
                return Unit.INSTANCE;
            }
        }
        boolean success = (boolean) successValue;
        activity.runOnUiThread(new ResultReporter(success, listener, photoPath, messageValue, 0));
        return Unit.INSTANCE;
    }
}
