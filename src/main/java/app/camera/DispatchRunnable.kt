/*
 * Runs one deferred action chosen by the integer kind, using a target object and two arguments
 * stored at construction. run() switches on kind, casts the three fields to the types that branch
 * expects, and then does the work. The branches cover camera and session option updates that
 * complete a future, WebView client events sent over a Flutter message channel, Cronet upload,
 * redirect and failure handling, audio track release, fragment transitions, and calls into
 * Firestore, Crashlytics, Remote Config and Firebase Auth helpers. The object holds no mutable
 * state of its own, so each instance does the same thing every time it runs. Callers must pair
 * each kind with matching argument types, or run() throws ClassCastException.
 */
package app.camera

import android.content.Context
import android.media.AudioTrack
import android.os.Handler
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.I0_2
import androidx.lifecycle.E_2
import audio.Pool
import channels.ChannelTask
import collect.Lists
import collect.Transaction
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.appcheck.safetynet.internal.SafetyNetAppCheckProvider
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.core.AsyncEventListener
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import control.CameraControl
import control.FlowCaptureResult
import core.Request
import cronet.CronetException
import cronet.CronetRequest
import cronet.RequestCallback
import cronet.ResponseHandler
import cronet.UploadRunnable
import cronet.UploadSink
import dispatch.ResultDispatcher
import failures.FailureInfo
import format.HexFormatter
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugins.firebase.auth.q_2
import java.io.OutputStream
import java.net.URI
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Semaphore
import listener.ListenerEntry
import listener.ResultCallback
import media.PeriodId
import metrics.MetricsReporter
import model.Source
import navigation.Bridge
import navigation.NavigationResult
import navigation.PluginDelegate
import output.Releaser
import playback.Composite
import playback.DeferredCallback
import playback.FragmentBuilder
import requests.TrackedRequest
import resolve.Resolver
import results.ResultInfo
import session.SessionControl
import session.TaskRunnable
import socket.SocketPeer
import tracing.TraceUtils
import util.StringUtils
import webview.InstanceManager
import webview.WebViewClientWrapper

/**
 * The three values are typed Any? so that one class can serve every branch. Which concrete types
 * they must hold is decided entirely by kind, and any kind outside 0 to 28 falls through to the
 * Firebase Auth token branch.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Fixes kind to 7, so run() applies the request through the camera control's options handler
     * and completes the completer.
     */
    constructor(target: CameraControl, request: Request, completer: CallbackToFutureAdapter.Completer<Any?>) : this(target, request, completer, 7)

    /**
     * Fixes kind to 9, the SessionControl counterpart of kind 7, which goes through optionsUpdater
     * instead.
     */
    constructor(target: SessionControl, request: Request, completer: CallbackToFutureAdapter.Completer<Any?>) : this(target, request, completer, 9)

    override fun run() {
        // Each branch casts before it acts, so a wrongly paired argument fails at its cast.
        when (kind) {
            0 -> {
                val monitor = target as CaptureSessionState
                val requestListener = firstArg as RequestListener
                val request = secondArg as TrackedRequest
                // The state list is cast to MutableList before the request is removed. remove
                // drops the first equal entry and does nothing if the request is no longer
                // tracked.
                Log.d("RequestMonitor", "RequestListener $requestListener done $monitor")
                (monitor.state as MutableList<Any?>).remove(request)
            }

            1 -> {
                val throwable = target as Throwable?
                val callback = firstArg as ResultCallback
                val result = secondArg as List<*>
                // A non-null throwable takes priority, so the result list is ignored whenever an
                // error is present.
                if (throwable != null) {
                    callback.delegate.onError(throwable)
                } else {
                    callback.delegate.onResult(result)
                }
            }

            2 -> {
                val listenerList = target as ArrayList<ListenerEntry>
                val value = firstArg as E_2
                val tag = secondArg as String?
                try {
                    // find returns the first entry whose tag equals the given tag. A null tag
                    // matches an entry whose tag() is null, and if nothing matches the safe calls
                    // skip the update.
                    val listener = listenerList.find { it.tag() == tag }
                    // An IllegalArgumentException raised by the lookup or by j is caught below and
                    // the update is dropped.
                    listener?.liveData()?.j(value)
                } catch (exception: IllegalArgumentException) {
                }
            }

            3 -> {
                val wrapper = target as WebViewClientWrapper
                val webView = firstArg as WebView
                val request = secondArg as ClientCertRequest
                val clientApi = wrapper.api
                val hostUtils = HexFormatter(3)
                val pigeonRegistrar = clientApi.registrar
                val pigeonInstanceManager = pigeonRegistrar.instanceManager as InstanceManager
                // The event reaches Dart only when the wrapper is registered in the instance
                // manager. Otherwise the missing-instance error is built and no message is sent.
                if (!pigeonInstanceManager.containsInstance(wrapper)) {
                    StringUtils.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val binaryMessenger = pigeonRegistrar.messenger as BinaryMessenger
                    val messageCodec = pigeonRegistrar.codec()
                    // The channel name selects the Dart-side handler. The arguments are sent in
                    // the order wrapper, webView, request, and the reply goes to a ReplyCallback
                    // tagged 28.
                    BasicMessageChannel(
                        binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                        messageCodec,
                        null
                    )
                        .send(
                            listOf(
                                wrapper,
                                webView,
                                request
                            ), ReplyCallback(hostUtils, 28)
                        )
                }
            }

            4 -> {
                val wrapper = target as WebViewClientWrapper
                val webView = firstArg as WebView
                val request = secondArg as WebResourceRequest
                val clientApi = wrapper.api
                val hostUtils = HexFormatter(3)
                val pigeonRegistrar = clientApi.registrar
                val pigeonInstanceManager = pigeonRegistrar.instanceManager as InstanceManager
                // Same registration check as kind 3, for the requestLoading callback.
                if (!pigeonInstanceManager.containsInstance(wrapper)) {
                    StringUtils.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val binaryMessenger = pigeonRegistrar.messenger as BinaryMessenger
                    val messageCodec = pigeonRegistrar.codec()
                    // Same send pattern as kind 3, but on the requestLoading channel and with a
                    // ReplyCallback tagged 29.
                    BasicMessageChannel(
                        binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                        messageCodec,
                        null
                    )
                        .send(
                            listOf(
                                wrapper,
                                webView,
                                request
                            ), ReplyCallback(hostUtils, 29)
                        )
                }
            }

            5 -> {
                val metrics = target as MetricsReporter
                val pageName = firstArg as String
                val parameters = secondArg
                // When logger is null the safe call skips logging entirely. The third argument is
                // always null here.
                metrics.logger?.log(pageName, parameters, null)
            }

            6 -> {
                val control = target as CameraControl
                val activeTask = firstArg as Runnable
                val inactiveTask = secondArg as Runnable
                // isActive is read when the runnable executes, not when it was built, so the
                // chosen task reflects the control's state at that moment.
                if (control.isActive) activeTask.run() else inactiveTask.run()
            }

            7 -> {
                val control = target as CameraControl
                val request = firstArg as Request
                val completer = secondArg as CallbackToFutureAdapter.Completer<Any?>
                try {
                    // set(null) is reached only if applyOptions returns normally. A
                    // RuntimeException is passed to the future instead of escaping the runnable,
                    // while other throwables still propagate.
                    control.optionsHandler.applyOptions(request)
                    completer.set(null)
                } catch (exception: RuntimeException) {
                    completer.setException(exception)
                }
            }

            8 -> {
                val handler = target as ResultDispatcher
                val flowCaptureResult = firstArg as FlowCaptureResult
                val entry = secondArg as Map.Entry<*, *>
                // Passes the capture result and map entry straight to the dispatcher.
                handler.dispatch(flowCaptureResult, entry)
            }

            9 -> {
                val control = target as SessionControl
                val request = firstArg as Request
                val completer = secondArg as CallbackToFutureAdapter.Completer<Any?>
                try {
                    // Same completion rule as kind 7: success sets null and a RuntimeException
                    // fails the future.
                    control.optionsUpdater.updateOptions(request)
                    completer.set(null)
                } catch (exception: RuntimeException) {
                    completer.setException(exception)
                }
            }

            10 -> {
                val control = target as SessionControl
                val enabledTask = firstArg as Runnable
                val disabledTask = secondArg as Runnable
                // The runnable is chosen from isEnabled at execution time.
                if (control.isEnabled) enabledTask.run() else disabledTask.run()
            }

            11 -> {
                val sink = target as UploadSink
                val callbackName = firstArg as String
                val job = secondArg as UploadRunnable
                // This trace section must be closed on every path. The normal path closes it after
                // the try, and the outer catch closes it before rethrowing.
                TraceUtils.beginSection("Cronet JavaUploadDataSinkBase#executeOnUploadExecutor $callbackName running callback")
                try {
                    val request = sink.request
                    try {
                        // A failure inside the upload job is converted into a CronetException on
                        // the request and not rethrown, so the normal path still ends the trace
                        // section.
                        job.run()
                    } catch (throwable: Throwable) {
                        request.failWithException(CronetException("Exception received from UploadDataProvider", throwable))
                    }
                } catch (throwable: Throwable) {
                    // This catch handles failures from sink.request or from failWithException. If
                    // endSection also throws, that error is attached as suppressed so the original
                    // throwable still surfaces.
                    try {
                        Trace.endSection()
                    } catch (suppressed: Throwable) {
                        throwable.addSuppressed(suppressed)
                    }
                    throw throwable
                }
                Trace.endSection()
            }

            12 -> {
                val request = target as CronetRequest
                val location = firstArg as String
                val callback = secondArg as RequestCallback
                // The location is resolved against the current URL. For example, a current path
                // /a/b with location c gives /a/c, with the scheme and host kept, while an
                // absolute location replaces the URL entirely.
                request.redirectUrl = URI.create(request.currentUrl).resolve(location).toString()
                // The resolved redirect is appended, so urlChain records every hop in order.
                request.urlChain.add(request.redirectUrl)
                // The state change is requested with a TaskRunnable built from this request and
                // its callback.
                request.transitionState(2, 3, TaskRunnable(5, request, callback))
            }

            13 -> {
                val request = target as ChannelTask
                val info = firstArg as ResultInfo
                val error = secondArg as FailureInfo
                val cronetRequest = request.owner as CronetRequest
                // An exception from the handler's onFailed is reported rather than rethrown, so a
                // throwing handler does not skip finish or the counter decrement.
                try {
                    (request.handler as ResponseHandler).onFailed(cronetRequest, info, error)
                } catch (exception: Exception) {
                    CronetRequest.reportCallbackFailure(cronetRequest, "onFailed", exception)
                }
                request.finish()
                // Decrements the engine's active request count after the task finishes.
                cronetRequest.engine.activeRequestCount.decrementAndGet()
            }

            14 -> {
                val builder = target as FragmentBuilder
                val transaction = firstArg as Transaction
                val readingPeriod = secondArg as PeriodId?
                val config = builder.config
                // With a non-empty queue, the first key becomes playing and readingPeriod must be
                // non-null, or the !! throws. An empty queue leaves playing and reading as they
                // were.
                val keys = transaction.queue()
                // The resolver's fields are updated in place. It is shared through config, so
                // whoever reads config.resolver sees these changes.
                val policy = config.resolver
                val graph = config.graph
                policy.periods = Lists.copyOf(keys)
                if (keys.isNotEmpty()) {
                    policy.playing = keys[0] as PeriodId
                    policy.reading = readingPeriod!!
                }
                // current is computed only when it is still null, so a value set earlier is kept.
                // It is derived from the new periods, the playing period and the source.
                if (policy.current as PeriodId? == null) {
                    policy.current = Resolver.findCurrent(
                        graph,
                        policy.periods as Lists,
                        policy.playing as PeriodId?,
                        policy.source as Source
                    )
                }
                // Runs last, after periods, playing, reading and current are all set for this
                // transaction.
                policy.update((graph as Composite).timeline())
            }

            15 -> {
                val track = target as AudioTrack
                val handler = firstArg as Handler
                val releaser = secondArg as Releaser
                // The finally block below runs even if flush or release throws, so the releaser
                // callback and the pool reference count are always handled.
                try {
                    track.flush()
                    track.release()
                } finally {
                    // The callback is posted only while the handler's looper thread is alive,
                    // because a message posted to a finished looper would not run.
                    if (handler.looper.thread.isAlive) {
                        handler.post(DeferredCallback(releaser, 4))
                    }
                    val lock = Pool.lock
                    // The count is changed only under Pool.lock, so concurrent releases cannot
                    // both see the same value.
                    synchronized(lock) {
                        Pool.refCount--
                        if (Pool.refCount == 0) {
                            // The count reaching zero means this was the last user. For example,
                            // with two tracks the count goes 2 to 1 and the executor is kept, then
                            // 1 to 0 and it is shut down and cleared. The !! requires the executor
                            // to still be set at that point.
                            val executor = Pool.executor!!
                            executor.shutdown()
                            Pool.executor = null
                        }
                    }
                }
            }

            16 -> {
                val container = target as ViewGroup
                val view = firstArg as View
                val entry = secondArg as androidx.fragment.app.e_2
                // The view transition on the container is ended before the entry is passed on.
                container.endViewTransition(view)
                entry.c.a.c(entry)
            }

            17 -> {
                val exitSide = target as I0_2
                val enterSide = firstArg as I0_2
                val transition = secondArg as androidx.fragment.app.n_2
                val oldFragment = exitSide.c
                val newFragment = enterSide.c
                // When transition.o is true the entering side's fragment is used, otherwise the
                // exiting side's.
                val isPop = transition.o
                if (isPop) {
                    newFragment.getEnterTransitionCallback()
                } else {
                    oldFragment.getEnterTransitionCallback()
                }
            }

            18 -> {
                val api = target as GoogleApiAvailability
                val context = firstArg as Context
                val source = secondArg as TaskCompletionSource<String?>
                // Forwards the availability API, context and completion source unchanged to the
                // provider's static helper.
                SafetyNetAppCheckProvider.c(api, context, source)
            }

            19 -> {
                val crashlytics = target as CrashlyticsCore
                val exception = firstArg as Throwable
                val tags = secondArg as Map<String, String>
                // Passes the throwable and its tag map to the Crashlytics helper together with the
                // core instance.
                CrashlyticsCore.i(crashlytics, exception, tags)
            }

            20 -> {
                val listener = target as AsyncEventListener
                val value = firstArg
                val error = secondArg as FirebaseFirestoreException
                // The value and error are handed over together, and either may be absent.
                AsyncEventListener.a(listener, value, error)
            }

            21 -> {
                val client = target as FirestoreClient
                val input = firstArg as BundleReader
                val task = secondArg as LoadBundleTask
                // The bundle reader and its load task are forwarded to the client's static helper.
                FirestoreClient.c(client, input, task)
            }

            22 -> {
                val client = target as FirestoreClient
                val operations = firstArg as List<*>
                val source = secondArg as TaskCompletionSource<Void?>
                // The operation list and its completion source are forwarded unchanged.
                FirestoreClient.e(client, operations, source)
            }

            23 -> {
                val client = target as FirestoreClient
                val key = firstArg as String
                val source = secondArg as TaskCompletionSource<Void?>
                // The key and completion source are forwarded unchanged.
                FirestoreClient.i(client, key, source)
            }

            24 -> {
                val task = target as Runnable
                val errorArray = firstArg as Array<Throwable>
                val semaphore = secondArg as Semaphore
                // Passes the task, a shared error array and a semaphore to the queue helper.
                AsyncQueue.b(task, errorArray, semaphore)
            }

            25 -> {
                val callable = target as Callable<Any?>
                val executor = firstArg as Executor
                val source = secondArg as TaskCompletionSource<Any?>
                // Passes the callable, the executor and the completion source to the queue helper.
                AsyncQueue.c(callable, executor, source)
            }

            26 -> {
                val listener = target as BiConsumer<String, ConfigContainer>
                val key = firstArg as String
                val container = secondArg as ConfigContainer
                // Passes the listener, key and container to the parameter handler helper.
                ConfigGetParameterHandler.a(listener, key, container)
            }

            27 -> {
                val bridge = target as Bridge
                val reason = firstArg as String
                val result = secondArg as NavigationResult
                val pluginDelegate = bridge.host.plugin as PluginDelegate
                val scrollAdjustment = pluginDelegate.scroll

                // The reason is stored before the response is handled, so it is already set when
                // refresh runs.
                pluginDelegate.reason = reason

                val response = result.response()
                // A null response leaves the registry and the dirty flag unchanged, but refresh
                // below still runs.
                if (response != null) {
                    val navigationView = result.viewId()
                    // The response is stored under the result's view id, replacing any earlier
                    // entry for that id.
                    scrollAdjustment.viewState.registry.entries.put(navigationView, response)
                    scrollAdjustment.dirty = true
                }

                scrollAdjustment.refresh()
            }

            28 -> {
                val peer = target as SocketPeer
                val payload = firstArg as ByteArray
                try {
                    (peer.output as OutputStream).write(payload)
                } catch (exception: java.lang.Exception) {
                }
            }

            else -> {
                val plugin = target as io.flutter.plugins.firebase.auth.o_2
                val receiver = firstArg as q_2
                val forceRefresh = secondArg as Boolean
                // With no current user, the receiver gets the no-user error and no token is
                // requested.
                val user = io.flutter.plugins.firebase.auth.k.b(plugin)
                if (user == null) {
                    receiver.a(ResultInfo.noUserError())
                } else {
                    try {
                        val idTokenTask = user.getIdToken(forceRefresh)
                        // Tasks.await blocks the current thread until the token task finishes, and
                        // it throws if called on the main thread. This branch must therefore run
                        // on a background thread.
                        val tokenResult = Tasks.await(idTokenTask)
                        receiver.c(
                            io.flutter.plugins.firebase.auth.Z_2.h(
                                tokenResult
                            )
                        )
                    } catch (exception: Exception) {
                        // Failures from the token task, from waiting on it, or from converting its
                        // result all reach the receiver through this error path.
                        receiver.a(ResultInfo.fromException(exception))
                    }
                }
            }
        }
    }
}
