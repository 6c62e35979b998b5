/*
 * Stand-in for Flutter's BasicMessageChannel (the Flutter embedding is not served): registers its
 * handler on the messenger under the channel name, and send records each message to Dart on the
 * messenger (method "message") with its reply, which the Dart side answers there. There is no codec:
 * messages pass as objects.
 */
package io.flutter.plugin.common

class BasicMessageChannel<T>(
    val messenger: BinaryMessenger, val name: String, val codec: MessageCodec<T>, val taskQueue: BinaryMessenger.TaskQueue? = null
) {
    /** Takes the answer to a message. */
    fun interface Reply<T> {
        fun reply(reply: T?)
    }

    /** Gets a message and answers it through the reply. */
    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }

    fun setMessageHandler(handler: MessageHandler<T>?) {
        messenger.setMessageHandler(name, handler)
    }

    fun send(message: T?, callback: Reply<T>?) {
        @Suppress("UNCHECKED_CAST")
        messenger.sentToDart.add(BinaryMessenger.SentCall(name, "message", message, callback as Reply<Any?>?))
    }
}
