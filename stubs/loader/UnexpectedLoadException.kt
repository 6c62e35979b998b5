/* Stand-in for a media library's loader error (not served): a load failed with an unexpected error. */
package loader

import java.io.IOException

class UnexpectedLoadException(cause: Throwable?) : IOException("Unexpected " + cause, cause)
