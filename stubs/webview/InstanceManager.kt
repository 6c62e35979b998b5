/* Stand-in for the WebView plugin's pigeon instance manager: the native instances it knows. */
package webview

import java.util.Collections
import java.util.IdentityHashMap

class InstanceManager {
    @JvmField val instances: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())

    fun containsInstance(instance: Any?): Boolean = instance != null && instances.contains(instance)
}
