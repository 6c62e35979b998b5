/*
 * Stand-in for a media library's RTP channel over UDP (not served): its UDP source, and the
 * channel that carries its control packets, when it has one.
 */
package rtp

class UdpChannel : DataChannel {
    val dataSource = UdpSource()
    var rtcpChannel: UdpChannel? = null

    override fun getLocalPort(): Int = dataSource.localPort

    override fun close() {
        dataSource.close()
    }
}
