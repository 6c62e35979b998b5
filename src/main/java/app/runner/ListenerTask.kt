package app.runner

import impl.ImageAvailableListener
import impl.ImageReaderProxy

/**
 * Wraps an image listener so it is told of images through [reader] (the wrapping reader) rather
 * than the reader that has them; [type] names the role.
 */
class ListenerTask(val type: Int, val reader: ImageReaderProxy, val listener: ImageAvailableListener) :
    ImageAvailableListener {
    override fun onImageAvailable(source: ImageReaderProxy) {
        listener.onImageAvailable(reader)
    }
}
