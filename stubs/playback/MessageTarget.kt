/* Stand-in for a media player's message target (not served): takes a message of a type. */
package playback

interface MessageTarget {
    fun handleMessage(messageType: Int, payload: Any?)
}
