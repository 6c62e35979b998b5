/* Stand-in for a library's trace helper: begins a system trace section (names cut to 127 chars). */
package tracing

import android.os.Trace

object TraceUtils {
    @JvmStatic
    fun beginSection(name: String) {
        Trace.beginSection(if (name.length > 127) name.substring(0, 127) else name)
    }
}
