/*
 * Delivers one callback value to a CaptureListener according to kind: kinds 0 and 1 call success
 * directly with a token or string, while other kinds post work to the main looper.
 */
package app.integrity

import android.os.Handler
import android.os.Looper
import callbacks.Callback
import com.google.android.play.core.integrity.IntegrityTokenResponse
import dispatch.Runnable
import listeners.CaptureListener
import scan.ScanResult2

class IntegrityListener(
    val listener: CaptureListener, val kind: Int
) : Callback {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> listener.success((value as IntegrityTokenResponse).token())
            1 -> listener.success(value as String)
            // Posting means these cases run later on the main thread, not inside invoke.
            2 -> Handler(Looper.getMainLooper())
                .post(Runnable(24, listener, (value as ScanResult2)))

            else -> Handler(Looper.getMainLooper())
                .post(Runnable(25, value as Exception, listener))
        }
    }
}
