/* Stand-in for Cronet's request callback: told of a redirect with the URL it leads to. */
package cronet

interface RequestCallback {
    fun onRedirectReceived(request: CronetRequest, newLocationUrl: String?)
}
