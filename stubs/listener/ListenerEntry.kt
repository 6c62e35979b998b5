/* Stand-in for a lifecycle library's observer entry: a tag and the live data that gets its values. */
package listener

import androidx.lifecycle.D_2

class ListenerEntry(private val tag: String?, private val liveData: D_2) {
    fun tag(): String? = tag

    fun liveData(): D_2 = liveData
}
