/* Stand-in for a media library's data source error (not served): a load failure with its reason code. */
package datasource

import java.io.IOException

class DataSourceError(val reason: Int) : IOException("Data source error $reason")
