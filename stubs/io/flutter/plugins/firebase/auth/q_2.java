/* Stand-in for the Flutter Firebase Auth plugin's pigeon result (not served): a for an error, c for a value. */
package io.flutter.plugins.firebase.auth;

public interface q_2 {
    void a(Throwable error);

    void c(Object result);
}
