/* Stand-in for a media library's RTP data channel (not served): a channel on a local port. */
package rtp

import java.io.Closeable

interface DataChannel : Closeable {
    fun getLocalPort(): Int
}
