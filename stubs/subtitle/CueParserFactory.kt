/* Stand-in for a media library's subtitle parser factory (not served): which formats it parses. */
package subtitle

import media.MediaFormat

interface CueParserFactory {
    fun supportsFormat(format: MediaFormat): Boolean
    fun getCueReplacementBehavior(format: MediaFormat): Int
    fun create(format: MediaFormat): CueParser
}
