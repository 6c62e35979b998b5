/*
 * Stand-in for a camera library's capture callback set: dispatch gives a capture result to one
 * registered callback (the entry's key) on its executor (the entry's value).
 */
package dispatch

import control.FlowCaptureResult
import java.util.concurrent.Executor

class ResultDispatcher {
    fun interface Callback {
        fun onCaptureCompleted(result: FlowCaptureResult)
    }

    fun dispatch(result: FlowCaptureResult, entry: Map.Entry<*, *>) {
        val callback = entry.key as Callback
        (entry.value as Executor).execute { callback.onCaptureCompleted(result) }
    }
}
