/* Stand-in for the Flutter Firebase Auth plugin's pigeon app (not served): the Firebase app's name. */
package io.flutter.plugins.firebase.auth;

public class o_2 {
    public final String a;

    public o_2(String appName) {
        this.a = appName;
    }
}
