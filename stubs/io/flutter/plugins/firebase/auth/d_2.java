/*
 * Stand-in for the Flutter Firebase Auth plugin (not served): its static state, which FirebaseTask
 * reads and does not use.
 */
package io.flutter.plugins.firebase.auth;

public class d_2 {
    public static Object v;
}
