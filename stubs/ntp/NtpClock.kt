/*
 * Stand-in for a media library's NTP clock (not served): the offset between NTP time and
 * elapsedRealtime, once it is loaded, with the locks its loader takes. The offset comes from an
 * SNTP query (RFC 4330) to host:port, which is this machine unless set: nothing here goes to the
 * network.
 */
package ntp

import android.os.SystemClock
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress

object NtpClock {
    @JvmField val loaderLock = Any()
    @JvmField val valueLock = Any()
    @JvmField var isInitialized = false
    @JvmField var elapsedRealtimeOffsetMs = 0L
    @JvmField var host = "127.0.0.1"
    @JvmField var port = 123
    @JvmField var timeoutMs = 5000

    private const val NTP_TO_UNIX_SECONDS = 2_208_988_800L

    /** NTP time minus elapsedRealtime, in ms; an IOException when the server does not answer. */
    @JvmStatic
    fun loadNtpTimeOffsetMs(): Long {
        DatagramSocket().use { socket ->
            socket.soTimeout = timeoutMs
            socket.connect(InetSocketAddress(host, port))
            val request = ByteArray(48)
            request[0] = 0x1b // version 3, client mode
            val sentAt = SystemClock.elapsedRealtime()
            socket.send(DatagramPacket(request, request.size))
            val response = DatagramPacket(ByteArray(48), 48)
            socket.receive(response)
            val receivedAt = SystemClock.elapsedRealtime()
            if (response.length < 48) throw IOException("Short NTP response")
            // The server's transmit time, moved on by half the round trip.
            val serverMs = readTimestampMs(response.data, 40) + (receivedAt - sentAt) / 2
            return serverMs - receivedAt
        }
    }

    private fun readTimestampMs(data: ByteArray, offset: Int): Long {
        val seconds = read32(data, offset)
        val fraction = read32(data, offset + 4)
        return (seconds - NTP_TO_UNIX_SECONDS) * 1000 + fraction * 1000 / 0x1_0000_0000L
    }

    private fun read32(data: ByteArray, offset: Int): Long =
        (0 until 4).fold(0L) { acc, i -> (acc shl 8) or (data[offset + i].toLong() and 0xff) }
}
