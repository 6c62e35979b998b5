/* Stand-in for a library's result callback: hands a result list or an error to its delegate. */
package listener

class ResultCallback(@JvmField val delegate: Delegate) {
    interface Delegate {
        fun onResult(result: List<*>)
        fun onError(throwable: Throwable)
    }
}
