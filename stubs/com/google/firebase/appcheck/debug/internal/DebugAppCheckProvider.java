/*
 * Stand-in for Firebase App Check's debug provider (Firebase is not served): each app gets one
 * debug secret, made on first use, and d(app, source) completes the source with it.
 */
package com.google.firebase.appcheck.debug.internal;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DebugAppCheckProvider {
    private static final Map<String, String> SECRETS = new HashMap<>();

    public static void d(FirebaseApp app, TaskCompletionSource<? super String> source) {
        String secret;
        synchronized (SECRETS) {
            secret = SECRETS.get(app.getName());
            if (secret == null) {
                secret = UUID.randomUUID().toString();
                SECRETS.put(app.getName(), secret);
            }
        }
        source.setResult(secret);
    }
}
