/*
 * Stand-in for a media library's RTP channel carried inside the control connection (not served):
 * it has no local port of its own.
 */
package rtp

class TransferChannel(val channelId: Int) : DataChannel {
    override fun getLocalPort(): Int = -1

    override fun close() {}
}
