/*
 * Stand-in for Firebase Auth's FirebaseUser (a sign-in service, not rebuilt): a uid and the ID
 * token it was signed in with.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String idToken;

    public FirebaseUser(String uid, String idToken) {
        this.uid = uid;
        this.idToken = idToken;
    }

    public String getUid() {
        return uid;
    }

    /** A completed task with the user's token, or a failed one when it has none. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (idToken == null) {
            return Tasks.forException(new IllegalStateException("no ID token"));
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
