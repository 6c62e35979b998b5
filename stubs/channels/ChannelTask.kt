/*
 * Stand-in for Flutter's BasicMessageChannel (the Flutter embedding is not served): registers its
 * handler on the messenger under the channel name, and send records each message to Dart on the
 * messenger (method "message") with its reply, which the Dart side answers there. There is no codec:
 * messages pass as objects. The same shortened class also stands for a request's failure task
 * (DispatchRunnable kind 13): owner and handler hold its request and callback, finish() marks it done.
 */
package channels

import io.flutter.plugin.common.BinaryMessenger
import messaging.SmsRequestPermission

class ChannelTask(
    val kind: Int, val name: String, val messenger: BinaryMessenger, val codec: Any?, val taskQueue: Any?
) {
    fun setMessageHandler(handler: SmsMessageHandler?) {
        messenger.setMessageHandler(name, handler)
    }

    @JvmField var owner: Any? = null
    @JvmField var handler: Any? = null
    @JvmField var finished = false

    fun send(message: Any?, reply: SmsRequestPermission?) {
        messenger.sentToDart.add(BinaryMessenger.SentCall(name, "message", message, reply))
    }

    fun finish() {
        finished = true
    }
}
