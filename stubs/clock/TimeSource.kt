/* Stand-in for a media library's clock interface (not served): the time since boot. */
package clock

interface TimeSource {
    fun elapsedRealtime(): Long
}
