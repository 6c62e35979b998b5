// Stand-in for a transport library's request headers, sent as they are.
package transport

class Headers(val values: Map<String, String> = emptyMap())
