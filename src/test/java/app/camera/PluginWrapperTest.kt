package app.camera

import android.graphics.Rect
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.TRANSPORT_LOWPAN
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.util.Size
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.PluginWrapper.Companion.toList
import app.camera.PluginWrapper.Companion.toMap
import camerainternal.CameraCheckException
import camerainternal.CameraImageInfo
import context.ContextHolder
import androidx.camera.core.ImageProxy
import core.SessionConfig
import feature.Feature
import group.FeatureGroup
import impl.CameraInfoInternal
import impl.Tags
import info.CaptureInfo
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import printing.HtmlPrintClient
import printing.PrintJob
import resolver.Supported
import resolver.Unsupported
import stream.ClientStream
import stream.StreamMethod
import stream.StreamState
import transport.Headers
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
class PluginWrapperTest {
    class Image(val w: Int, val h: Int, val ts: Long) : ImageProxy {
        var closed = false
        override fun getWidth() = w
        override fun getHeight() = h
        override fun getImageInfo() = CameraImageInfo(CaptureInfo(null, Tags.EMPTY, ts))
        override fun close() { closed = true }
    }

    class Feat(val ok: Boolean) : Feature {
        override fun isSupported(config: SessionConfig, cameraInfo: CameraInfoInternal) = ok
    }

    private fun completed(work: (CallbackToFutureAdapter.Completer<List<Any?>>) -> Unit) =
        CallbackToFutureAdapter.getFuture<List<Any?>> { work(it); "t" }

    @Test
    fun storedMessageAndNotificationIds() {
        ContextHolder.context = RuntimeEnvironment.getApplication()
        val w = PluginWrapper(4, false)
        w.getPreferences().edit().putString("s1", "{\"a\":1,\"n\":{\"b\":[1,{\"c\":null}]},\"to\":\"x\"}")
            .putString("bad", "{").putString("notification_ids", "a,b,").putString("a", "{}").apply()
        val msg = w.getStoredMessage("s1")!!["message"] as Map<*, *>
        assertEquals(1, msg["a"])
        assertEquals("s1", msg["to"])
        val b = (msg["n"] as Map<*, *>)["b"] as List<*>
        assertEquals(JSONObject.NULL, (b[1] as Map<*, *>)["c"])
        assertNull(w.getStoredMessage("bad"))
        assertNull(w.getStoredMessage("none"))
        w.removeNotificationId("a")
        assertEquals("b,", w.getPreferences().getString("notification_ids", null))
        assertFalse(w.getPreferences().contains("a"))
    }

    @Test
    fun jsonNested() {
        val list = JSONArray("[1,[2,[3]],{\"k\":[4]},null]").toList()
        assertEquals(listOf(1, listOf(2, listOf(3)), mapOf("k" to listOf(4)), JSONObject.NULL), list)
        assertEquals(mapOf("o" to mapOf("p" to listOf("q"))), JSONObject("{\"o\":{\"p\":[\"q\"]}}").toMap())
    }

    @Test
    fun connectionTypes() {
        fun caps(vararg t: Int, internet: Boolean = true): NetworkCapabilities {
            val b = NetworkCapabilities.Builder()
            t.forEach { b.addTransportType(it) }
            if (!internet) b.removeCapability(NET_CAPABILITY_INTERNET) else b.addCapability(NET_CAPABILITY_INTERNET)
            return b.build()
        }
        assertEquals(listOf("none"), PluginWrapper.getConnectionTypes(null))
        assertEquals(listOf("none"), PluginWrapper.getConnectionTypes(caps(TRANSPORT_WIFI, internet = false)))
        assertEquals(listOf("wifi", "vpn"), PluginWrapper.getConnectionTypes(caps(TRANSPORT_WIFI, TRANSPORT_VPN)))
        assertEquals(listOf("other"), PluginWrapper.getConnectionTypes(caps(TRANSPORT_LOWPAN)))
    }

    @Test
    fun featureGroupByPriority() {
        val a = Feat(true); val b = Feat(true); val req = Feat(true)
        var fail: Exception? = null
        val info = object : CameraInfoInternal {
            override fun isResolvedFeatureGroupSupported(group: FeatureGroup, config: SessionConfig): Boolean {
                fail?.let { throw it }
                return !(group.features.contains(a) && group.features.contains(b))
            }
        }
        val w = PluginWrapper(info, 0)
        fun resolve(required: Set<Any?>, optional: List<Any?>) =
            w.resolveFeatureGroupByPriority(SessionConfig(listOf(), required), ArrayList(optional), 0, listOf<Any?>())
        assertEquals(setOf(req, a), ((resolve(setOf(req), listOf(a, b)) as Supported).group.features))
        assertEquals(setOf(b), ((resolve(setOf(), listOf(Feat(false), b)) as Supported).group.features))
        assertSame(Unsupported.INSTANCE, resolve(setOf(Feat(false)), listOf(a)))
        fail = CameraCheckException("x")
        assertSame(Unsupported.INSTANCE, resolve(setOf(req), listOf()))
    }

    @Test
    fun wrapImage() {
        assertNull(PluginWrapper.wrapImage(null))
        val img = Image(4, 3, 42L)
        val copy = PluginWrapper.wrapImage(img)!!
        assertEquals("4x3@42", "${copy.width}x${copy.height}@${copy.imageInfo.timestamp}")
        assertSame(Tags.EMPTY, copy.imageInfo.tagBundle)
        copy.close()
        assertTrue(img.closed)
        val geometry = PluginWrapper(Size(4, 3), Rect(0, 0, 4, 3), 90)
        assertEquals(geometry, geometry)
        assertEquals(setOf(geometry), setOf(PluginWrapper(Size(4, 3), Rect(0, 0, 4, 3), 90)))
        assertFalse(geometry == PluginWrapper(Size(4, 3), Rect(0, 0, 4, 3), 0))
    }

    @Test
    fun callbacksCompleteTheResult() {
        val timeout = TimeoutException()
        try {
            completed { PluginWrapper(it, 3).onFailure(timeout) }.get()
            throw AssertionError()
        } catch (e: ExecutionException) {
            assertSame(timeout, e.cause)
        }
        assertEquals(listOf<Any?>(), completed { PluginWrapper(it, 3).onFailure(IllegalStateException()) }.get())
        val items = arrayListOf<Any?>(1, 2)
        val f = completed { PluginWrapper(it, 3).onSuccess(items) }
        items.add(3)
        assertEquals(listOf(1, 2), f.get())
        val img = Image(1, 1, 0)
        PluginWrapper(img, 7).onSuccess(listOf<Any?>())
        assertFalse(img.closed)
        PluginWrapper(img, 7).onFailure(RuntimeException())
        assertTrue(img.closed)
    }

    @Test
    fun completerAttachesOnce() {
        val list = futures.ListFuture<Any?>(listOf(), false) { it.run() }
        val w = PluginWrapper(list, 3)
        CallbackToFutureAdapter.getFuture(w)
        val first = list.completer
        try {
            CallbackToFutureAdapter.getFuture(w).get()
            throw AssertionError()
        } catch (e: ExecutionException) {
            assertTrue(e.cause is IllegalStateException)
        }
        assertSame(first, list.completer)
    }

    @Test
    fun channels() {
        val messenger = BinaryMessenger()
        val name = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents"
        val w = PluginWrapper.registerVideoEvents(messenger, "p1")
        PluginWrapper.registerVideoEvents(messenger, "")
        assertEquals(setOf("$name.p1", name), messenger.handlers.keys)
        val sink = object : EventChannel.EventSink {
            override fun success(event: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun endOfStream() {}
        }
        (messenger.handlers["$name.p1"] as EventChannel.StreamHandler).onListen(null, sink)
        assertSame(sink, (w.delegate as ChannelHandle).sink)

        val handle = ChannelHandle(0)
        handle.channel = MethodChannel(messenger, "printing")
        PluginWrapper(HtmlPrintClient(PrintJob(handle, 3)), 0).reportHtmlError("bad")
        val sent = messenger.sentToDart.single()
        assertEquals(listOf("printing", "onHtmlError", mapOf("error" to "bad", "job" to 3)),
            listOf(sent.channel, sent.method, sent.arguments))
    }

    @Test
    fun writeRequest() {
        val stream = ClientStream(StreamMethod("svc/Call"), StreamState())
        PluginWrapper(stream, 0).writeRequest(Headers(), null)
        assertFalse(stream.useGet)
        PluginWrapper(stream, 0).writeRequest(Headers(), byteArrayOf(1, 2, 3))
        assertTrue(stream.useGet)
        assertEquals(listOf("/svc/Call", "/svc/Call?AQID"), stream.state.sentHeaders.map { it.second })
    }
}
