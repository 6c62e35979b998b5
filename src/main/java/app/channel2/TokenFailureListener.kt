package app.channel2

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Kind 0 logs a failed ID token fetch for the live-location POST;
 * any other kind hands the exception to FirebaseCrashlytics.
 */
class TokenFailureListener(@JvmField val kind: Int) : OnFailureListener {
    /**
     * Never rethrows. Every failure ends as a log line or a Crashlytics report.
     */
    public override fun onFailure(e: Exception): Unit {
        when (kind) {
            0 -> Log.w("SosForegroundService", "Token fetch for CF live location failed", e)
            else -> FirebaseCrashlytics.a(e)
        }
    }
}
