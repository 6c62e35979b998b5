/*
 * Stand-in for a media library's player implementation (not served here): keeps the player's
 * state (play-when-ready, item index, position, buffered position, looping, volume, speed, chosen
 * tracks) and checks that it is called on its application thread. No media is played.
 */
package engine

import android.os.Looper
import app.channel.PlayerBase

open class PlayerEngine(
    val applicationLooper: Looper = Looper.getMainLooper(),
    /** Track groups, each a list of tracks. */
    val trackGroups: List<List<Any?>> = emptyList()
) : PlayerBase() {
    var playWhenReady = false
    var mediaItemIndex = 0
    var positionMs = 0L
    var bufferedMs = 0L
    var loopingOn = false
    var volumeLevel = 1f
    var speed = 1f
    /** The track chosen in each group. */
    val selectedTracks: MutableMap<Int, Int> = HashMap()

    fun verifyApplicationThread() {
        check(Looper.myLooper() == applicationLooper) { "Player is accessed on the wrong thread" }
    }

    fun updatePlayWhenReady(changeReason: Int, playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
    }

    fun getCurrentMediaItemIndex(): Int = mediaItemIndex

    fun getCurrentPosition(): Long = positionMs

    fun getBufferedPosition(): Long = bufferedMs

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        this.mediaItemIndex = mediaItemIndex
        this.positionMs = positionMs
    }

    fun selectTrack(groupIndex: Int, trackIndex: Int) {
        trackGroups[groupIndex][trackIndex]
        selectedTracks[groupIndex] = trackIndex
    }

    fun setLooping(looping: Boolean) {
        loopingOn = looping
    }

    fun setVolume(volume: Float) {
        volumeLevel = volume
    }

    fun setPlaybackSpeed(speed: Float) {
        this.speed = speed
    }

    fun getTracks(): List<Any?> = trackGroups
}
