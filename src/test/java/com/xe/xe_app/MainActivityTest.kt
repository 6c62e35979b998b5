/*
 * Robolectric tests for MainActivity's evidence, device_admin and live_location channels. They
 * also cover the launch extras that queue SOS and guardian-resume events until the Flutter engine
 * can receive them, and the accessibility service's power-key SOS. callFromDart goes through the
 * engine's binary messenger; sentMethods lists the calls sent to Dart on a channel. The pending
 * flags on MainActivity are static, so they can keep values from an earlier test.
 */
package com.xe.xe_app

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val admin = "com.xe.xe_app/device_admin"
    private val live = "com.xe.xe_app/live_location"

    @Before fun reset() {
        MainActivity.pendingSosTrigger = false
        MainActivity.pendingGuardianResume = false
    }

    /**
     * Every extra named here is added to the launch intent with the value true.
     */
    private fun launch(vararg extras: String) =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).apply {
            extras.forEach { putExtra(it, true) }
        })

    private fun MainActivity.dart(): BinaryMessenger = flutterEngine!!.dartExecutor.binaryMessenger

    @Test fun evidenceAndDeviceAdminChannels() {
        val a = launch().setup().get()
        val ev = "com.xe.xe_app/evidence"
        // This reads false until the enabled-services setting includes this app's
        // SosAccessibilityService among its colon-separated entries.
        assertEquals(false, a.dart().callFromDart(ev, "isAccessibilityEnabled").value)
        Settings.Secure.putString(a.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "other.app/.X:com.xe.xe_app/.SosAccessibilityService")
        assertEquals(true, a.dart().callFromDart(ev, "isAccessibilityEnabled").value)
        // In the same state, the live channel reports the key interceptor as enabled.
        assertEquals(true, a.dart().callFromDart(live, "isOemKeyInterceptorEnabled").value)
        a.dart().callFromDart(ev, "openAccessibilitySettings")
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(a).nextStartedActivity.action)
        // An unknown method on the evidence channel is answered as not implemented.
        assertTrue(a.dart().callFromDart(ev, "nope").notImplemented)
        assertEquals(false, a.dart().callFromDart(admin, "isDeviceAdminActive").value)
    }

    @Test fun sosQueuedUntilEngineThenAtOnceAndOnlyOnce() {
        // Creating the activity without starting it only sets the static flag; the call reaches
        // Dart once the activity is resumed.
        val c = launch("trigger_sos").create()
        assertTrue(MainActivity.pendingSosTrigger)
        val a = c.start().resume().get()
        assertEquals(listOf("onSosTriggered"), a.dart().sentMethods(admin))
        // The extra is removed once handled, so the same intent cannot send the call again.
        assertFalse(a.intent.hasExtra("trigger_sos"))
        val again = Intent().putExtra("trigger_sos", true)
        c.newIntent(again)
        c.newIntent(again)
        assertEquals(listOf("onSosTriggered", "onSosTriggered"), a.dart().sentMethods(admin))
    }

    @Test fun guardianResumeQueuedAndPageOnlyWithEngine() {
        val c = launch("resume_guardian_mode", "open_guardian_mode_page").create()
        // The resume request is also stored in xe_native_flags before the engine exists. After
        // resume, only onGuardianResumeRequested is sent, even though the page extra was present
        // too.
        assertTrue(prefs("xe_native_flags").getBoolean("pending_guardian_resume", false))
        val a = c.start().resume().get()
        assertEquals(listOf("onGuardianResumeRequested"), a.dart().sentMethods(admin))
        // A fresh launch carrying only the page extra sends nothing; the page request goes out
        // only through a new intent.
        val page = launch("open_guardian_mode_page").setup()
        assertEquals(emptyList<String>(), page.get().dart().sentMethods(admin))
        page.newIntent(Intent().putExtra("open_guardian_mode_page", true))
        assertEquals(listOf("onGuardianModePageRequested"), page.get().dart().sentMethods(admin))
    }

    @Test fun liveLocationChannel() {
        val a = launch().setup().get()
        val d = a.dart()
        // Without location permission, start returns false, posts notification 9996 on the
        // live-location channel and starts no service.
        assertEquals(false, d.callFromDart(live, "isLiveLocationEnabled").value)
        assertEquals(false, d.callFromDart(live, "startLiveLocation", mapOf("trustedContactUid" to "u1")).value)
        assertEquals("xe_live_location_channel", note(9996).channelId)
        assertEquals(emptyList<Intent>(), started())
        // With the permission, start returns true, stores the uid and starts a service intent that
        // carries it. That intent drives SosForegroundService into the foreground.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        assertEquals(true, d.callFromDart(live, "startLiveLocation", mapOf("trustedContactUid" to "u1")).value)
        assertEquals(true, d.callFromDart(live, "isLiveLocationEnabled").value)
        assertEquals("u1", prefs("xe_live_location").getString("uid", null))
        val start = started().single()
        assertEquals("u1", start.getStringExtra("uid"))
        val svc = Robolectric.buildService(SosForegroundService::class.java, start).create().startCommand(0, 1).get()
        assertEquals(SosForegroundService.NOTIFICATION_ID, shadowOf(svc).lastForegroundNotificationId)
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION)
        // After the permission is revoked, a start call without arguments still returns true and
        // sends LIVE_LOCATION_START. Stop replies null, sets enabled to false and sends
        // LIVE_LOCATION_STOP.
        assertEquals(true, d.callFromDart(live, "startLiveLocation", emptyMap<String, Any>()).value)
        assertEquals("com.xe.xe_app.LIVE_LOCATION_START", started().single().action)
        assertEquals(null, d.callFromDart(live, "stopLiveLocation").value)
        assertEquals(false, prefs("xe_live_location").getBoolean("enabled", true))
        assertEquals("com.xe.xe_app.LIVE_LOCATION_STOP", started().single().action)
        assertEquals(1, d.callFromDart(live, "keepAliveOreo").answers)
    }

    @Test fun threePowerPressesInTwoSecondsTriggerSos() {
        val s = Robolectric.buildService(SosAccessibilityService::class.java).create().get()
        // onKeyEvent is not accessible, so it is called through reflection. Every power press
        // returns false.
        val key = SosAccessibilityService::class.java.getDeclaredMethod("onKeyEvent", KeyEvent::class.java)
        key.isAccessible = true
        fun pressesAt(vararg ms: Long) {
            var t = 0L
            for (m in ms) {
                // Advances the main-looper clock by the gap since the previous press, so each
                // press lands at its given millisecond.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(m - t)); t = m
                assertEquals(false, key.invoke(s, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POWER)))
            }
        }
        // Presses at 0, 1500 and 2100 ms span more than 2 s, so no SOS activity starts.
        pressesAt(0, 1500, 2100)
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // Moves the clock 5 s ahead so the earlier presses fall outside the window. Three presses
        // within 1900 ms then start MainActivity with trigger_sos.
        SystemClock.sleep(5000)
        pressesAt(0, 1500, 1900)
        val i = shadowOf(app).nextStartedActivity
        assertTrue(i.getBooleanExtra("trigger_sos", false))
        assertEquals(MainActivity::class.java.name, i.component!!.className)
    }
}
