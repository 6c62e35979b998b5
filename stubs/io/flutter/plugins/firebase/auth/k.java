/*
 * Stand-in for the Flutter Firebase Auth plugin's helpers (not served): b gives the signed-in user
 * of the pigeon app's auth, or null.
 */
package io.flutter.plugins.firebase.auth;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class k {
    public static FirebaseUser b(o_2 app) {
        return FirebaseAuth.getInstance(FirebaseApp.getInstance(app.a)).getCurrentUser();
    }
}
