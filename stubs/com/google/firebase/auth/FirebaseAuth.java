/*
 * Stand-in for Firebase Auth (a sign-in service, not rebuilt): one auth per app, holding the
 * signed-in user. No real sign-in: signIn sets a user with a token of the caller's own.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private FirebaseUser currentUser;
    private String languageCode;

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = INSTANCES.get(app.getName());
        if (auth == null) {
            auth = new FirebaseAuth();
            INSTANCES.put(app.getName(), auth);
        }
        return auth;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /** Signs a user in with the given ID token; no server is asked. */
    public FirebaseUser signIn(String uid, String idToken) {
        currentUser = new FirebaseUser(uid, idToken);
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
