/*
 * Stand-in for Flutter's BinaryMessenger (the Flutter embedding is not served). There is no codec:
 * the messenger keeps the handler registered on each channel, lets the Dart side call a method on a
 * channel and read what the Result got (callFromDart), records, in order, each call that native
 * code sends to Dart on each channel (sentToDart), and lets the Dart side answer a message sent to
 * it (answerFromDart).
 */
package io.flutter.plugin.common

open class BinaryMessenger {
    /** The handler registered on each channel name: a MethodCallHandler or a pigeon handler. */
    val handlers: MutableMap<String, Any> = LinkedHashMap()

    /** Each call native code sent to Dart, in order. */
    val sentToDart: MutableList<SentCall> = ArrayList()

    /** Where a channel's incoming messages are handled; the stand-in handles them all at once. */
    interface TaskQueue

    /** A call sent to Dart; [reply], when the sender gave one, takes Dart's answer. */
    class SentCall(val channel: String, val method: String, val arguments: Any?, val reply: BasicMessageChannel.Reply<Any?>? = null)

    fun setMessageHandler(channel: String, handler: Any?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** The methods sent to Dart on [channel], in order. */
    fun sentMethods(channel: String): List<String> =
        sentToDart.filter { it.channel == channel }.map { it.method }

    /** Plays the Dart side: calls [method] on [channel] and returns what its Result got. */
    fun callFromDart(channel: String, method: String, arguments: Any? = null): Reply {
        val reply = Reply()
        val handler = handlers[channel] as? MethodChannel.MethodCallHandler
        if (handler == null) reply.notImplemented() else handler.onMethodCall(MethodCall(method, arguments), reply)
        return reply
    }

    /** Plays the Dart side: answers the last message sent on [channel] with [answer]. */
    fun answerFromDart(channel: String, answer: Any?) {
        sentToDart.last { it.channel == channel }.reply?.reply(answer)
    }

    /** What a Result got: a value, an error, or notImplemented; answers counts the calls. */
    class Reply : MethodChannel.Result {
        var value: Any? = null
        var errorCode: String? = null
        var errorMessage: String? = null
        var errorDetails: Any? = null
        var notImplemented = false
        var answers = 0

        override fun success(result: Any?) {
            value = result
            answers++
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            this.errorCode = errorCode
            this.errorMessage = errorMessage
            this.errorDetails = errorDetails
            answers++
        }

        override fun notImplemented() {
            notImplemented = true
            answers++
        }

        override fun toString(): String = when {
            notImplemented -> "notImplemented"
            errorCode != null -> "error($errorCode, $errorMessage)"
            else -> "success($value)"
        }
    }
}
