/* Stand-in for a media library's RTP helpers (not served): the local address a channel receives on. */
package rtputil

import java.net.InetSocketAddress

object RtpSpecs {
    /** Port 0 lets the system choose one. Loopback only: nothing here goes off the machine. */
    @JvmStatic
    fun incomingSpec(port: Int): InetSocketAddress = InetSocketAddress("127.0.0.1", port)
}
