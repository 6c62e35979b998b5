/*
 * Listens for permission results and acts on one request code per kind. The no-argument form
 * answers code 240 by completing a task with an authorizationStatus map, and the S2.g_2 form
 * answers code 1926 by reporting denial or success to its callback. Returning false leaves the
 * result to other listeners.
 */
package app.runner

import A5.h_2
import android.content.pm.PackageManager
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugin.common.PluginRegistry
import java.util.HashMap

class PermissionResultHandler : PluginRegistry.RequestPermissionsResultListener {
    /**
     * For kind 0, the flag must be set before a result is accepted and is cleared once the result
     * is handled; for kind 1, it is set by the first handled result, and later results are then
     * ignored.
     */
    var pendingRequest = false
    val kind: Int
    /**
     * Kind 0 expects handler to be an h_2 assigned from outside; while it is null, kind 0 reports
     * results as unhandled.
     */
    var handler: Any? = null

    constructor() {
        kind = 0
    }

    constructor(handler: S2.g_2?) {
        kind = 1
        this.handler = handler
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        var handled = true

        when (kind) {
            0 -> if (pendingRequest && requestCode == 240) {
                val plugin = handler as h_2?
                if (plugin == null) {
                    handled = false
                } else {
                    pendingRequest = false

                    var granted = 0
                    // Empty grantResults counts as not granted; the status is 1 when granted and 0
                    // otherwise.
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        granted = 1
                    }

                    val result =
                        plugin.b as HashMap<String?, Any?>
                    val source = plugin.c as TaskCompletionSource<Any?>
                    result.put("authorizationStatus", granted)
                    source.setResult(result)
                }
            } else {
                handled = false
            }

            else -> {
                val callback = handler as S2.g_2?
                if (pendingRequest || requestCode != 1926) {
                    handled = false
                } else {
                    pendingRequest = true
                    // An empty grantResults is reported as a denial, just like an explicit
                    // refusal.
                    if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        callback!!.Z("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED")
                    } else {
                        callback!!.Z(null)
                    }
                }
            }
        }

        return handled
    }
}
