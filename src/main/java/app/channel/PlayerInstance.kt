package app.channel

import engine.PlayerEngine

/** One player instance: carries the API's calls to its [player]. */
class PlayerInstance(@JvmField val player: PlayerBase) : PlayerInstanceApi {
    private val engine get() = player as PlayerEngine

    override fun selectTrack(groupIndex: Long, trackIndex: Long) {
        engine.selectTrack(groupIndex.toInt(), trackIndex.toInt())
    }

    override fun setLooping(looping: Boolean) {
        engine.setLooping(looping)
    }

    override fun setVolume(volume: Double) {
        engine.setVolume(volume.toFloat())
    }

    override fun setPlaybackSpeed(speed: Double) {
        engine.setPlaybackSpeed(speed.toFloat())
    }

    override fun getTracks(): List<Any?> = engine.getTracks()
}
