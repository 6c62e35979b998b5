/* Stand-in for a library's array helpers: asList gives a fixed-size list view of an array. */
package arrayutil

object ByteArrayUtils {
    @JvmStatic
    fun asList(array: Array<out Any?>): List<Any?> = array.asList()
}
