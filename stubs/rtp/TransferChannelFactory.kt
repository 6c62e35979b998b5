/*
 * Stand-in for a media library's factory of RTP channels carried inside the control connection
 * (not served): the fallback when UDP is not possible; it has no fallback itself.
 */
package rtp

class TransferChannelFactory : DataChannelFactory {
    override fun createAndOpenDataChannel(i: Int): DataChannel = TransferChannel(i)

    override fun createFallbackDataChannelFactory(): DataChannelFactory? = null
}
