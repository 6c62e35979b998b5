/*
 * Runnable that picks one of three jobs by kind. Kind 0 POSTs a location fix as JSON with a bearer
 * token. Kind 1 checks connectivity, and once its try is entered it runs the completion Runnable.
 * Any other kind hands its fields to SQLiteDocumentOverlayCache.a. Each field's type depends on
 * kind, and run() casts it back, so a field layout that does not match kind throws
 * ClassCastException.
 */
package app.channel2

import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.util.Log
import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class LocationUploadTask : Runnable {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val batteryLevel: Int
    @JvmField val extra: Any?

    // kind selects what run() does; the other fields hold that task's arguments
    constructor(first: Any?, second: Any?, batteryLevel: Int, extra: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.batteryLevel = batteryLevel
        this.extra = extra
    }

    /**
     * Fixes kind 0 and stores the timestamp in second and the Location in extra, which is the
     * layout that the kind 0 branch of run() casts back.
     */
    constructor(token: String, location: Location, batteryLevel: Int, timestamp: String) {
        this.kind = 0
        this.first = token
        this.second = timestamp
        this.extra = location
        this.batteryLevel = batteryLevel
    }

    public override fun run() {
        when (this.kind) {
            0 -> {
                uploadToCloudflare(
                    this.first as String,
                    this.extra as Location,
                    this.batteryLevel,
                    this.second as String
                )
            }

            1 -> {
                // These casts run before the try, so a wrong field type throws before onComplete
                // can run.
                val authority = this.first as X2.h_2
                val request = this.second as R2.j_2
                val priority = this.batteryLevel
                val onComplete = this.extra as Runnable
                val runner = authority.f
                try {
                    (runner as Y2.i_2).l(U0.c_2(authority.c, 5))
                    val activeNetworkInfo =
                        (authority.a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                    // activeNetworkInfo is null when no network is active; only a connected
                    // network takes the early return, and finally still runs onComplete on that
                    // path.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        authority.a(request, priority)
                        return
                    }
                    (runner as Y2.i_2).l(T0.w_2(authority, request, priority))
                } catch (e: Z2.a_2) {
                    // On Z2.a_2 the request is passed on with priority + 1, so a priority of 3
                    // becomes 4.
                    authority.d.a(request, priority + 1, false)
                } finally {
                    onComplete.run()
                }
            }

            else -> {
                SQLiteDocumentOverlayCache.a(
                    this.first as SQLiteDocumentOverlayCache,
                    this.second as ByteArray,
                    this.batteryLevel,
                    this.extra as Map<*, *>
                )
            }
        }
    }

    internal companion object {
        /**
         * Every exception, including I/O and JSON errors, is logged and swallowed, so the caller
         * never learns whether the upload succeeded.
         */
        private fun uploadToCloudflare(token: String, location: Location, batteryLevel: Int, timestamp: String) {
            var conn: HttpURLConnection? = null
            try {
                conn = (URL("https://sos-api.example/api/v1/rpc/updateLiveLocation").openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    connectTimeout = 10_000
                    readTimeout = 10_000
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("Authorization", "Bearer $token")
                }

                val body = JSONObject().apply {
                    put("latitude", location.latitude)
                    put("longitude", location.longitude)
                    put("accuracy", location.accuracy.toDouble())
                    // speed is sent only when the fix has one, and batteryLevel only when it is
                    // non-negative, so a level of -1 leaves that key out.
                    if (location.hasSpeed()) put("speed", location.speed.toDouble())
                    if (batteryLevel >= 0) put("batteryLevel", batteryLevel)
                    put("source", "background")
                    put("timestamp", timestamp)
                    put("isActive", true)
                }

                // use closes the writer and the output stream after writing; reading responseCode
                // afterwards sends the request and waits for the reply.
                OutputStreamWriter(conn.outputStream, Charsets.UTF_8).use { w ->
                    w.write(body.toString())
                    w.flush()
                }

                // A status outside 200..299 is only logged, and nothing retries.
                if (conn.responseCode !in 200..299) {
                    Log.w("SosForegroundService", "Cloudflare updateLiveLocation HTTP ${conn.responseCode}")
                }
            } catch (e: Exception) {
                Log.w("SosForegroundService", "Cloudflare updateLiveLocation POST failed", e)
            } finally {
                // The connection is disconnected only if it was opened; a failure inside URL or
                // openConnection leaves conn null.
                conn?.disconnect()
            }
        }
    }
}
