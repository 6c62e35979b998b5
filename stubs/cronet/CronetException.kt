/* Stand-in for Cronet's CronetException (not served): a request failure with its cause. */
package cronet

import java.io.IOException

open class CronetException(message: String?, cause: Throwable?) : IOException(message, cause)
