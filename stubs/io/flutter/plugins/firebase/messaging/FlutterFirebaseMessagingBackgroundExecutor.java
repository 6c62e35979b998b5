// Stand-in for the Firebase Messaging Flutter plugin's background executor: H handles a message intent, then counts the latch down.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class FlutterFirebaseMessagingBackgroundExecutor {
    public final List<Intent> handled = new ArrayList<>();

    public void H(Intent intent, CountDownLatch latch) {
        handled.add(intent);
        if (latch != null) latch.countDown();
    }
}
