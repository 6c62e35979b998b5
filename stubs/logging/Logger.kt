// Stand-in for a camera library's logger, writing to the Android log.
package logging

import android.util.Log

object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String, t: Throwable) {
        Log.w(tag, message, t)
    }
}
