/*
 * Robolectric tests for RetryPolicyPlugin's static retry helpers and its instance methods. The
 * static helpers choose HTTP fallbacks and backoff delays. The instance methods cover paired UDP
 * channels, crypto engine lookup, Base64 serialisation of lists, a one-time NTP load, preference
 * summaries and a deferred-component channel. The int passed to the constructor picks the
 * instance's behaviour. The NTP test changes NtpClock's static port and timeout and relies on its
 * initialised state surviving between load() calls.
 */
package app.settings

import android.os.SystemClock
import android.util.Base64
import androidx.preference.EditTextPreference
import datasource.CleartextBlockedException
import datasource.DataSourceError
import datasource.HttpResponseCodeException
import fallback.FallbackChoice
import io.flutter.embedding.engine.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import loader.UnexpectedLoadException
import loaderror.LoadErrorDetails
import media.MediaParserException
import ntp.NtpClock
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import retry.RetryFallbackOptions
import rtp.UdpChannel
import java.io.*
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.security.MessageDigest
import javax.crypto.KeyAgreement
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RetryPolicyPluginTest {
    /**
     * Wraps an exception together with the error count that the backoff is computed from.
     */
    private fun err(e: IOException?, count: Int = 1) = LoadErrorDetails(e, count)
    private fun http(code: Int) = err(HttpResponseCodeException(code))

    @Test
    fun httpRetry() {
        // With these options, each listed HTTP code maps to choice 1 with 300 000 ms. Setting the
        // second count to 1 switches 404 to choice 2 with 60 000 ms. Lowering the first and third
        // counts to 1 gives no fallback at all, and so do a 401 and a non-HTTP IOException.
        val both = RetryFallbackOptions(2, 0, 2, 0)
        for (code in listOf(403, 404, 410, 416, 500, 503)) {
            assertEquals(FallbackChoice(1, 300_000), RetryPolicyPlugin.createHttpRetry(both, http(code)))
        }
        assertEquals(FallbackChoice(2, 60_000), RetryPolicyPlugin.createHttpRetry(RetryFallbackOptions(2, 1, 2, 0), http(404)))
        assertNull(RetryPolicyPlugin.createHttpRetry(RetryFallbackOptions(1, 0, 1, 0), http(404)))
        assertNull(RetryPolicyPlugin.createHttpRetry(both, http(401)))
        assertNull(RetryPolicyPlugin.createHttpRetry(both, err(IOException())))
    }

    @Test
    fun backoffDelay() {
        // Plain IOException delays by error count: 1 gives 0 ms, 3 gives 2000 ms and 7 gives 5000
        // ms.
        assertEquals(listOf(0L, 2000L, 5000L), listOf(1, 3, 7).map { RetryPolicyPlugin.computeBackoffDelay(err(IOException(), it)) })
        // Each cause sits inside a plain IOException, so the result depends on the cause and not
        // on the outer type. All of these give one above Long.MIN_VALUE.
        for (e in listOf(MediaParserException("x"), FileNotFoundException(), CleartextBlockedException(), UnexpectedLoadException(null), DataSourceError(2008))) {
            assertEquals(-9223372036854775807L, RetryPolicyPlugin.computeBackoffDelay(err(IOException(e), 3)))
        }
        // DataSourceError 2001 on a second attempt gets a normal 1000 ms delay, unlike code 2008.
        assertEquals(1000L, RetryPolicyPlugin.computeBackoffDelay(err(DataSourceError(2001), 2)))
    }

    @Test
    fun dataChannelPairsEvenAndOddPorts() {
        // The lead channel binds an even local port, and its rtcp channel binds the next port.
        // Both are closed here so the ports are freed.
        val lead = RetryPolicyPlugin(0).createAndOpenDataChannel(0) as UdpChannel
        val rtcp = lead.rtcpChannel!!
        assertEquals(0, lead.getLocalPort() % 2)
        assertEquals(lead.getLocalPort() + 1, rtcp.getLocalPort())
        rtcp.close()
        lead.close()
    }

    @Test
    fun enginesAndEncoding() {
        // Mode 18 resolves ECDH to a KeyAgreement with no provider given. Mode 3 resolves a
        // MessageDigest from the given provider.
        assertTrue(RetryPolicyPlugin(18).getInstance("ECDH", null) is KeyAgreement)
        val digest = MessageDigest.getInstance("SHA-256")
        assertEquals(digest.provider, (RetryPolicyPlugin(3).getInstance("SHA-256", digest.provider) as MessageDigest).provider)

        val list = arrayListOf<Any>("a", 1)
        // The text decodes with Base64.DEFAULT and Java deserialisation back to an equal list. An
        // element that is not serialisable throws NotSerializableException.
        val text = RetryPolicyPlugin(0).encodeListToBase64(list)
        assertEquals(list, ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).readObject())
        assertThrows(NotSerializableException::class.java) { RetryPolicyPlugin(0).encodeListToBase64(listOf(Any())) }
    }

    @Test
    fun loadFetchesNtpOffsetOnce() {
        val loopback = InetAddress.getLoopbackAddress()
        // The port belongs to a socket that is already closed, so no reply comes. load() fails
        // with an IOException after the 2000 ms timeout and leaves NtpClock uninitialised.
        NtpClock.port = DatagramSocket(0, loopback).use { it.localPort }
        NtpClock.timeoutMs = 2000
        val plugin = RetryPolicyPlugin(0)
        assertThrows(IOException::class.java) { plugin.load() }
        assertFalse(NtpClock.isInitialized)

        val server = DatagramSocket(0, loopback)
        var requests = 0
        // Subtracting 2 208 988 800 from this value leaves 1 000 000 s. The final assertion reads
        // that as 1 000 000 000 ms.
        val ntpSeconds = 2_208_988_800L + 1_000_000L
        val t = thread {
            while (true) {
                val p = DatagramPacket(ByteArray(48), 48)
                // Closing the server socket makes receive throw, which ends the loop and lets the
                // thread be joined.
                try { server.receive(p) } catch (e: IOException) { break }
                requests++
                val out = ByteArray(48)
                // Writes the seconds big-endian into bytes 40 to 43 of the reply; every other byte
                // stays zero.
                for (i in 0 until 4) out[40 + i] = (ntpSeconds shr (24 - 8 * i)).toByte()
                server.send(DatagramPacket(out, 48, p.socketAddress))
            }
        }
        NtpClock.port = server.localPort
        plugin.load()
        // The second load sends no packet because the offset is already set, so the server counts
        // one request.
        plugin.load()
        server.close()
        t.join()
        assertEquals(1, requests)
        assertTrue(NtpClock.isInitialized)
        // The offset is the reply's time in milliseconds minus elapsedRealtime at the moment of
        // the fetch.
        assertEquals(1_000_000_000L - SystemClock.elapsedRealtime(), NtpClock.elapsedRealtimeOffsetMs)
    }

    @Test
    fun summaryAndDeferredComponentChannel() {
        // The served AAR has no R class, so no constructor runs: the fields the summary reads are set.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val pref = unsafe.allocateInstance(EditTextPreference::class.java) as EditTextPreference
        ReflectionHelpers.setField(pref, "mContext", RuntimeEnvironment.getApplication())
        // With no text the summary is "Not set"; once mText is set, the summary is that text.
        assertEquals("Not set", RetryPolicyPlugin(0).provideSummary(pref))
        ReflectionHelpers.setField(pref, "mText", "x")
        assertEquals("x", RetryPolicyPlugin(0).provideSummary(pref))

        val messenger = BinaryMessenger()
        // Building the plugin with a DartExecutor registers a handler on
        // flutter/deferredcomponent. That handler answers getDeferredComponentInstallState exactly
        // once and does not report it as not implemented.
        RetryPolicyPlugin(DartExecutor(messenger))
        val reply = messenger.callFromDart("flutter/deferredcomponent", "getDeferredComponentInstallState")
        assertEquals(1, reply.answers)
        assertFalse(reply.notImplemented)
    }
}
