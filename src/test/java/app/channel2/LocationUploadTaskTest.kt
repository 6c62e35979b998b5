package app.channel2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class LocationUploadTaskTest {
    private val app = RuntimeEnvironment.getApplication()
    private val req = R2.j_2("r")

    private fun run(connected: Boolean, closed: Boolean): Pair<X2.h_2, Int> {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
            if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
        val runner = Y2.i_2().apply { if (closed) close() }
        val authority = X2.h_2(app, runner)
        var done = 0
        LocationUploadTask(authority, req, 3, Runnable { done++ }, 1).run()
        return authority to done
    }

    private fun X2.h_2.retries() = d.scheduled.map { it.toList() }

    @Test fun kind1SendsNowOrLaterOrRetries() {
        val (now, d1) = run(connected = true, closed = false)
        assertEquals(listOf(listOf(req, 3)), now.sent.map { it.toList() })
        assertEquals(listOf(5), now.c)
        assertEquals(emptyList<Any>(), now.retries())
        val (later, d2) = run(connected = false, closed = false)
        assertEquals(0, later.sent.size)
        assertEquals(listOf(listOf(req, 3, false)), later.retries())
        val (failed, d3) = run(connected = true, closed = true)
        assertEquals(0, failed.sent.size)
        assertEquals(listOf(listOf(req, 4, false)), failed.retries())
        assertEquals(listOf(1, 1, 1), listOf(d1, d2, d3))
    }

    @Test fun kind2PutsOverlayIntoMap() {
        val data = HashMap<Any, Any>()
        LocationUploadTask(SQLiteDocumentOverlayCache(), "users/u1".toByteArray(), 7, data, 2).run()
        assertEquals(mapOf("users/u1" to 7), data)
    }
}
