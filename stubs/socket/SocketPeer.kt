/* Stand-in for a networking library's socket peer: output is the stream its payloads are written to. */
package socket

class SocketPeer(@JvmField var output: Any?)
