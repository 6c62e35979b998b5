/* Stand-in for a collections library's immutable list: copyOf takes an unchangeable copy. */
package collect

class Lists private constructor(private val items: List<Any?>) : AbstractList<Any?>() {
    override val size: Int get() = items.size

    override fun get(index: Int): Any? = items[index]

    companion object {
        @JvmStatic
        fun copyOf(items: Collection<*>): Lists = Lists(ArrayList(items))
    }
}
