/*
 * Stand-in for the Flutter Firebase core plugin's registry of Firebase plugins (not served): the
 * plugins registered by channel name, and the constants they all have for an app, keyed by channel.
 */
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FlutterFirebasePluginRegistry {
    private static final Map<String, FlutterFirebasePlugin> PLUGINS = new LinkedHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void registerPlugin(String channelName, FlutterFirebasePlugin plugin) {
        synchronized (PLUGINS) {
            PLUGINS.put(channelName, plugin);
        }
    }

    /** Collects the constants on a worker thread; the task fails when a plugin's fails. */
    public static Task<Map<String, Object>> getPluginConstantsForFirebaseApp(FirebaseApp app) {
        TaskCompletionSource<Map<String, Object>> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> b(app, source));
        return source.getTask();
    }

    /** Waits for each plugin's constants, so it must not run on the main thread. */
    public static void b(FirebaseApp app, TaskCompletionSource<? super Map<String, Object>> source) {
        try {
            Map<String, FlutterFirebasePlugin> plugins;
            synchronized (PLUGINS) {
                plugins = new LinkedHashMap<>(PLUGINS);
            }
            Map<String, Object> constants = new HashMap<>();
            for (Map.Entry<String, FlutterFirebasePlugin> entry : plugins.entrySet()) {
                constants.put(entry.getKey(), Tasks.await(entry.getValue().getPluginConstantsForFirebaseApp(app)));
            }
            source.setResult(constants);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
