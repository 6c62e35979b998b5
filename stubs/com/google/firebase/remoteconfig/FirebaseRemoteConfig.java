/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (Firebase is not served): one per
 * app, holding its parameter values and what it knows of its last fetch. Nothing is fetched here,
 * so there are no values and the last fetch time is -1.
 */
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new HashMap<>();

    private final Map<String, String> values = new HashMap<>();
    private long fetchTimeMillis = -1;
    private String lastFetchStatus = "noFetchYet";

    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        FirebaseRemoteConfig config = INSTANCES.get(app.getName());
        if (config == null) {
            config = new FirebaseRemoteConfig();
            INSTANCES.put(app.getName(), config);
        }
        return config;
    }

    /** Every parameter with its value, in a new map. */
    public Map<String, String> getAll() {
        return new HashMap<>(values);
    }

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }

    public String getLastFetchStatus() {
        return lastFetchStatus;
    }
}
