/* Stand-in for a media library's data source helpers (not served): close, ignoring errors. */
package sources

import java.io.Closeable
import java.io.IOException

object DataSourceUtils {
    @JvmStatic
    fun closeQuietly(source: Closeable?) {
        try {
            source?.close()
        } catch (e: IOException) {
        }
    }
}
