/* Stand-in for a media library's RTP data channel factory (not served): opens channels, and names a fallback. */
package rtp

interface DataChannelFactory {
    fun createAndOpenDataChannel(i: Int): DataChannel
    fun createFallbackDataChannelFactory(): DataChannelFactory?
}
