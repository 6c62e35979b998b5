/*
 * Stand-in for a media library's shared audio-track release pool: the executor that releases
 * tracks, the count of users holding it, and the lock that guards both (DispatchRunnable kind 15).
 */
package audio

import java.util.concurrent.ExecutorService

object Pool {
    @JvmField
    val lock = Any()

    @JvmField
    var refCount = 0

    @JvmField
    var executor: ExecutorService? = null
}
