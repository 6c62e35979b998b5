// Stand-in for a plugin library's event stream handler: while Dart listens, the handle holds Dart's sink.
package events

import app.camera.ChannelHandle
import io.flutter.plugin.common.EventChannel

class EventSinkAdapter(val handle: ChannelHandle, val type: Int) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        handle.sink = events
    }

    override fun onCancel(arguments: Any?) {
        handle.sink = null
    }
}
