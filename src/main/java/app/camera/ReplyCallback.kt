package app.camera

import io.flutter.plugin.common.BasicMessageChannel

/**
 * Reads Dart's reply to a pigeon message sent by DispatchRunnable and hands the outcome to
 * [callback]: a list of more than one element is an error (code, message, details), any other
 * list a success, anything else a failed connection. [kind] names the channel: 28 for
 * onReceivedClientCertRequest, 29 for requestLoading.
 */
class ReplyCallback(
    @JvmField val callback: (Result<Unit>) -> Unit,
    @JvmField val kind: Int,
) : BasicMessageChannel.Reply<Any?> {

    override fun reply(reply: Any?) {
        val method = if (kind == 28) "onReceivedClientCertRequest" else "requestLoading"
        val channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.$method"
        if (reply !is List<*>) {
            callback(Result.failure(IllegalStateException("channel-error: Unable to establish connection on channel: '$channelName'.")))
        } else if (reply.size > 1) {
            callback(Result.failure(IllegalStateException("${reply[0]}: ${reply[1]} (${reply[2]})")))
        } else {
            callback(Result.success(Unit))
        }
    }
}
