/*
 * Stand-in for a media library's current-period search: the queue entry the player is in now, else
 * the playing period when the queue has it, else none.
 */
package resolve

import collect.Lists
import media.PeriodId
import model.Source
import playback.Composite

object Resolver {
    @JvmStatic
    fun findCurrent(player: Any?, queue: Lists, playing: PeriodId?, period: Source): PeriodId? {
        val current = (player as Composite).currentPeriod
        return when {
            queue.contains(current) -> current as PeriodId
            queue.contains(playing) -> playing
            else -> null
        }
    }
}
