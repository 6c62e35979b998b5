// Stand-in for a plugin library's holder of the application context, set when the plugin starts.
package context

import android.content.Context

object ContextHolder {
    @JvmStatic
    lateinit var context: Context
}
