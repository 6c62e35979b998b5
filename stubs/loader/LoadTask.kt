/* Stand-in for a media library's loadable (not served): work a loader runs, cancels and lets go. */
package loader

interface LoadTask {
    fun load()
    fun cancelLoad()
    fun release()
}
