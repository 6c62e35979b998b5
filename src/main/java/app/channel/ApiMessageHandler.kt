/*
 * Routes a message on a Flutter basic message channel to one player operation, picked by the
 * integer fixed when the handler is built. Each branch reads its arguments by position from the
 * message list and calls the `PlayerInstance` or its `PlayerEngine`. On success it replies with a
 * one-element list holding the result, or null. If anything thrown inside the try occurs,
 * including a failed cast of `api` or `player`, the reply is a three-element list: class name,
 * `toString()`, and a string joining the cause and stack trace. Argument casts run before each
 * try, so a malformed message is not wrapped this way.
 */
package app.channel

import android.util.Log
import engine.PlayerEngine
import io.flutter.plugin.common.BasicMessageChannel

/**
 * `operation` is read on every message and never changes, so one instance serves one operation;
 * `api` must be a `PlayerInstance`, since every branch casts it.
 */
class ApiMessageHandler(@JvmField val api: PlayerInstanceApi, @JvmField val operation: Int) : BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (operation) {
            0 -> {
                // The message is positional: group index first, then track index.
                val args = message as List<*>
                val groupIndex = args[0] as Long
                val trackIndex = args[1] as Long
                val wrapped = try {
                    (this.api as PlayerInstance).selectTrack(groupIndex, trackIndex)
                    listOf(null)
                } catch (exception: Throwable) { listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)) }
                reply.reply(wrapped)
            }
            1 -> {
                val looping = (message as List<*>)[0] as Boolean
                val wrapped = try {
                    (this.api as PlayerInstance).setLooping(looping)
                    listOf(null)
                } catch (exception: Throwable) { listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)) }
                reply.reply(wrapped)
            }
            2 -> {
                val volume = (message as List<*>)[0] as Double
                val wrapped = try {
                    (this.api as PlayerInstance).setVolume(volume)
                    listOf(null)
                } catch (exception: Throwable) { listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)) }
                reply.reply(wrapped)
            }
            3 -> {
                val speed = (message as List<*>)[0] as Double
                val wrapped = try {
                    (this.api as PlayerInstance).setPlaybackSpeed(speed)
                    listOf(null)
                } catch (exception: Throwable) { listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)) }
                reply.reply(wrapped)
            }
            4 -> {
                val wrapped = try {
                    // The player behind the instance must be a `PlayerEngine`, and the thread
                    // check runs before its play-when-ready state is changed.
                    val player = (this.api as PlayerInstance).player as PlayerEngine
                    player.verifyApplicationThread()
                    // Passing true here and false in the next branch is the only difference
                    // between the two branches.
                    player.updatePlayWhenReady(1, true)
                    listOf(null)
                } catch (exception: Throwable) { listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)) }
                reply.reply(wrapped)
            }
            5 -> {
                val wrapped = try {
                    val player = (this.api as PlayerInstance).player as PlayerEngine
                    player.verifyApplicationThread()
                    player.updatePlayWhenReady(1, false)
                    listOf(null)
                } catch (exception: Throwable) { listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)) }
                reply.reply(wrapped)
            }
            6 -> {
                val positionMs = (message as List<*>)[0] as Long
                val wrapped = try {
                    // The same player object is cast to both `PlayerBase` and `PlayerEngine`, so
                    // it must implement both.
                    val player = (this.api as PlayerInstance).player as PlayerBase
                    // Seeks to positionMs within the current media item, leaving the item index
                    // unchanged.
                    player.seekTo((player as PlayerEngine).getCurrentMediaItemIndex(), positionMs)
                    listOf(null)
                } catch (exception: Throwable) { listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)) }
                reply.reply(wrapped)
            }
            7 -> {
                val wrapped = try {
                    // The value comes straight from the engine with no conversion; the reply
                    // carries it as the single list element.
                    val position = ((this.api as PlayerInstance).player as PlayerEngine).getCurrentPosition()
                    listOf(position)
                } catch (exception: Throwable) { listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)) }
                reply.reply(wrapped)
            }
            8 -> {
                val wrapped = try {
                    val bufferedPosition = ((this.api as PlayerInstance).player as PlayerEngine).getBufferedPosition()
                    listOf(bufferedPosition)
                } catch (exception: Throwable) { listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)) }
                reply.reply(wrapped)
            }
            else -> {
                val wrapped = try {
                    listOf((this.api as PlayerInstance).getTracks())
                } catch (exception: Throwable) { listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)) }
                reply.reply(wrapped)
            }
        }
    }

}
