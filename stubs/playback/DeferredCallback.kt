/*
 * Stand-in for a media library's posted callback; kind chooses it. Kind 4 tells a Releaser that
 * its track is released.
 */
package playback

import output.Releaser

class DeferredCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (target as Releaser).onReleased()
        }
    }
}
