/*
 * Stand-in for the WebView plugin's WebViewClient: its pigeon API, whose registrar holds the
 * instance manager, the messenger and the codec.
 */
package webview

import io.flutter.plugin.common.MessageCodec

class WebViewClientWrapper(@JvmField val api: Api) {
    class Api(@JvmField val registrar: Registrar)

    class Registrar(@JvmField val instanceManager: Any?, @JvmField val messenger: Any?, private val codec: MessageCodec<Any?>) {
        fun codec(): MessageCodec<Any?> = codec
    }
}
