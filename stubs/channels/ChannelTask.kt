/*
 * Stand-in for a shortened library class: a request's failure task (DispatchRunnable kind 13):
 * owner and handler hold its request and callback, finish() marks it done.
 */
package channels

class ChannelTask {
    @JvmField var owner: Any? = null
    @JvmField var handler: Any? = null
    @JvmField var finished = false

    fun finish() {
        finished = true
    }
}
