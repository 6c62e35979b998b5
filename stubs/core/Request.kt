/* Stand-in for a camera library's capture-options request, applied by a camera or session control. */
package core

class Request(@JvmField val options: Map<String, Any?>)
