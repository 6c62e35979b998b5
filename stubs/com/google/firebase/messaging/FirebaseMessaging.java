/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (Firebase is not served): one instance
 * for the default app, which says whether messaging starts by itself. No server, no tokens.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private boolean autoInitEnabled = true;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
