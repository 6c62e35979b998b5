/* Stand-in for a media library's load error info (not served): the error and how many in a row. */
package loaderror

import java.io.IOException

class LoadErrorDetails(val exception: IOException?, val errorCount: Int)
