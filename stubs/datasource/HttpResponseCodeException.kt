/* Stand-in for a media library's HTTP error (not served): a load answered with a bad response code. */
package datasource

import java.io.IOException

class HttpResponseCodeException(val responseCode: Int) : IOException("Response code: $responseCode")
