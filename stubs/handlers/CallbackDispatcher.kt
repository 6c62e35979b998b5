/*
 * Stand-in for a library's method-call handler (not served): hands each call, with the handler's
 * kind, to its target, then answers it.
 */
package handlers

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import playback.MessageTarget

class CallbackDispatcher(private val target: MessageTarget, private val kind: Int) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        target.handleMessage(kind, call)
        result.success(null)
    }
}
