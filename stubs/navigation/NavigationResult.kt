/* Stand-in for a plugin's navigation result: the view it is for and its response, if any. */
package navigation

class NavigationResult(private val viewId: Int, private val response: Any?) {
    fun viewId(): Int = viewId

    fun response(): Any? = response
}
