/*
 * Stand-in for Firebase Crashlytics (not served): a() records a non-fatal exception in this
 * process instead of reporting it to a server.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    public static final List<Throwable> RECORDED = new ArrayList<>();

    public static void a(Throwable throwable) {
        RECORDED.add(throwable);
    }
}
