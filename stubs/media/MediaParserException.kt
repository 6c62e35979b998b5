/* Stand-in for a media library's parser error (not served): media that cannot be parsed. */
package media

import java.io.IOException

class MediaParserException(message: String?) : IOException(message)
