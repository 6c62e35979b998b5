package app.camera

import android.media.*
import android.os.Handler
import android.os.Looper
import android.webkit.*
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.D_2
import androidx.lifecycle.E_2

import audio.Pool
import channels.ChannelTask
import collect.Transaction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import control.CameraControl
import core.Request
import cronet.*
import failures.FailureInfo
import format.HexFormatter
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.firebase.auth.o_2
import io.flutter.plugins.firebase.auth.q_2
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.lang.reflect.Proxy
import java.security.*
import java.security.cert.X509Certificate
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import listener.*
import media.PeriodId
import model.Source
import navigation.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playback.Composite
import playback.FragmentBuilder
import results.ResultInfo
import session.SessionControl
import socket.SocketPeer
import webview.InstanceManager
import webview.WebViewClientWrapper

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private fun run(t: Any?, a: Any?, b: Any?, k: Int) = DispatchRunnable(t, a, b, k).run()
    private val got = ArrayList<Any?>()

    @Test
    fun throwableWinsOverResult() {
        val cb = ResultCallback(object : ResultCallback.Delegate {
            override fun onResult(result: List<*>) { got.add(result) }
            override fun onError(throwable: Throwable) { got.add(throwable) }
        })
        val error = IllegalStateException()
        run(error, cb, listOf(1), 1)
        run(null, cb, listOf(2), 1)
        assertEquals(listOf(error, listOf(2)), got)
    }

    @Test
    fun deliversToFirstEntryWithTag() {
        val a = D_2(); val b = D_2(); val c = D_2(); val value = E_2()
        val entries = arrayListOf(ListenerEntry("x", a), ListenerEntry("y", b), ListenerEntry("y", c))
        run(entries, value, "y", 2)
        run(entries, E_2(), "z", 2)
        assertSame(value, b.value)
        assertNull(a.value); assertNull(c.value)
    }

    @Test
    fun pigeonMessageOnlyForKnownWrapper() {
        val messenger = BinaryMessenger(); val manager = InstanceManager()
        val wrapper = WebViewClientWrapper(WebViewClientWrapper.Api(WebViewClientWrapper.Registrar(manager, messenger, StandardMessageCodec())))
        val view = WebView(RuntimeEnvironment.getApplication())
        val cert = object : ClientCertRequest() {
            override fun getKeyTypes(): Array<String>? = null
            override fun getPrincipals(): Array<Principal>? = null
            override fun getHost() = "h"
            override fun getPort() = 1
            override fun proceed(k: PrivateKey?, c: Array<out X509Certificate>?) {}
            override fun ignore() {}
            override fun cancel() {}
        }
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> null } as WebResourceRequest
        run(wrapper, view, cert, 3)
        assertTrue(messenger.sentToDart.isEmpty())
        manager.instances.add(wrapper)
        run(wrapper, view, cert, 3)
        run(wrapper, view, request, 4)
        val p = "dev.flutter.pigeon.webview_flutter_android.WebViewClient."
        assertEquals(listOf(p + "onReceivedClientCertRequest", p + "requestLoading"), messenger.sentToDart.map { it.channel })
        for ((i, args) in listOf(listOf(wrapper, view, cert), listOf(wrapper, view, request)).withIndex()) {
            val sent = messenger.sentToDart[i].arguments as List<*>
            assertTrue(sent.size == 3 && args.indices.all { args[it] === sent[it] })
        }
        val callback = (messenger.sentToDart[0].reply as ReplyCallback).callback as HexFormatter
        messenger.answerFromDart(p + "onReceivedClientCertRequest", listOf(null))
        assertTrue(callback.last!!.isSuccess)
        messenger.answerFromDart(p + "onReceivedClientCertRequest", listOf("code", "message", "details"))
        assertEquals("code: message (details)", callback.last!!.exceptionOrNull()!!.message)
    }

    @Test
    fun runnableChosenByStateAtRunTime() {
        val camera = CameraControl {}; val session = SessionControl {}
        val a = DispatchRunnable(camera, Runnable { got.add("write") }, Runnable { got.add("shutdown") }, 6)
        val b = DispatchRunnable(session, Runnable { got.add("one") }, Runnable { got.add("two") }, 10)
        camera.isActive = true; a.run(); b.run()
        session.isEnabled = true; b.run()
        assertEquals(listOf("write", "two", "one"), got)
    }

    @Test
    fun completerFailsOnRuntimeExceptionAndCompletesOnSuccess() {
        lateinit var completer: CallbackToFutureAdapter.Completer<Any?>
        fun future() = CallbackToFutureAdapter.getFuture<Any?> { completer = it; "t" }
        val request = Request(emptyMap())
        val ok = future()
        DispatchRunnable(CameraControl { got.add(it) }, request, completer).run()
        assertTrue(ok.isDone); assertNull(ok.get()); assertEquals(listOf(request), got)
        val failure = IllegalStateException()
        val failed = future()
        DispatchRunnable(SessionControl { throw failure }, request, completer).run()
        assertSame(failure, assertThrows(ExecutionException::class.java) { failed.get() }.cause)
    }

    @Test
    fun redirectResolvesAgainstCurrentUrl() {
        val callback = object : RequestCallback {
            override fun onRedirectReceived(request: CronetRequest, newLocationUrl: String?) { got.add(newLocationUrl) }
        }
        val request = CronetRequest("http://127.0.0.1/x/y", CronetRequest.Engine())
        request.state.set(2)
        run(request, "z", callback, 12)
        request.state.set(2)
        run(request, "http://127.0.0.1:8/a", callback, 12)
        assertEquals(listOf("http://127.0.0.1/x/z", "http://127.0.0.1:8/a"), got)
        assertEquals(got, request.urlChain)
        assertEquals(3, request.state.get())
    }

    @Test
    fun failureDeliveredOnceAndCountDownWhenCallbackThrows() {
        val request = CronetRequest("http://127.0.0.1/", CronetRequest.Engine())
        request.engine.activeRequestCount.set(1)
        val task = ChannelTask()
        task.owner = request
        task.handler = object : ResponseHandler {
            override fun onFailed(request: CronetRequest, info: ResultInfo, error: FailureInfo) { got.add(error); throw IllegalStateException() }
        }
        val error = FailureInfo("f")
        run(task, ResultInfo("c", null, null), error, 13)
        assertEquals(listOf(error), got)
        assertTrue(task.finished)
        assertEquals(0, request.engine.activeRequestCount.get())
    }

    @Test
    fun queueSetsPeriodsPlayingAndReading() {
        val p1 = PeriodId(1); val p2 = PeriodId(2); val reading = PeriodId(3)
        val queue = FragmentBuilder.PeriodQueue(Source())
        val builder = FragmentBuilder(FragmentBuilder.Config(queue, Composite("timeline", p2)))
        run(builder, Transaction(listOf(p1, p2)), reading, 14)
        assertEquals(listOf(p1, p2), queue.periods)
        assertEquals(p1, queue.playing); assertEquals(reading, queue.reading)
        assertEquals(p2, queue.current); assertEquals("timeline", queue.timeline)
        run(builder, Transaction(emptyList()), null, 14)
        assertEquals(emptyList<Any>(), queue.periods)
        assertEquals(p1, queue.playing); assertEquals(reading, queue.reading); assertEquals(p2, queue.current)
    }

    @Test
    fun lastReleaseShutsPoolExecutorDown() {
        val executor = Executors.newSingleThreadExecutor()
        Pool.executor = executor; Pool.refCount = 2
        val handler = Handler(Looper.getMainLooper())
        fun track() = AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM)
        run(track(), handler, output.Releaser { got.add("released") }, 15)
        assertFalse(executor.isShutdown); assertSame(executor, Pool.executor)
        run(track(), handler, output.Releaser { got.add("released") }, 15)
        assertTrue(executor.isShutdown); assertNull(Pool.executor); assertEquals(0, Pool.refCount)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("released", "released"), got)
    }

    @Test
    fun responseRecordedAndRefreshEitherWay() {
        val scroll = PluginDelegate.ScrollAdjustment(PluginDelegate.ViewState(PluginDelegate.Registry()))
        val delegate = PluginDelegate(scroll)
        val bridge = Bridge(Bridge.Host(delegate))
        run(bridge, "none", NavigationResult(7, null), 27)
        assertFalse(scroll.dirty); assertEquals(1, scroll.refreshes); assertEquals("none", delegate.reason)
        run(bridge, "back", NavigationResult(7, "r"), 27)
        assertTrue(scroll.dirty); assertEquals(2, scroll.refreshes); assertEquals("back", delegate.reason)
        assertEquals(mapOf<Any?, Any?>(7 to "r"), scroll.viewState.registry.entries)
    }

    @Test
    fun failedSocketWriteIsDropped() {
        val out = ByteArrayOutputStream()
        run(SocketPeer(out), byteArrayOf(1, 2), null, 28)
        assertArrayEquals(byteArrayOf(1, 2), out.toByteArray())
        run(SocketPeer(object : OutputStream() { override fun write(b: Int) = throw java.io.IOException() }), byteArrayOf(1), null, 28)
    }

    @Test
    fun idTokenWithAndWithoutSignedInUser() {
        val receiver = object : q_2 {
            override fun a(error: Throwable) { got.add((error as ResultInfo).code) }
            override fun c(result: Any?) { got.add(result) }
        }
        val app = o_2("dr2")
        val background = { Thread { run(app, receiver, true, 99) }.apply { start() }.join() }
        background()
        FirebaseAuth.getInstance(FirebaseApp.getInstance("dr2")).signIn("u", "tok")
        background()
        run(app, receiver, false, -1)
        assertEquals(listOf("no-current-user", mapOf("token" to "tok"), "unknown"), got)
    }
}
