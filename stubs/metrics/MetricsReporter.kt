/* Stand-in for an analytics reporter: logs named events to its logger, when one is set. */
package metrics

class MetricsReporter(@JvmField var logger: Logger?) {
    fun interface Logger {
        fun log(name: String, parameters: Any?, options: Any?)
    }
}
