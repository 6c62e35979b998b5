/*
 * Stand-in for Firebase App Check's SafetyNet provider (not served): c checks that Google Play
 * services is available and completes the source, or fails it with the status code.
 */
package com.google.firebase.appcheck.safetynet.internal;

import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SafetyNetAppCheckProvider {
    public static void c(GoogleApiAvailability api, Context context, TaskCompletionSource<String> source) {
        int status = api.isGooglePlayServicesAvailable(context);
        if (status == ConnectionResult.SUCCESS) {
            source.setResult(null);
        } else {
            source.setException(new IllegalStateException("Google Play services unavailable: " + status));
        }
    }
}
