/*
 * Stand-in for a media library's player as the queue tracker sees it: its current timeline and the
 * period it is playing now.
 */
package playback

class Composite(@JvmField var timeline: Any?, @JvmField var currentPeriod: Any?) {
    fun timeline(): Any? = timeline
}
