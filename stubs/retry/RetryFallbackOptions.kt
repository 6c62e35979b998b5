/*
 * Stand-in for a media library's fallback options (not served): how many locations (type 1) and
 * tracks (type 2) there are and how many are excluded. A fallback is there while more than one
 * is left.
 */
package retry

class RetryFallbackOptions(
    private val locations: Int,
    private val excludedLocations: Int,
    private val tracks: Int,
    private val excludedTracks: Int
) {
    fun isFallbackAvailable(type: Int): Boolean = when (type) {
        1 -> locations - excludedLocations > 1
        2 -> tracks - excludedTracks > 1
        else -> false
    }
}
