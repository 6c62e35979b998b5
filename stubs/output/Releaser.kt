/* Stand-in for a media library's audio sink listener: told once its audio track is released. */
package output

fun interface Releaser {
    fun onReleased()
}
