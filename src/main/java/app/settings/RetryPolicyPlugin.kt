/*
 * Implements many unrelated callback interfaces in one class; only `getInstance` reads `kind`,
 * choosing a key-agreement or digest object. Its roles include opening a UDP channel pair for RTP
 * data with its RTCP partner, a subtitle parser factory that accepts no format, a clock backed by
 * `SystemClock.elapsedRealtime`, a one-time loader of an NTP clock offset, and a summary provider
 * for text preferences. The companion holds two load-error policies: one picks a fallback after
 * some HTTP failures, the other computes a retry delay from the error count.
 */
package app.settings

import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.Preference.SummaryProvider
import clock.TimeSource
import com.google.crypto.tink.shaded.protobuf.B_2
import com.google.protobuf.a0_2
import crypto.EngineFactory
import datasource.CleartextBlockedException
import datasource.DataSourceError
import datasource.HttpResponseCodeException
import fallback.FallbackChoice
import handlers.CallbackDispatcher
import io.flutter.embedding.engine.DartExecutor
import io.flutter.plugin.common.MethodChannel
import injection.ServiceInjector
import loader.LoadTask
import loader.UnexpectedLoadException
import loaderror.LoadErrorDetails
import media.MediaFormat
import media.MediaParserException
import ntp.NtpClock
import playback.MessageTarget
import retry.RetryFallbackOptions
import rtp.DataChannel
import rtp.DataChannelFactory
import rtp.TransferChannelFactory
import rtp.UdpChannel
import rtputil.RtpSpecs
import sources.DataSourceUtils
import subtitle.CueParser
import subtitle.CueParserFactory
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectOutputStream
import java.security.MessageDigest
import java.security.Provider
import javax.crypto.KeyAgreement

class RetryPolicyPlugin(@JvmField val kind: Int) : CueParserFactory, TimeSource, SummaryProvider<Preference>, B_2, EngineFactory, DataChannelFactory, MessageTarget, LoadTask, a0_2 {

    /**
     * The first argument is ignored; only `kind` is kept.
     */
    constructor(ignored: Any?, kind: Int) : this(kind)

    /**
     * Uses kind 27 and installs a `CallbackDispatcher` with code 26 as the handler of the
     * "flutter/deferredcomponent" method channel on the executor's messenger.
     */
    constructor(executor: DartExecutor) : this(27) {
        val handler = CallbackDispatcher(this, 26)
        MethodChannel(executor.binaryMessenger, "flutter/deferredcomponent").setMethodCallHandler(handler)
        ServiceInjector.instance()
    }

    /**
     * Opens two channels on adjacent ports and returns the one on the even port, with the other as
     * its RTCP channel. If the OS gives 5000, the partner opens 5001 and the first channel is
     * returned; if it gives 5001, the partner opens 5000 and the second channel is returned. On an
     * IOException both channels are closed and the exception rethrown.
     */
    override fun createAndOpenDataChannel(trackId: Int): DataChannel {
        val firstChannel = UdpChannel()
        val secondChannel = UdpChannel()
        return try {
            // Port 0 asks the system for any free port.
            val firstSpec = RtpSpecs.incomingSpec(0)
            firstChannel.dataSource.open(firstSpec)
            val firstPort = firstChannel.getLocalPort()
            // The channel on the even port leads; its partner uses the neighbouring port.
            val firstIsEven = firstPort % 2 == 0
            val secondSpec = RtpSpecs.incomingSpec(if (firstIsEven) firstPort + 1 else firstPort - 1)
            secondChannel.dataSource.open(secondSpec)
            if (firstIsEven) firstChannel.rtcpChannel = secondChannel else secondChannel.rtcpChannel = firstChannel
            if (firstIsEven) firstChannel else secondChannel
        } catch (e: IOException) {
            DataSourceUtils.closeQuietly(firstChannel)
            DataSourceUtils.closeQuietly(secondChannel)
            throw e
        }
    }

    /**
     * `supportsFormat` always answers false, so callers that check first never reach this throw.
     */
    override fun create(format: MediaFormat): CueParser = throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")

    /**
     * Returns 1 for every format, without looking at it.
     */
    override fun getCueReplacementBehavior(format: MediaFormat): Int = 1

    override fun supportsFormat(format: MediaFormat): Boolean = false

    override fun createFallbackDataChannelFactory(): DataChannelFactory = TransferChannelFactory()

    /**
     * Kind 18 yields a `KeyAgreement`, any other kind a `MessageDigest`. With a null provider, the
     * JCA default provider lookup is used; an unknown algorithm throws `NoSuchAlgorithmException`.
     */
    override fun getInstance(algo: String?, provider: Provider?): Any = when(kind){
        18 -> if(provider==null) KeyAgreement.getInstance(algo) else KeyAgreement.getInstance(algo, provider)
        else -> if(provider==null) MessageDigest.getInstance(algo) else MessageDigest.getInstance(algo, provider)
    }

    override fun cancelLoad() {}

    override fun handleMessage(messageType: Int, payload: Any?) {}

    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    override fun release() {}

    @Throws(IOException::class)
    fun encodeListToBase64(list: List<*>): String {
        val bos = ByteArrayOutputStream()
        val oos = ObjectOutputStream(bos)
        oos.writeObject(list)
        oos.flush()
        val bytes = bos.toByteArray()
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        // Null or empty text shows the "no value set" string resource instead.
        return if(TextUtils.isEmpty(editTextPreference.text)) editTextPreference.context.getString(R.string.text_no_value_set) else editTextPreference.text
    }

    /**
     * `loaderLock` lets only one loader run at a time, and `valueLock` guards the flag and offset.
     * The flag is checked first so a finished load returns at once. If `loadNtpTimeOffsetMs`
     * throws, `isInitialized` stays false and a later call tries again.
     */
    override fun load() {
        synchronized(NtpClock.loaderLock) {
            val valueLock = NtpClock.valueLock
            synchronized(valueLock) {
                if (NtpClock.isInitialized) return
            }
            // The offset is fetched without holding the value lock.
            val offset = NtpClock.loadNtpTimeOffsetMs()
            synchronized(valueLock) {
                SystemClock.elapsedRealtime()
                NtpClock.elapsedRealtimeOffsetMs = offset
                NtpClock.isInitialized = true
            }
        }
    }

    /**
     * 7 maps to 6; every other code maps to 3.
     */
    fun mapCode(code: Int): Int = when(code){ 7 -> 6 else -> 3 }

    companion object {
        @JvmStatic
        fun createHttpRetry(context: RetryFallbackOptions, errorInfo: LoadErrorDetails): FallbackChoice? {
            val cause = errorInfo.exception as IOException?
            if (cause is HttpResponseCodeException) {
                return when (cause.responseCode) {
                    403, 404, 410, 416, 500, 503 ->
                        if (context.isFallbackAvailable(1)) FallbackChoice(1, 300_000) else if (context.isFallbackAvailable(2)) FallbackChoice(2, 60_000) else null
                    else -> null
                }
            }
            return null
        }
        @JvmStatic
        fun computeBackoffDelay(errorInfo: LoadErrorDetails): Long {
            var cause: Throwable? = errorInfo.exception as IOException?
            while (cause != null) {
                // Errors in this chain are not retried.
                if (cause is MediaParserException
                    || cause is FileNotFoundException
                    || cause is CleartextBlockedException
                    || cause is UnexpectedLoadException
                    || cause is DataSourceError && cause.reason == 2008) {
                    return -9223372036854775807L
                }
                cause = cause.cause
            }
            val errorCount = errorInfo.errorCount
            return ((errorCount - 1) * 1000).coerceAtMost(5000).toLong()
        }
        @JvmField
        var sharedInstance: RetryPolicyPlugin? = null
        @JvmField
        var secondaryInstance: RetryPolicyPlugin? = null
    }
}
