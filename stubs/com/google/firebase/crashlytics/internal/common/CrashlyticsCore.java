/*
 * Stand-in for Crashlytics' core (not served): i records a non-fatal exception with its custom
 * keys.
 */
package com.google.firebase.crashlytics.internal.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore {
    public final List<Throwable> exceptions = new ArrayList<>();
    public final List<Map<String, String>> keys = new ArrayList<>();

    public static void i(CrashlyticsCore core, Throwable exception, Map<String, String> keys) {
        core.exceptions.add(exception);
        core.keys.add(keys);
    }
}
