package app.channel2

import android.location.Location
import com.google.firebase.auth.GetTokenResult
import com.xe.xe_app.SosForegroundService

/**
 * Receives the ID token result and, when it holds a token, POSTs the location
 * to updateLiveLocation on the service's background executor.
 */
class TokenFetchCallback(
    @JvmField val service: SosForegroundService,
    @JvmField val location: Location,
    @JvmField val batteryLevel: Int,
    @JvmField val timestamp: String?,
) : (GetTokenResult?) -> Unit {
    public override fun invoke(result: GetTokenResult?): Unit {
        val token = result?.token

        // A null result or a null or empty token drops this update without sending anything.
        if (token.isNullOrEmpty()) {
            return
        }

        // The POST runs on service.executor. timestamp must be non-null here, or !! throws.
        service.executor.execute(
            LocationUploadTask(
                token,
                location,
                batteryLevel,
                timestamp!!
            )
        )
    }
}
