package app.camera

import io.flutter.plugin.common.EventChannel

/**
 * A handle on a plugin's Flutter channel; [type] names the role it plays. It holds the channel that
 * calls to Dart go out on and, for an event stream (type 7), the sink Dart listens with (null while
 * nobody listens).
 */
class ChannelHandle(val type: Int) {
    var channel: Any? = null
    var sink: EventChannel.EventSink? = null
}
