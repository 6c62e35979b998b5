package app.channel

import android.util.Log
import arrayutil.ByteArrayUtils
import channels.SmsMessageHandler
import engine.PlayerEngine
import listutil.ListHelpers
import messaging.SmsRequestPermission

/**
 * operation picks the single player call this handler serves. Replies are a one-element list
 * holding the result or null, or a three-element error list.
 */
class ApiMessageHandler(@JvmField val api: PlayerInstanceApi, @JvmField val operation: Int) : SmsMessageHandler {

    override fun onMessage(message: Any?, reply: SmsRequestPermission) {
        when (operation) {
            0 -> {
                // The message must be a list with two Longs. These casts run before the try, so a
                // mismatch is not turned into an error reply.
                val args = message as List<*>
                val id = args[0] as Long
                val callId = args[1] as Long
                val wrapped = try {
                    (this.api as PlayerInstance).selectTrack(id, callId)
                    ListHelpers.listOfOne(null)
                } catch (exception: Throwable) { ByteArrayUtils.asList(arrayOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))) }
                reply.send(wrapped)
            }
            1 -> {
                val id = (message as List<*>)[0] as Boolean
                val wrapped = try {
                    (this.api as PlayerInstance).setLooping(id)
                    ListHelpers.listOfOne(null)
                } catch (exception: Throwable) { ByteArrayUtils.asList(arrayOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))) }
                reply.send(wrapped)
            }
            2 -> {
                val id = (message as List<*>)[0] as Double
                val wrapped = try {
                    (this.api as PlayerInstance).setVolume(id)
                    ListHelpers.listOfOne(null)
                } catch (exception: Throwable) { ByteArrayUtils.asList(arrayOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))) }
                reply.send(wrapped)
            }
            3 -> {
                val id = (message as List<*>)[0] as Double
                val wrapped = try {
                    (this.api as PlayerInstance).setPlaybackSpeed(id)
                    ListHelpers.listOfOne(null)
                } catch (exception: Throwable) { ByteArrayUtils.asList(arrayOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))) }
                reply.send(wrapped)
            }
            4 -> {
                val wrapped = try {
                    val id = (this.api as PlayerInstance).player as PlayerEngine
                    // This runs inside the try, so a call from the wrong thread comes back as an
                    // error reply instead of changing state.
                    id.verifyApplicationThread()
                    id.updatePlayWhenReady(1, true)
                    ListHelpers.listOfOne(null)
                } catch (exception: Throwable) { ByteArrayUtils.asList(arrayOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))) }
                reply.send(wrapped)
            }
            5 -> {
                val wrapped = try {
                    val id = (this.api as PlayerInstance).player as PlayerEngine
                    id.verifyApplicationThread()
                    id.updatePlayWhenReady(1, false)
                    ListHelpers.listOfOne(null)
                } catch (exception: Throwable) { ByteArrayUtils.asList(arrayOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))) }
                reply.send(wrapped)
            }
            6 -> {
                val id = (message as List<*>)[0] as Long
                val wrapped = try {
                    val player = (this.api as PlayerInstance).player as PlayerBase
                    // Seeks to position id within the current media item, leaving the item index
                    // unchanged.
                    player.seekTo((player as PlayerEngine).getCurrentMediaItemIndex(), id)
                    ListHelpers.listOfOne(null)
                } catch (exception: Throwable) { ByteArrayUtils.asList(arrayOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))) }
                reply.send(wrapped)
            }
            7 -> {
                val wrapped = try {
                    val id = ((this.api as PlayerInstance).player as PlayerEngine).getCurrentPosition()
                    ListHelpers.listOfOne(id)
                } catch (exception: Throwable) { ByteArrayUtils.asList(arrayOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))) }
                reply.send(wrapped)
            }
            8 -> {
                val wrapped = try {
                    val id = ((this.api as PlayerInstance).player as PlayerEngine).getBufferedPosition()
                    ListHelpers.listOfOne(id)
                } catch (exception: Throwable) { ByteArrayUtils.asList(arrayOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))) }
                reply.send(wrapped)
            }
            else -> {
                val wrapped = try {
                    ListHelpers.listOfOne((this.api as PlayerInstance).getTracks())
                } catch (exception: Throwable) { ByteArrayUtils.asList(arrayOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))) }
                reply.send(wrapped)
            }
        }
    }

}
