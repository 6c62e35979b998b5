/* Stand-in for a media library's UDP data source (not served): a UDP socket bound to an address. */
package rtp

import java.io.Closeable
import java.net.DatagramSocket
import java.net.InetSocketAddress

class UdpSource : Closeable {
    private var socket: DatagramSocket? = null

    /** Binds to [address]; a BindException (an IOException) when it is taken. */
    fun open(address: InetSocketAddress) {
        socket = DatagramSocket(address)
    }

    val localPort: Int get() = socket?.localPort ?: -1

    override fun close() {
        socket?.close()
        socket = null
    }
}
