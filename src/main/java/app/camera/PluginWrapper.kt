/*
 * Holds one delegate object and plays whichever role the integer type picked by its constructor
 * calls for, with each interface method casting the delegate to the kind it expects. The roles
 * include a ground-overlay options builder, an image-reader wrapper that re-wraps every acquired
 * image, a future callback that completes a list completer, a preferences store for stored
 * messages, and a camera feature-group resolver. The TimeIndex-style methods mostly return fixed
 * values. The companion object adds a lazily created shared instance, recursive JSON-to-collection
 * conversion, registration of a video event channel, wrapping of images, and classification of
 * network transports.
 */
package app.camera

import maps.GroundOverlaySink

import core.Closeables
import core.ImageGeometry
import androidx.camera.core.ImageProxy
import core.ImageReaderSource
import core.SessionConfig
import core.SettableImageProxy

import app.channel.MessageCodec
import app.channel.StreamHandlerAdapter

import app.runner.ListenerTask

import impl.CameraInfoInternal
import impl.ImageAvailableListener
import impl.ImageReaderProxy
import impl.Tags

import transport.Headers

import view.ViewCallback
import view.ViewHost

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

import futures.AsyncFunction
import futures.FutureCallback
import futures.FutureUtils
import futures.ListFuture

import index.TimeIndex
import segment.IndexEntry
import context.ContextHolder
import printing.HtmlPrintClient
import trace.Tracing
import stream.ClientStream
import stream.StreamState
import encoding.Base64Encoding
import concurrent.PendingResult
import function.Mapper
import camerainternal.CameraCheckException
import camerainternal.CameraImageInfo
import info.CaptureInfo
import events.EventSinkAdapter
import androidx.core.util.Preconditions
import widget.TextViewHelper
import quirks.DeviceQuirks
import layout.LayoutSettings
import resolver.ResolveResult
import resolver.Supported
import resolver.Unsupported
import group.FeatureGroup
import feature.Feature
import logging.Logger

import android.content.SharedPreferences
import android.graphics.Rect
import android.net.NetworkCapabilities
import android.util.Size
import android.view.Surface
import android.widget.TextView

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.D_2

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeoutException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Holds one of several delegates; [type] selects the role an instance plays. */
class PluginWrapper : GroundOverlaySink, FutureCallback<Any?>, ImageReaderProxy, AsyncFunction<Any?, Any?>,
    CallbackToFutureAdapter.Resolver<List<Any?>>, ViewCallback, TimeIndex {

    /**
     * Fixed at construction. equals, hashCode and toString branch on 8, and onFailure and
     * onSuccess branch on 7, so the value must match the delegate kind that later calls cast to.
     */
    val type: Int
    /**
     * May stay null after some constructors. getPreferences fills it lazily, and every other cast
     * here assumes it already holds the matching kind.
     */
    var delegate: Any? = null

    /**
     * The flag is not read and the delegate stays null. getInstance uses this constructor with
     * type 4, so getPreferences can later fill the delegate.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Stores the delegate as given. For example, registerVideoEvents passes its channel handle
     * with type 12.
     */
    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    /**
     * Only types 1, 2, 6, 16 and 29 get a dedicated delegate. Any other value, for example 3 or 4,
     * falls to the SmallDisplaySizeQuirk lookup.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            1 -> delegate = DeviceQuirks.all.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
            2 -> delegate = DeviceQuirks.all.get(ExtraCroppingQuirk::class.java)
            6 -> delegate = GroundOverlayOptions()
            16 -> delegate = D_2()
            29 -> delegate = LayoutSettings(5, 1.0f, false)
            else -> delegate = DeviceQuirks.all.get(SmallDisplaySizeQuirk::class.java)
        }
    }

    /**
     * Type 8 wraps the three values in an ImageGeometry, which then drives equals, hashCode and
     * toString.
     */
    constructor(size: Size, rect: Rect, rotation: Int) {
        type = 8
        delegate = ImageGeometry(size, rect, rotation)
    }

    constructor(textView: TextView) {
        type = 5
        delegate = TextViewHelper(textView)
    }

    /**
     * Only the uuid is kept, as the delegate under type 19.
     */
    constructor(uuid: UUID, count: Int, value: ByteArray?, uuidCollection: Array<UUID>?) {
        type = 19
        delegate = uuid
    }

    /**
     * Needs an HtmlPrintClient delegate. It sends "onHtmlError" with the error text and the job
     * index over the job handle's channel, passing null so that no reply is awaited.
     */
    fun reportHtmlError(error:String) {
        var job=(delegate as HtmlPrintClient).job;
        val handle = job.handle
        val map = HashMap<String, Any?>()
        map["error"] = error
        map["job"] = job.index
        (handle.channel as MethodChannel).invokeMethod("onHtmlError", map, null)
    }

    /**
     * Returns null both when nothing is stored under the sender and when the stored text is not
     * valid JSON. Otherwise nested arrays and objects become lists and maps, and "to" is set to
     * the sender. For example, {"data":{"a":1}} stored for "x" becomes {message={data={a=1},
     * to=x}}.
     */
    fun getStoredMessage(sender:String):HashMap<String,Any>? {
        var json = getPreferences().getString(sender,null)
        if (json != null) {
            try {
                val message = HashMap<String, Any>(1)
                var map = JSONObject(json).toMap()
                map["to"]=sender
                message["message"] = map
                return message;
            } catch (e: JSONException) {
                e.printStackTrace();
                return null;
            }
        }
        return null
    }

    /**
     * The stored message goes first, then "sender," is cut from the comma-separated id list. For
     * example, "a,b," with sender "a" becomes "b,". A missing key reads as an empty string, so
     * nothing is rewritten.
     */
    fun removeNotificationId(sender:String) {
        getPreferences().edit().remove(sender).apply()
        var ids=getPreferences().getString("notification_ids","")!!
        if (!ids.isEmpty()) {
            ids=ids.replace("$sender,","")
            getPreferences().edit().putString("notification_ids",ids).apply();
        }
    }

    /**
     * Opens the named preferences file in mode 0 on first use and caches it in the delegate. An
     * instance built with another delegate fails the cast instead.
     */
    fun getPreferences():SharedPreferences {
        if (delegate==null) {
            delegate=ContextHolder.context.getSharedPreferences("io.flutter.plugins.firebase.messaging", 0);
        }
        return delegate as SharedPreferences
    }

    /**
     * Data, when present, switches the stream to GET and is carried as a Base64 query string. For
     * example, method "pkg.Svc/Call" with data gives "/pkg.Svc/Call?" plus the encoded bytes.
     * Headers are sent while holding the stream state's lock.
     */
    fun writeRequest(exchange: Headers, data: ByteArray?) {
        Tracing.begin()
        var path = "/" + (delegate as ClientStream).method.fullName
        if (data != null) {
            (delegate as ClientStream).useGet = true
            path += "?" + Base64Encoding.BASE64.encode(data)
        }
        synchronized((delegate as ClientStream).state.lock) {
            StreamState.sendHeaders((delegate as ClientStream).state, exchange, path)
        }
    }

    /**
     * Returns 0 for any call, like several of the timing methods below that ignore their
     * arguments.
     */
    override fun getTimestampNs(): Long {
        return 0;
    }

    override fun close() {
        (delegate as ImageReaderSource).close()
    }

    override fun getDuration(sortedBy:Long):Long {
        return 1
    }

    override fun setZIndex(zIndex:Float) {
        (delegate as GroundOverlayOptions).zIndex(zIndex)
    }

    /**
     * A null image from the source stays null, and any other image is re-wrapped by wrapImage with
     * a fresh size and image info.
     */
    override fun acquireLatestImage(): ImageProxy? {
        return wrapImage((delegate as ImageReaderSource).acquireLatestImage())
    }

    /**
     * The mapper runs synchronously inside this call, so an exception it throws escapes apply
     * rather than failing the returned future.
     */
    override fun apply(p0:Any?):PendingResult<Any?> {
        return FutureUtils.immediateFuture((delegate as Mapper<Any?, Any?>).apply(p0))
    }

    override fun getStartTime(sortedBy:Long):Long {
        return 0;
    }

    /**
     * Ignores start and always returns end.
     */
    override fun pickSecond(start:Long, end:Long):Long {
        return end
    }

    override fun setAnchor(u:Float, v:Float) {
        (delegate as GroundOverlayOptions).anchor(u,v)
    }

    override fun setTransparency(transparency:Float) {
        (delegate as GroundOverlayOptions).transparency(transparency)
    }

    override fun getImageFormat():Int {
        return (delegate as ImageReaderSource).getImageFormat()
    }

    override fun setImage(image:BitmapDescriptor) {
        (delegate as GroundOverlayOptions).image(image)
    }

    override fun getHeight():Int {
        return (delegate as ImageReaderSource).getHeight()
    }

    override fun getSurface():Surface {
        return (delegate as ImageReaderSource).getSurface()
    }

    override fun getOffset(head:Long, tail:Long):Long {
        return 0
    }

    override fun getWidth():Int {
        return (delegate as ImageReaderSource).getWidth()
    }

    override fun release() {
        return (delegate as ImageReaderSource).release()
    }

    /**
     * Returns one above Long.MIN_VALUE whatever the arguments are.
     */
    override fun getUnsetTime(start:Long, out:Long):Long {
        return Long.MIN_VALUE+1;
    }

    /**
     * Ignores the argument and returns the delegate as an IndexEntry, so a null delegate yields
     * null.
     */
    override fun getFrameInfo(outputBuffer:Long):IndexEntry? {
        return delegate as IndexEntry?
    }

    override fun setPositionFromBounds(bounds:LatLngBounds) {
        (delegate as GroundOverlayOptions).positionFromBounds(bounds)
    }

    /**
     * checkState throws IllegalStateException if this ListFuture already has a completer, so each
     * ListFuture accepts one attach. The returned label embeds this wrapper's toString.
     */
    override fun attachCompleter(completer:CallbackToFutureAdapter.Completer<List<Any?>>):Any? {
        val listFuture = delegate as ListFuture<Any?>
        Preconditions.checkState(listFuture.completer == null, "The result can only set once!")
        listFuture.completer = completer
        return "ListFuture[" + this + "]"
    }

    /**
     * Type 7 only closes its image. Otherwise a TimeoutException fails the completer, while any
     * other error completes it with an empty list. For example, an IOException yields [].
     */
    override fun onFailure(t:Throwable) {
        when (type) {
            7 -> (delegate as ImageProxy).close()
            else -> {
                val completer = delegate as CallbackToFutureAdapter.Completer<List<Any?>>
                if (t is TimeoutException) {
                    completer.setException(t)
                } else {
                    completer.set(Collections.EMPTY_LIST)
                }
            }
        }
    }

    /**
     * Type 7 ignores results. Others copy the list into a new ArrayList before completing, so
     * later changes to the source list do not reach the result. A null argument fails the List
     * cast.
     */
    override fun onSuccess(list:Any?) {
        when (type) {
            7 -> return
            else -> {
                val items = ArrayList(list as List<*>)
                (delegate as CallbackToFutureAdapter.Completer<List<Any?>>).set(items)
            }
        }
    }

    /**
     * width must not be null. Without height the Maps API derives it from the image's aspect
     * ratio.
     */
    override fun setPosition(location:LatLng, width:Float?, height:Float?) {
        if (height != null) {
            (delegate as GroundOverlayOptions).position(location, width!!, height)
        } else {
            (delegate as GroundOverlayOptions).position(location, width!!)
        }
    }

    /**
     * Type 8 delegates equals (against another type-8 wrapper), hashCode and toString to its
     * geometry, so all three stay consistent.
     */
    override fun equals(other:Any?):Boolean {
        return when (type) {
            // The other wrapper's delegate, not the wrapper itself, goes to ImageGeometry.equals,
            // so two type-8 wrappers with equal geometry compare equal. Every other type falls
            // back to identity.
            8 -> other is PluginWrapper && other.type == 8 && (delegate as ImageGeometry).equals(other.delegate)
            else -> super.equals(other)
        }
    }

    override fun getLatency(head:Long, tail:Long):Long {
        return 0
    }

    /**
     * Registers a ListenerTask built from code 8, this wrapper and the listener on the source,
     * rather than the listener itself.
     */
    override fun addListener(listener:ImageAvailableListener, executor:Executor) {
        return (delegate as ImageReaderSource).addListener(ListenerTask(8,this,listener), executor)
    }

    override fun hashCode():Int {
        return when (type) {
            8 -> (delegate as ImageGeometry).hashCode()
            else -> super.hashCode()
        }
    }

    override fun getMaxImages():Int {
        return (delegate as ImageReaderSource).getMaxImages()
    }

    override fun getDurationRange(sortedBy:Long, to:Long):Long {
        return 1
    }

    override fun acquireNextImage(): ImageProxy? {
        return wrapImage((delegate as ImageReaderSource).acquireNextImage())
    }

    override fun setVisible(visible:Boolean) {
        (delegate as GroundOverlayOptions).visible(visible)
    }

    /**
     * Needs a ViewHost delegate. The flag is applied through the host's controller to the host's
     * target.
     */
    fun setEnabled(enabled:Boolean) {
        val host= delegate as ViewHost
        host.controller.setEnabled(host.target, enabled)
    }

    override fun toString():String {
        return when (type) {
            8 -> (delegate as ImageGeometry).toString()
            else -> super.toString()
        }
    }

    /**
     * Always reports ready.
     */
    override fun isReady():Boolean {
        return true
    }

    override fun setBearing(bearing:Float) {
        (delegate as GroundOverlayOptions).bearing(bearing)
    }

    override fun setClickable(clickable:Boolean) {
        (delegate as GroundOverlayOptions).clickable(clickable)
    }

    companion object {
        /**
         * Public and writable, so it can be preset or replaced. getInstance only creates a type-4
         * instance with a null delegate while this is null.
         */
        @JvmField
        var instance:PluginWrapper?=null

        @JvmStatic
        fun getInstance():PluginWrapper {
            if (instance==null) {
                instance=PluginWrapper(4, false)
            }
            return instance!!
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun JSONArray.toList(): ArrayList<Any> {
            var list = ArrayList<Any>()
            for (i in 0 until length()) {
                var value = this[i]
                if (value is JSONArray) {
                    value = value.toList()
                } else if (value is JSONObject) {
                    value = value.toMap()
                }
                list.add(value)
            }
            return list
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun JSONObject.toMap(): HashMap<String, Any> {
            var map = HashMap<String, Any>()
            keys().forEach { key ->
                var value = this[key]
                if (value is JSONArray) {
                    value = value.toList()
                } else if (value is JSONObject) {
                    value = value.toMap()
                }
                map[key] = value
            }
            return map
        }

        @JvmStatic
        fun registerVideoEvents(messenger: BinaryMessenger, instanceName: String): PluginWrapper {
            val eventHandler=ChannelHandle(7)
            val event=EventSinkAdapter(eventHandler, 12)
            val eventName = if (instanceName.isNotEmpty()) {
                "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents.$instanceName"
            } else {
                "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents"
            }
            val handler = StreamHandlerAdapter(event, 0)
            EventChannel(
                messenger, eventName, MessageCodec.INSTANCE
            ).setStreamHandler(handler)
            return PluginWrapper(eventHandler, 12)
        }

        @JvmStatic
        fun wrapImage(image: ImageProxy?): SettableImageProxy? {
            if (image == null) {
                return null
            }
            val tags = Tags.EMPTY
            return SettableImageProxy(
                image,
                Size(image.getWidth(), image.getHeight()),
                CameraImageInfo(CaptureInfo(null, tags, image.getImageInfo().getTimestamp()))
            )
        }

        @JvmStatic
        fun getConnectionTypes(networkCapabilities: NetworkCapabilities?):java.util.ArrayList<String> {
            var result=java.util.ArrayList<String>()
            if(networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                    result.add("wifi")
                }
                if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    result.add("ethernet")
                }
                if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    result.add("vpn")
                }
                if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    result.add("mobile")
                }
                if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    result.add("bluetooth")
                }
                if(result.isEmpty() && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    result.add("other")
                }
                if(result.isEmpty()) {
                    result.add("none")
                }
                return result
            }
            result.add("none")
            return result
        }
    }

    // Tries every subset of the optional features, preferring earlier entries, and returns the first supported group.
    fun resolveFeatureGroupByPriority(
        sessionConfig: SessionConfig,
        optionalFeatures: ArrayList<*>,
        i: Int,
        completed: List<*>
    ): ResolveResult {
        // Base case, once every optional feature has been taken or skipped. Adding the chosen list
        // to the required set gives a set, so duplicates collapse.
        if (i >= optionalFeatures.size) {
            val features = (sessionConfig.features as Set<*>) + completed
            Logger.debug(
                "DefaultFeatureGroupResolver",
                "getFeatureListResolvedByPriority: features = " + features + ", useCases = " + sessionConfig.useCases
            )
            // Needs a CameraInfoInternal delegate. Each feature is checked alone first, and the
            // first unsupported one ends the check before the whole-group check runs.
            val cameraInfo = delegate as CameraInfoInternal
            val resolvedFeatureGroup = FeatureGroup(features)
            for (item in features) {
                val feature = item as Feature
                if (!feature.isSupported(sessionConfig, cameraInfo)) {
                    Logger.debug(
                        "CameraInfoInternal",
                        "$feature is not supported."
                    )
                    return Unsupported.INSTANCE
                }
            }
            // Either failure from the group check is logged and reported as Unsupported rather
            // than thrown.
            try {
                Closeables.checkSupported(cameraInfo, sessionConfig, resolvedFeatureGroup)
            } catch (e: IllegalArgumentException) {
                Logger.warn(
                    "CameraInfoInternal",
                    "CameraInfoInternal.isResolvedFeatureGroupSupported failed",
                    e
                )
                return Unsupported.INSTANCE
            } catch (e2: CameraCheckException) {
                Logger.warn(
                    "CameraInfoInternal",
                    "CameraInfoInternal.isResolvedFeatureGroupSupported failed",
                    e2
                )
                return Unsupported.INSTANCE
            }
            return Supported(
                FeatureGroup(features)
            )
        }
        // Tries including the feature before skipping it. With optional [A, B], the subsets tried
        // are {A,B}, {A}, {B} and then {}, so up to 2^n leaves are reached.
        val optionalFeature = optionalFeatures[i]
        val withFeature = ArrayList<Any?>(completed.size + 1)
        withFeature.addAll(completed)
        withFeature.add(optionalFeature)
        val feasible: ResolveResult =
            resolveFeatureGroupByPriority(sessionConfig, optionalFeatures, i + 1, withFeature)
        if (feasible is Supported) {
            return feasible
        }
        // Reached only when no subset that includes this feature was supported, and it retries the
        // rest without it.
        return resolveFeatureGroupByPriority(sessionConfig, optionalFeatures, i + 1, completed)
    }
}
