/*
 * Stand-in for Flutter's BasicMessageChannel (the Flutter embedding is not served): registers its
 * handler on the messenger under the channel name. There is no codec: messages pass as objects.
 */
package channels

import io.flutter.plugin.common.BinaryMessenger

class ChannelTask(
    val kind: Int, val name: String, val messenger: BinaryMessenger, val codec: Any?, val taskQueue: Any?
) {
    fun setMessageHandler(handler: SmsMessageHandler?) {
        messenger.setMessageHandler(name, handler)
    }
}
