/*
 * Robolectric tests for DeferredRunnable, where the integer passed first picks the behaviour under
 * test and the other two arguments are the objects it acts on. Each test builds its inputs, calls
 * run() on the test thread and then asserts on what it handed over: observer lists, counters,
 * locks, futures and queues. The network helpers share the application's ConnectivityManager
 * shadow, so every call to type() overwrites the active network before it runs.
 */
package app.runner

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.HandlerThread
import android.os.PowerManager
import android.print.PrintJob
import android.print.PrintJobInfo
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import android.util.Size
import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class DeferredRunnableTest {
    /**
     * Application context from Robolectric; its system services are shared by every helper call
     * within a test.
     */
    private val ctx: Context = RuntimeEnvironment.getApplication()

    /**
     * Always sets the active network on the ctx shadow, even when another context is passed, then
     * runs case 20 and returns the entries the observer recorded. The lambda given to P0.r_2 runs
     * its argument at once, so anything passed to it finishes inside run().
     */
    private fun type(network: NetworkInfo?, context: Context = ctx): List<Int> {
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(network)
        val observer = P0.r_2 { it.run() }
        DeferredRunnable(20, F5.g_2(observer, 1), context).run()
        return observer.reported
    }

    /**
     * The detailed state is always CONNECTED and isAvailable is always true; only the coarse State
     * follows connected. This lets the disconnected case check that the coarse State alone changes
     * the result.
     */
    private fun net(type: Int, subtype: Int, connected: Boolean = true) = ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
        if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
    )

    @Test
    fun networkTypeThroughConnectivityChange() {
        val observer = P0.r_2 { it.run() }
        // run() by itself reports nothing here: after the broadcast the list holds exactly one
        // entry.
        DeferredRunnable(19, observer, ctx).run()
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(net(1, 0))
        ctx.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        // The broadcast is delivered on the main looper, so it has to be idled before the
        // assertion.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(2), observer.reported)
        // Hides only the connectivity service, so the path with no manager can be checked while
        // every other service still resolves.
        val noService = object : ContextWrapper(ctx) {
            override fun getSystemService(name: String): Any? =
                if (name == Context.CONNECTIVITY_SERVICE) null else super.getSystemService(name)
        }
        // Traced results: no manager gives 0, no active network gives 1, and a disconnected type-1
        // network also gives 1. Type 9 gives 7, and type 0 with subtype 20 gives 9.
        assertEquals(listOf(0), type(null, noService))
        assertEquals(listOf(1), type(null))
        assertEquals(listOf(1), type(net(1, 0, false)))
        assertEquals(listOf(7), type(net(9, 0)))
        assertEquals(listOf(9), type(net(0, 20)))
        // The subtype-13 case is checked only with this display info (13, 0) installed on the
        // telephony shadow, and it gives 5.
        shadowOf(ctx.getSystemService(TelephonyManager::class.java)).setTelephonyDisplayInfo(TelephonyDisplayInfo(13, 0))
        assertEquals(listOf(5), type(net(0, 13)))
    }

    @Test
    fun teardownClearsShutsDownAndCompletes() {
        val executor = Executors.newSingleThreadExecutor()
        // Fills the g, d and f fields that case 3 reads. The HandlerThread has to be started
        // before it can be handed over.
        val inst = D.z_2().apply {
            g = D.CameraFactory(); d = D.q_2(executor); f = HandlerThread("t").apply { start() }
        }
        // Seeds both collections and the counter with non-empty values, so the test can see them
        // being cleared.
        inst.g.b.c.add(1); inst.g.b.e.add(2); inst.g.b.g = 3
        // The resolver runs inside getFuture, and the completer it receives is the third argument.
        // isDone is asserted immediately afterwards, so case 3 must complete the completer during
        // run(). The "t" return value is only the future's debug tag.
        val future = CallbackToFutureAdapter.getFuture<Any?> { DeferredRunnable(3, inst, it).run(); "t" }
        assertTrue(future.isDone)
        assertTrue(inst.g.b.c.isEmpty() && inst.g.b.e.isEmpty())
        assertEquals(0, inst.g.b.g)
        // One teardown releases g.j once.
        assertEquals(1, inst.g.j.released)
        assertTrue(executor.isShutdown)
    }

    /**
     * Builds a D6.f_2 with a fresh PrintSession. When state is non-null it also attaches a
     * PrintJob. That job is made through reflection from its two-argument constructor, with the
     * state set on a new PrintJobInfo and null as the second argument. The helper returns the
     * session so callers can check success and error.
     */
    private fun print(state: Int?, case: Int): D6.PrintSession {
        val request = D6.f_2().apply { b = D6.PrintSession() }
        if (state != null) {
            val info = PrintJobInfo::class.java.getDeclaredConstructor().newInstance()
            info.javaClass.getMethod("setState", Int::class.java).invoke(info, state)
            val c = PrintJob::class.java.declaredConstructors.first { it.parameterCount == 2 }
            c.isAccessible = true
            request.c = c.newInstance(info, null) as PrintJob
        }
        val playing = booleanArrayOf(true)
        // Case 7 receives a one-element boolean array, and case 8 receives an exception whose
        // message is "boom".
        DeferredRunnable(case, request, if (case == 7) playing else Exception("boom")).run()
        // The flag stays true for case 8, or when the state is outside null, 5, 6 and 7. For
        // example, print(7, 7) expects it cleared to false.
        assertEquals(case == 8 || state !in listOf(null, 5, 6, 7), playing[0])
        return request.b
    }

    @Test
    fun printJobStates() {
        // State 5 in case 7 gives success with no error, and state 7 gives failure. With no job,
        // the error is "Unable to print". Case 8 copies the exception message into the error and
        // keeps success tied to state 5.
        print(5, 7).let { assertEquals(true, it.success); assertEquals(null, it.error) }
        print(7, 7).let { assertEquals(false, it.success); assertEquals(null, it.error) }
        print(null, 7).let { assertEquals("Unable to print", it.error) }
        print(5, 8).let { assertEquals(true, it.success); assertEquals("boom", it.error) }
        print(null, 8).let { assertEquals(false, it.success) }
    }

    @Test
    fun lifecycleSourceAddedOnce() {
        val view = K.g_2().apply { c = 1 }
        val source = androidx.lifecycle.B_2()
        // A null source throws NullPointerException before view.l.d changes, so the counter stays
        // at 0.
        try { DeferredRunnable(15, view, null).run(); fail() } catch (e: NullPointerException) {}
        assertEquals(0, view.l.d)
        // A successful run raises the counter to 1 and registers exactly one observer on the
        // source.
        DeferredRunnable(15, view, source).run()
        assertEquals(1, view.l.d)
        assertEquals(1, source.observers.size)
        // Adding the same source a second time throws IllegalArgumentException and leaves both
        // counts unchanged.
        try { DeferredRunnable(15, view, source).run(); fail() } catch (e: IllegalArgumentException) {}
        assertEquals(1, view.l.d)
        assertEquals(1, source.observers.size)
    }

    @Test
    fun latchCountedDownWhenTaskThrows() {
        val latch = CountDownLatch(1)
        // The task's exception still escapes run(), yet the latch has already reached zero.
        try { DeferredRunnable(16, T0.u_2 { throw IllegalStateException() }, latch).run(); fail() } catch (e: IllegalStateException) {}
        assertEquals(0, latch.count)
    }

    /**
     * Puts the lock into A.f_2.c and snapshots the live threads. After run() it joins each new
     * thread for up to 2 s, so work done off the test thread finishes before isHeld is read.
     */
    private fun released(case: Int, lock: Any, acquired: Boolean): Boolean {
        val manager = P0.L_2().apply { f = A.f_2().apply { c = lock } }
        val before = Thread.getAllStackTraces().keys
        DeferredRunnable(case, manager, AtomicBoolean(acquired)).run()
        (Thread.getAllStackTraces().keys - before).forEach { it.join(2000) }
        return if (lock is PowerManager.WakeLock) !lock.isHeld else !(lock as WifiManager.WifiLock).isHeld
    }

    @Test
    fun locksReleasedOnlyWhenAcquired() {
        fun wake() = ctx.getSystemService(PowerManager::class.java)!!.newWakeLock(1, "t").apply { acquire() }
        fun wifi() = ctx.getSystemService(WifiManager::class.java)!!.createWifiLock("t").apply { acquire() }
        // Case 21 handles wake locks and case 23 handles Wi-Fi locks. Each lock is released only
        // when the AtomicBoolean passed in is true; otherwise it stays held.
        assertTrue(released(21, wake(), true))
        assertFalse(released(21, wake(), false))
        assertTrue(released(23, wifi(), true))
        assertFalse(released(23, wifi(), false))
    }

    @Test
    fun schedulerQueue() {
        val s = Q4.d_2()
        // While Z keeps its initial value, case 25 queues one item into v and causes no drain.
        DeferredRunnable(25, s, Q4.c_2()).run()
        assertEquals(1, s.v.size); assertEquals(0, s.drains)
        s.Z = 0
        // Once Z is 0, this add and the case-26 run raise drains from 0 to 2. Case 26 also stores
        // the semaphore in p0.
        DeferredRunnable(25, s, Q4.c_2()).run()
        val sem = Semaphore(1)
        DeferredRunnable(26, s, sem).run()
        assertEquals(2, s.v.size); assertEquals(2, s.drains); assertSame(sem, s.p0)
        // With q0 set, case 25 adds nothing, so v stays at 2.
        s.q0 = true
        DeferredRunnable(25, s, Q4.c_2()).run()
        assertEquals(2, s.v.size)
    }

    @Test
    fun surfaceSetUpWithRequestedSize() {
        // The inline executor makes any callback posted through c finish before the assertions.
        val processor = R.c_2().apply { c = java.util.concurrent.Executor { it.run() } }
        val request = D.B0_2(Size(640, 480)).apply { k_2 = "info" }
        // Case 28 sets processor.v to 1 and gives the request a surface. It passes the request's
        // "info" to its h_2 listener and installs an R.b_2 result listener that holds the
        // processor.
        DeferredRunnable(28, processor, request).run()
        assertEquals(1, processor.v)
        assertNotNull(request.surface)
        assertEquals(listOf("info"), (request.l as A5.h_2).accepted)
        assertSame(processor, (request.resultListener as R.b_2).a)
    }
}
