/* Stand-in for a media library's fallback selection (not served): the fallback type and how long to exclude. */
package fallback

data class FallbackChoice(val type: Int, val exclusionDurationMs: Long)
