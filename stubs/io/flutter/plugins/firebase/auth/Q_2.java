/* Stand-in for the Flutter Firebase Auth plugin's pigeon user message (not served): the uid. */
package io.flutter.plugins.firebase.auth;

public class Q_2 {
    public final String uid;

    public Q_2(String uid) {
        this.uid = uid;
    }
}
