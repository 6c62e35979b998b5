// Stand-in for a transport library's client stream: its method, whether it goes out as a GET, and its state.
package stream

class ClientStream(val method: StreamMethod, val state: StreamState) {
    var useGet = false
}
