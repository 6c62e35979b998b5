/* Stand-in for a media library's queue update: queue() gives the period keys in queue order. */
package collect

class Transaction(private val keys: List<Any?>) {
    fun queue(): List<Any?> = keys
}
