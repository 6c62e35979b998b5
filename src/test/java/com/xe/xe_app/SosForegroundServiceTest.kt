package com.xe.xe_app

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import app.channel2.CaptureController
import com.google.firebase.auth.FirebaseAuth
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLStreamHandler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SosForegroundServiceTest {
    companion object {
        @Volatile var port = 0
        init {
            // Test-only seam: every https URL goes to the local server on 127.0.0.1.
            URL.setURLStreamHandlerFactory { p ->
                if (p != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL) = URL("http", "127.0.0.1", port, u.file).openConnection()
                }
            }
        }
    }

    private val got = CopyOnWriteArrayList<Pair<String, String>>()
    private var status = 200
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            got += ex.requestURI.path + " " + ex.requestHeaders.getFirst("Authorization") to
                ex.requestBody.readBytes().decodeToString()
            ex.sendResponseHeaders(status, -1); ex.close()
        }
        start(); port = address.port
    }

    @After fun stop() { server.stop(0); FirebaseAuth.getInstance().signOut() }

    private fun fix(svc: SosForegroundService, speed: Boolean) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31))
        val l = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.5; longitude = 13.4; accuracy = 8f; elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
            if (speed) this.speed = 2f
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(l)
        idle()
        svc.executor.submit {}.get(10, TimeUnit.SECONDS)
    }

    @Test fun sosStartIsForeground() {
        CaptureController.startSosService(app)
        val i = started().single()
        assertEquals("com.xe.xe_app.START_SOS_SERVICE", i.action)
        val svc = Robolectric.buildService(SosForegroundService::class.java, i).create().startCommand(0, 1).get()
        val n = shadowOf(svc).lastForegroundNotification
        assertEquals("xe_live_location_channel", n.channelId)
        assertTrue(n.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
    }

    @Test fun fixIsPostedWithTokenAndBattery() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50))
        val c = Robolectric.buildService(SosForegroundService::class.java,
            Intent("com.xe.xe_app.LIVE_LOCATION_START").putExtra("uid", "u1")).create().startCommand(0, 1)
        val svc = c.get()
        fix(svc, false)
        assertEquals(emptyList<Any>(), got)
        FirebaseAuth.getInstance().signIn("u1", null)
        fix(svc, false)
        assertEquals(emptyList<Any>(), got)
        FirebaseAuth.getInstance().signIn("u1", "tok")
        fix(svc, true)
        status = 500
        fix(svc, false)
        assertEquals(2, got.size)
        assertEquals("/api/v1/rpc/updateLiveLocation Bearer tok", got[0].first)
        val b = JSONObject(got[0].second)
        assertEquals(52.5, b.getDouble("latitude"), 0.0)
        assertEquals(13.4, b.getDouble("longitude"), 0.0)
        assertEquals(8.0, b.getDouble("accuracy"), 0.0)
        assertEquals(2.0, b.getDouble("speed"), 0.0)
        assertEquals(80, b.getInt("batteryLevel"))
        assertEquals("background", b.getString("source"))
        assertTrue(b.getBoolean("isActive"))
        assertTrue(b.getString("timestamp").matches(Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}Z")))
        assertFalse(JSONObject(got[1].second).has("speed"))
        c.withIntent(Intent("com.xe.xe_app.LIVE_LOCATION_STOP")).startCommand(0, 2)
        assertTrue(shadowOf(svc).isStoppedBySelf)
        assertEquals(emptyList<Any>(), shadowOf(app.getSystemService(LocationManager::class.java))
            .getLocationRequests(LocationManager.GPS_PROVIDER))
    }
}
