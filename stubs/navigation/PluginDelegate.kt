/*
 * Stand-in for a plugin delegate: the last reason given and the scroll state, whose view state
 * registry keeps a response per view; refresh counts the refreshes.
 */
package navigation

class PluginDelegate(@JvmField val scroll: ScrollAdjustment) {
    @JvmField var reason: String? = null

    class ScrollAdjustment(@JvmField val viewState: ViewState) {
        @JvmField var dirty = false
        @JvmField var refreshes = 0

        fun refresh() {
            refreshes++
        }
    }

    class ViewState(@JvmField val registry: Registry)

    class Registry {
        @JvmField val entries: MutableMap<Any?, Any?> = HashMap()
    }
}
