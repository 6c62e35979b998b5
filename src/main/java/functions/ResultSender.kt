package functions

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Sends a call's result to the Dart side through [reply]: a one-element list holding the value, or
 * on failure the three-element error list (class name, text, cause and stack trace).
 */
class ResultSender(@JvmField val reply: BasicMessageChannel.Reply<Any?>, @JvmField val kind: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        val error = result.exceptionOrNull()
        reply.reply(
            if (error == null) listOf(result.getOrNull())
            else listOf(error.javaClass.simpleName, error.toString(), "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error))
        )
    }
}
