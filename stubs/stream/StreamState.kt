// Stand-in for a transport library's stream state: its lock, and the headers and path sent on it.
package stream

import transport.Headers

class StreamState {
    val lock = Any()
    val sentHeaders: MutableList<Pair<Headers, String>> = ArrayList()

    companion object {
        @JvmStatic
        fun sendHeaders(state: StreamState, headers: Headers, path: String) {
            state.sentHeaders.add(headers to path)
        }
    }
}
