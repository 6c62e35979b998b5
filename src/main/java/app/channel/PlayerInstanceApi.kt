package app.channel

/** The player calls that the Dart side makes on one player instance (served by ApiMessageHandler). */
interface PlayerInstanceApi {
    fun selectTrack(groupIndex: Long, trackIndex: Long)
    fun setLooping(looping: Boolean)
    fun setVolume(volume: Double)
    fun setPlaybackSpeed(speed: Double)
    fun getTracks(): List<Any?>
}
