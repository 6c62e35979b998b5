/*
 * Stand-in for Firebase's FirebaseApp (Firebase is not served): a named app, "[DEFAULT]" unless
 * another name is asked for. No project, no network.
 */
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    private final String name;
    private final FirebaseOptions options = new FirebaseOptions(null, null, null);

    private FirebaseApp(String name) {
        this.name = name;
    }

    public static synchronized FirebaseApp getInstance() {
        return getInstance(DEFAULT_APP_NAME);
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = APPS.get(name);
        if (app == null) {
            app = new FirebaseApp(name);
            APPS.put(name, app);
        }
        return app;
    }

    public String getName() {
        return name;
    }

    /** The app's options: no project here, so every field is null. */
    public FirebaseOptions getOptions() {
        return options;
    }

    /** Data collection is on unless an app turns it off; none does here. */
    public boolean isDataCollectionDefaultEnabled() {
        return true;
    }
}
