/* Stand-in for Cronet's upload data sink: the request whose body it uploads. */
package cronet

class UploadSink(@JvmField val request: CronetRequest)
