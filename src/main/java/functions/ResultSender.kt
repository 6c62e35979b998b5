package functions

import android.util.Log
import messaging.SmsRequestPermission

/**
 * Sends a call's result to the Dart side through [reply]: a one-element list holding the value, or
 * on failure the three-element error list (class name, text, cause and stack trace).
 */
class ResultSender(@JvmField val reply: SmsRequestPermission, @JvmField val kind: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        val error = result.exceptionOrNull()
        reply.send(
            if (error == null) listOf(result.getOrNull())
            else listOf(error.javaClass.simpleName, error.toString(), "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error))
        )
    }
}
