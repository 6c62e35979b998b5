/* Stand-in for the error handed to a failed request's callback. */
package failures

class FailureInfo(message: String?) : Exception(message)
