/*
 * Stand-in for the Flutter Firebase core plugin's interface of a Firebase plugin (not served): a
 * plugin gives the constants it has for an app.
 */
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import java.util.Map;

public interface FlutterFirebasePlugin {
    Task<Map<String, Object>> getPluginConstantsForFirebaseApp(FirebaseApp app);
}
