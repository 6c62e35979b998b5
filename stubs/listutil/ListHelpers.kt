/* Stand-in for a library's list helpers: listOfOne gives a one-element list. */
package listutil

object ListHelpers {
    @JvmStatic
    fun listOfOne(value: Any?): List<Any?> = listOf(value)
}
