/* Stand-in for Firestore's FirebaseFirestoreException (not served): an error with a message. */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
