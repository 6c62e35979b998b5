package app.channel

/** Common base of the players that a [PlayerInstance] drives. */
abstract class PlayerBase {
    /** Moves playback to [positionMs] within the media item at [mediaItemIndex]. */
    abstract fun seekTo(mediaItemIndex: Int, positionMs: Long)
}
