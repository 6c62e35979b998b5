/*
 * Dispatches on caseId to one of thirty branches (cases 0 through 28 plus a default), each reading
 * target and argument as the types that branch expects, so pairing a caseId with objects of other
 * types fails with a ClassCastException at run time. Several branches schedule further work: cases
 * 21 and 23 start a new DeferredRunnable with case 22 or 24 on its own thread, and cases 1 and 14
 * send a list over a Flutter BasicMessageChannel. Private helpers carry out cases 20, 22, 24 and
 * 28 and read the same two fields. The class holds no mutable state of its own; all shared state
 * lives in the objects passed in.
 */
package app.runner

import A5.h_2
import A5.i_2
import C5.U0_2
import C5.l1_2
import C5.m1_2
import D.B0_2
import D.l0_2
import D.n0_2
import D.r0_2
import D.v0_2
import D.z_2
import J.B_2
import J.D_2
import J.J_2
import J.W_2
import J.f0_2
import J5.Q_2
import P0.L_2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.view.Surface
import androidx.core.util.Consumer
import androidx.lifecycle.C_2
import androidx.lifecycle.E_2
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several deferred tasks, selected by [caseId], on the given [target] and [argument].
 */
class DeferredRunnable(
    val caseId: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        // A caseId above 28 reaches the else branch, which expects an R.m_2 target and an
        // AtomicReference holding a Consumer.
        when (caseId) {
            0 -> FlutterFirebaseMessagingBackgroundService.v.H(target as Intent?, argument as CountDownLatch?)
            1 -> {
                val tileRequest = target as l1_2
                val reply = argument as U0_2?
                val wrapper = tileRequest.f as m1_2
                val api = wrapper.b
                val id = wrapper.a
                val bounds = tileRequest.c
                // tileRequest is wrapped twice, tagged 2 and then 1, and the result goes to the
                // reply handler given to send together with the channel name.
                val forwarder = B6.c_2(
                    B6.c_2(
                        tileRequest,
                        2
                    ),
                    1
                )
                val channelSuffix = api.b
                // An empty suffix leaves the base name unchanged, while a suffix "abc" gives the
                // base name followed by ".abc".
                val channelName =
                    "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile" +
                    if (channelSuffix.length > 0) "." + channelSuffix else ""
                // The payload is the list [id, reply, bounds] in that order, so each value's
                // position in the list is fixed.
                BasicMessageChannel(api.a, channelName, x0.b_2.o(), null).send(
                    listOf(id, reply, bounds),
                    h_2(2, forwarder, channelName)
                )
            }

            2 -> {
                val useCase = target as D.c_2
                (argument as f0_2).a(useCase)
            }

            3 -> {
                val instance = target as z_2
                val completer = argument as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
                val factory = instance.g
                val registry = factory.b
                // The four clears and the reset of g run in one block under the lock on
                // registry.a, so code that synchronizes on that object never sees a partly cleared
                // registry.
                synchronized(registry.a) {
                    registry.c.clear()
                    registry.d.clear()
                    registry.f.clear()
                    registry.e.clear()
                    registry.g = 0
                }
                factory.j.k()
                // When f is null, both the executor shutdown and quit are skipped and only the
                // completer is set.
                if (instance.f != null) {
                    val executor = instance.d
                    // Only a D.q_2 executor is shut down; an executor of any other type is left
                    // running.
                    if (executor is D.q_2) {
                        synchronized(executor.a) {
                            // The isShutdown check runs under executor.a's lock, so a repeated
                            // teardown does not issue shutdown again.
                            if (!executor.b.isShutdown) {
                                executor.b.shutdown()
                            }
                        }
                    }
                    instance.f.quit()
                }
                // The completer is set only after every teardown step, so waiters on its future
                // resume after the registry is cleared; if an earlier step throws, it is never
                // set.
                completer.set(null)
            }

            4 -> {
                val first = target as r0_2
                // first must be non-null; second is optional and gets g() only after first.
                val second = argument as r0_2?
                first.g()
                second?.g()
            }

            5 -> {
                val session = target as l0_2
                (argument as f0_2).a(session)
            }

            6 -> (target as n0_2).h(argument as B0_2?)
            7 -> {
                val printRequest = target as D6.f_2
                val playing = argument as BooleanArray
                val session = printRequest.b
                val printJob = printRequest.c
                // A missing print job is treated as status 6, so it is reported with the "Unable
                // to print" message.
                val status = if (printJob == null) 6 else printJob.info.state

                // Only statuses 5, 6 and 7 report through session.A and clear playing[0]; any
                // other status leaves playing[0] unchanged and reports nothing.
                when (status) {
                    5 -> {
                        // The success flag passed to A is true only for status 5.
                        session.A(printRequest, true, null)
                        playing[0] = false
                    }

                    7 -> {
                        session.A(printRequest, false, null)
                        playing[0] = false
                    }

                    6 -> {
                        session.A(printRequest, false, "Unable to print")
                        playing[0] = false
                    }
                }
            }

            8 -> {
                val printRequest = target as D6.f_2
                val exception = argument as Exception
                val session = printRequest.b
                // Success is true only when c exists and isCompleted is true, so a null c reports
                // false; the exception's message, which may be null, becomes the error text.
                session.A(
                    printRequest,
                    printRequest.c?.isCompleted == true,
                    exception.message
                )
            }

            9 -> (target as H4.b_2).b.a(argument)
            10 -> (target as D_2).o().h().j(argument as E_2?)
            11 -> (target as B_2).h().f(argument as J.E_2?)
            12 -> {
                val users = target as J_2
                val user = argument as D_2?
                synchronized(users!!.a) {
                    users.c.remove(user)

                    // When the last user is removed, e is completed with null before e and d are
                    // both cleared; e must be non-null at that point, or the !! throws.
                    if (users.c.isEmpty()) {
                        users.e!!.set(null)
                        users.e = null
                        users.d = null
                    }
                }
            }

            13 -> {
                val deferredSurface = target as W_2
                val allocationInfo = argument as String?
                try {
                    // Only when e.get() returns without throwing is the shared counter W_2.n
                    // decremented and passed, together with W_2.m and the message, to e(...).
                    deferredSurface.e.get()
                    deferredSurface.e(
                        W_2.n.decrementAndGet(),
                        W_2.m.get(),
                        "Surface terminated"
                    )
                } catch (cause: Exception) {
                    // allocationInfo is logged in place of a stack trace, and a null value prints
                    // as "null".
                    N0.h_2.m(
                        "DeferrableSurface",
                        "Unexpected surface termination for "
                                + deferredSurface
                                + "\nStack Trace:\n"
                                + allocationInfo
                    )

                    // c and b are read under the lock on a so that the message shows a consistent
                    // pair; the original exception is kept as the cause.
                    synchronized(deferredSurface.a) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                deferredSurface,
                                deferredSurface.c,
                                deferredSurface.b
                            ),
                            cause
                        )
                    }
                }
            }

            14 -> {
                val javaScriptChannel = target as J5.u_2
                val payload = argument as String?
                val flutterApi = javaScriptChannel.b
                // reply is created before the instance check but is used only when the message is
                // actually sent.
                val reply = C5.d_2(1)

                val instanceManager = flutterApi.a
                // A channel that is not registered in the instance manager sends no message; only
                // the missing-instance error is passed to C0.a_2.x.
                if (!(instanceManager.c as J5.c_2).d(javaScriptChannel)) {
                    C0.a_2.x(
                        "missing-instance-error",
                        "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    // The list carries the channel object itself, followed by the payload.
                    BasicMessageChannel(
                        instanceManager.b as io.flutter.plugin.common.BinaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                        instanceManager.j(),
                        null
                    ).send(
                        listOf(
                            javaScriptChannel,
                            payload
                        ),
                        A.h_2(reply, 7)
                    )
                }
            }

            15 -> {
                val mediator = target as K.g_2
                val source = argument as androidx.lifecycle.B_2?
                val event = B6.c_2(mediator, 4)
                val wrapper = i_2(event, 2)
                // A null source fails here, before anything is added to mediator.l.
                if (source == null) {
                    throw NullPointerException("source cannot be null")
                }
                val wrapped = C_2(source, wrapper)
                // If source has no entry, a new node is appended by hand at the tail of
                // mediator.l: the size counter d grows by one, and when the list was empty the
                // node becomes both head a and tail b.
                val currentEntry = mediator.l.c(source)
                // previous is the observer already stored for source, or null when a node was just
                // appended.
                val previous = (if (currentEntry != null) {
                    currentEntry.b
                } else {
                    val newEntry = q.c_2(source, wrapped)
                    mediator.l.d++
                    val last = mediator.l.b
                    if (last == null) {
                        mediator.l.a = newEntry
                        mediator.l.b = newEntry
                    } else {
                        last.c = newEntry
                        newEntry.d = last
                        mediator.l.b = newEntry
                    }
                    null
                }) as C_2?
                if (previous != null && previous.b !== wrapper) {
                    throw IllegalArgumentException(
                        "This source was already added with the different observer"
                    )
                }
                // Only a newly added source is passed to f, and only while mediator.c is above zero.
                // Re-adding an existing source skips this.
                if (previous == null && mediator.c > 0) {
                    source.f(wrapped)
                }
            }

            16 -> {
                val requestTask = target as T0.u_2
                val completionSignal = argument as CountDownLatch
                try {
                    requestTask.run()
                } finally {
                    completionSignal.countDown()
                }
            }

            17 -> {
                val context = target as Context
                val audioFocusRequester = argument as P0.f_2
                // The AudioManager goes into the shared static N0.h_2.a before the requester's c()
                // is called; a missing service stores null.
                N0.h_2.a = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                audioFocusRequester.c()
            }

            18 -> {
                val receiver = target as P0.c_2
                // The function is applied to the current f and the result replaces f before the
                // change is built, so the change carries the new value.
                val value = (argument as Q_2).apply_2(receiver.f)
                receiver.f = value
                val change = P0.b_2(
                    receiver,
                    value,
                    1
                )
                val handler = receiver.c as P0.E_2
                val thread = handler.a.looper.thread
                // The change is posted only while the handler's looper thread is alive; otherwise
                // f is still updated but nothing is delivered.
                if (thread.isAlive) {
                    handler.c(change)
                }
            }

            19 -> {
                val observer = target as P0.r_2
                val context = argument as Context
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // A new F5.g_2 built around observer with tag 1 is registered for connectivity
                // changes, and this code keeps no reference to that receiver.
                context.registerReceiver(F5.g_2(observer, 1), filter)
            }

            20 -> {
                val receiver = target as F5.g_2
                val context = argument as Context
                val observer = receiver!!.b as P0.r_2
                val networkType = this.networkTypeOf(context)

                // On API S and later, type 5 goes through the telephony callback instead of being
                // reported directly; a RuntimeException there falls back to reporting 5.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                    try {
                        val telephonyManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                        val telephonyNetworkSpeedCallback =
                            P0.p_2(observer!!)
                        telephonyManager!!.registerTelephonyCallback(
                            observer.a,
                            telephonyNetworkSpeedCallback
                        )
                        telephonyManager.unregisterTelephonyCallback(
                            telephonyNetworkSpeedCallback
                        )
                    } catch (e: RuntimeException) {
                        observer!!.c(5)
                    }
                } else {
                    // Every other type, and any type before API S, is passed straight to c; for
                    // example, Wi-Fi yields 2, and 2 is passed on unchanged.
                    observer!!.c(networkType)
                }
            }

            21 -> {
                val manager = target as L_2
                val acquiredRef = argument as AtomicBoolean
                val lockHolder = manager!!.f as A.f_2
                // Nothing happens when the flag is false; when it is true, the release runs on a
                // new named thread, so this run does not wait on the lock holder's monitor.
                if (acquiredRef.get()) {
                    // The new task carries lockHolder rather than manager, because case 22 reads
                    // its target as A.f_2.
                    val releaseTask = DeferredRunnable(
                        22,
                        lockHolder,
                        acquiredRef
                    )
                    val t = Thread(releaseTask, "ExoPlayer:WakeLockManager")
                    t.start()
                }
            }

            22 -> this.releaseWakeLock()
            23 -> {
                val manager = target as L_2
                val acquiredRef = argument as AtomicBoolean
                val lockHolder = manager!!.f as A.f_2
                // Same pattern as case 21, except that case 24 releases a WifiLock instead of a
                // WakeLock.
                if (acquiredRef.get()) {
                    val releaseTask: DeferredRunnable =
                        DeferredRunnable(24, lockHolder, acquiredRef)
                    val t = Thread(releaseTask, "ExoPlayer:WifiLockManager")
                    t.start()
                }
            }

            24 -> this.releaseWifiLock()
            25 -> {
                val scheduler = target as Q4.d_2
                val item = argument as Q4.c_2?
                if (scheduler.q0) {
                    return
                } else {
                    scheduler.v.add(item)
                    // e() runs only when Z is zero or above; with a negative Z the item stays
                    // queued in v.
                    if (scheduler.Z >= 0) {
                        scheduler.e()
                    }
                    return
                }
            }

            26 -> {
                val scheduler = target as Q4.d_2
                val semaphore = argument as Semaphore?
                scheduler.p0 = semaphore
                if (scheduler.Z >= 0) {
                    scheduler.e()
                }
            }

            27 -> {
                val processor = target as R.c_2
                val output = argument as R.m_2
                // The output builds its surface on executor c with a callback bound to processor
                // and output; the surface then goes to the renderer and is recorded in t, keyed by
                // output.
                val surface = output!!.b(
                    processor.c,
                    A2.h_2(
                        2,
                        processor,
                        output
                    )
                )
                processor.a_3.g(surface)
                processor.t.put(output, surface)
            }

            28 -> this.setupSurface()
            else -> {
                // consumerRef must hold a Consumer at this point; an empty reference fails the
                // cast.
                val output = target as R.m_2
                val consumerRef = argument as AtomicReference<*>
                (consumerRef.get() as Consumer<Any?>).accept(D.j_2(output!!))
            }
        }
    }

    /** Maps the active network of [context] to a network type code. */
    private fun networkTypeOf(context: Context): Int {
        // A missing ConnectivityManager returns 0, the same code returned when reading the active
        // network throws SecurityException.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: return 0

        val activeNetworkInfo: NetworkInfo?
        try {
            activeNetworkInfo = connectivityManager.activeNetworkInfo
        } catch (e: SecurityException) {
            return 0
        }

        // No active network, or one that is not connected, returns 1.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
            return 1
        }

        when (activeNetworkInfo.type) {
            // The mobile types 0, 4 and 5 fall through to classification by subtype. Wi-Fi gives
            // 2, type 6 gives 5 and ethernet (9) gives 7.
            0, 4, 5 -> {
            }

            1 -> return 2
            6 -> return 5
            9 -> return 7
            else -> return 8
        }

        // Mobile connections are classified by their subtype.
        return when (activeNetworkInfo.subtype) {
            // For example, a mobile network with subtype 13 returns 5, which case 20 on API S and
            // later sends through the telephony callback path.
            1, 2 -> 3
            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
            13 -> 5
            18 -> 2
            // Subtype 20 yields 9 only on API Q and later; on earlier releases it gives 0, the
            // same code as an unavailable ConnectivityManager.
            20 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 9 else 0
            else -> 6
        }
    }

    /**
     * Runs as case 22 on the thread started by case 21 and rechecks the flag under the lock
     * holder's monitor, so a flag cleared before this thread runs skips the release; a null c is
     * also skipped.
     */
    private fun releaseWakeLock() {
        val lockHolder = target as A.f_2?
        val acquired = argument as AtomicBoolean?
        synchronized(lockHolder!!) {
            if (acquired!!.get()) {
                (lockHolder.c as PowerManager.WakeLock?)?.release()
            }
            return
        }
    }

    /**
     * Works like releaseWakeLock, but for the WifiLock in c, started by case 23.
     */
    private fun releaseWifiLock() {
        val lockHolder = target as A.f_2?
        val acquired = argument as AtomicBoolean?

        synchronized(lockHolder!!) {
            if (acquired!!.get()) {
                (lockHolder.c as WifiManager.WifiLock?)?.release()
            }
            return
        }
    }

    /**
     * Builds a Surface over a new SurfaceTexture on the renderer's texture m, sized from
     * request.b, and hands it to the request together with a callback built from processor,
     * request, texture and surface; v counts these set-ups.
     */
    private fun setupSurface() {
        val processor = target as R.c_2?
        val request = argument as B0_2?
        processor!!.v++

        val renderer = processor.a_3
        T.i_2.d(renderer!!.a, true)
        T.i_2.c(renderer.c)

        val surfaceTexture = SurfaceTexture(renderer.m)
        surfaceTexture.setDefaultBufferSize(request!!.b!!.width, request.b!!.height)

        val surface = Surface(surfaceTexture)

        val executor = processor.c
        val listener = h_2(10, processor, request)
        // listener and executor are stored, and k_2 is read, in one critical section on request.a;
        // if k_2 already holds a value, it is delivered to the new listener on the executor right
        // away.
        val currentInfo = synchronized(request.a) {
            request.l = listener
            request.m = executor
            request.k_2
        }

        if (currentInfo != null) {
            executor!!.execute(v0_2(listener, currentInfo, 0))
        }

        request.a(
            surface,
            processor.c,
            R.b_2(processor, request, surfaceTexture, surface)
        )

        // The frame listener is attached last, after the surface has been handed to the request,
        // and its callbacks arrive on processor.d.
        surfaceTexture.setOnFrameAvailableListener(processor, processor.d)
    }
}
