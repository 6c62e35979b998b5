/* Stand-in for a media library's error (not served): cleartext HTTP is not permitted. */
package datasource

import java.io.IOException

class CleartextBlockedException : IOException("Cleartext HTTP traffic not permitted")
