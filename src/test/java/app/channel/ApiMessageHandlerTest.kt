package app.channel

import android.os.HandlerThread
import engine.PlayerEngine
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiMessageHandlerTest {
    private val engine = PlayerEngine(trackGroups = listOf(listOf("a", "b"), listOf("c")))

    private fun call(op: Int, msg: Any? = null, player: PlayerEngine = engine) =
        ArrayList<Any?>().also { sent -> ApiMessageHandler(PlayerInstance(player), op).onMessage(msg) { sent.add(it) } }.single() as List<*>

    @Test
    fun eachOperationReachesThePlayerAndRepliesInAList() {
        assertEquals(listOf(null), call(0, listOf(0L, 1L)))
        assertEquals(1, engine.selectedTracks[0])
        call(1, listOf(true)); call(2, listOf(0.5)); call(3, listOf(2.0)); call(4)
        assertTrue(engine.loopingOn && engine.playWhenReady)
        assertEquals(0.5f, engine.volumeLevel); assertEquals(2f, engine.speed)
        call(5); assertFalse(engine.playWhenReady)
        engine.mediaItemIndex = 3
        assertEquals(listOf(null), call(6, listOf(1500L)))
        assertEquals(3, engine.mediaItemIndex)
        assertEquals(listOf(1500L), call(7))
        engine.bufferedMs = 9
        assertEquals(listOf(9L), call(8))
        assertEquals(listOf(engine.trackGroups), call(9))
    }

    @Test
    fun failuresReplyWithTheThreeElementErrorList() {
        val offThread = PlayerEngine(HandlerThread("player").apply { start() }.looper)
        val err = call(4, player = offThread)
        assertEquals("IllegalStateException", err[0])
        assertTrue((err[1] as String).contains("wrong thread"))
        assertTrue((err[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException"))
        assertFalse(offThread.playWhenReady)
        assertEquals("ArrayIndexOutOfBoundsException", call(0, listOf(5L, 0L))[0])
        assertTrue(engine.selectedTracks.isEmpty())
    }
}
