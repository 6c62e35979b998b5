/*
 * Stand-in for Flutter's EventChannel (the Flutter embedding is not served). setStreamHandler
 * registers the handler on the messenger under the channel's name, where the Dart side (a test)
 * finds it and listens with its own EventSink.
 */
package io.flutter.plugin.common

class EventChannel(val messenger: BinaryMessenger, val name: String, val codec: MethodCodec) {
    interface EventSink {
        fun success(event: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun endOfStream()
    }

    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink)
        fun onCancel(arguments: Any?)
    }

    fun setStreamHandler(handler: StreamHandler?) {
        messenger.setMessageHandler(name, handler)
    }
}
