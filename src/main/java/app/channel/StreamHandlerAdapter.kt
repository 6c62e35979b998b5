package app.channel

import io.flutter.plugin.common.EventChannel

/**
 * The stream handler registered on an event channel: hands Dart's listen and cancel to the
 * plugin's own [handler]; [type] names the role.
 */
class StreamHandlerAdapter(val handler: EventChannel.StreamHandler, val type: Int) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        handler.onListen(arguments, events)
    }

    override fun onCancel(arguments: Any?) {
        handler.onCancel(arguments)
    }
}
