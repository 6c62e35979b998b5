// Stand-in for a transport library's tracing hook; the stand-in records no traces.
package trace

object Tracing {
    @JvmStatic
    fun begin() {
    }
}
