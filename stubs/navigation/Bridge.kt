/* Stand-in for a plugin bridge: its host holds the plugin. */
package navigation

class Bridge(@JvmField val host: Host) {
    class Host(@JvmField var plugin: Any?)
}
