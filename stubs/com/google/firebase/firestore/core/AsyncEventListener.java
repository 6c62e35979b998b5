/*
 * Stand-in for Firestore's AsyncEventListener (not served): a passes a value or an error on to the
 * wrapped listener unless the listener was muted.
 */
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.FirebaseFirestoreException;

public class AsyncEventListener {
    public interface EventListener {
        void onEvent(Object value, FirebaseFirestoreException error);
    }

    public final EventListener listener;
    public volatile boolean muted;

    public AsyncEventListener(EventListener listener) {
        this.listener = listener;
    }

    public static void a(AsyncEventListener self, Object value, FirebaseFirestoreException error) {
        if (!self.muted) {
            self.listener.onEvent(value, error);
        }
    }
}
