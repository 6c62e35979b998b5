/*
 * Stand-in for a plugin error with a code, a message and details; also the response info handed to
 * a failed request's callback. noUserError is the error when no user is signed in, fromException
 * wraps another failure.
 */
package results

class ResultInfo(@JvmField val code: String, message: String?, @JvmField val details: Any?) : RuntimeException(message) {
    companion object {
        @JvmStatic
        fun noUserError(): ResultInfo = ResultInfo("no-current-user", "No user currently signed in.", null)

        @JvmStatic
        fun fromException(exception: Exception): ResultInfo = ResultInfo("unknown", exception.message, null)
    }
}
