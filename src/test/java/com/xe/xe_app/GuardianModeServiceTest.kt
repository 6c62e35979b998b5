/*
 * Robolectric tests for GuardianModeService's START and STOP actions, its reply to a null intent
 * and to task removal, and CaptureController's armed-state rules. Those rules read the
 * FlutterSharedPreferences and xe_guardian_prefs files. Notification 9998 is the foreground notice
 * and 9997 is the reactivation notice. GuardianModeService.guardianActive is static, so its value
 * outlives a single service instance.
 */
package com.xe.xe_app

import android.app.Service
import android.content.Intent
import app.channel2.CaptureController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class GuardianModeServiceTest {
    private fun service(i: Intent? = null) = Robolectric.buildService(GuardianModeService::class.java, i).create()

    @Test fun startThenStop() {
        // START makes the service go foreground with notification 9998 on the guardian channel.
        // Its content intent opens MainActivity on the guardian page. The active flag is set and a
        // wake lock is acquired.
        val c = service(Intent("com.xe.xe_app.START_GUARDIAN_MODE")).startCommand(0, 1)
        val s = shadowOf(c.get())
        assertEquals(9998, s.lastForegroundNotificationId)
        val n = s.lastForegroundNotification
        assertEquals("xe_guardian_mode_channel", n.channelId)
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertTrue(open.getBooleanExtra("open_guardian_mode_page", false))
        assertTrue(GuardianModeService.guardianActive)
        val lock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(lock.isHeld)
        // STOP, sent through the same controller, clears the flag, releases that same wake lock,
        // and stops both the foreground state and the service.
        c.withIntent(Intent("com.xe.xe_app.STOP_GUARDIAN_MODE")).startCommand(0, 2)
        assertFalse(GuardianModeService.guardianActive)
        assertFalse(lock.isHeld)
        assertTrue(s.isStoppedBySelf)
        assertTrue(s.isForegroundStopped)
    }

    @Test fun stickyRestartAsksForResume() {
        val svc = service().get()
        // A null intent returns START_NOT_STICKY and stops the service. It also posts notice 9997,
        // whose content intent resumes guardian mode. The notice's second action starts the
        // service with STOP.
        assertEquals(Service.START_NOT_STICKY, svc.onStartCommand(null, 0, 1))
        assertTrue(shadowOf(svc).isStoppedBySelf)
        val n = note(9997)
        assertEquals("xe_guardian_reactivation_channel", n.channelId)
        assertTrue(shadowOf(n.contentIntent).savedIntent.getBooleanExtra("resume_guardian_mode", false))
        assertEquals(listOf("Resume", "Turn off"), n.actions.map { it.title })
        val off = shadowOf(n.actions[1].actionIntent)
        assertTrue(off.isService)
        assertEquals("com.xe.xe_app.STOP_GUARDIAN_MODE", off.savedIntent.action)
    }

    @Test fun taskRemovedNotifiesOnlyWhenArmed() {
        // An intent without an action starts the service unarmed. Task removal then stops it
        // without any notice. Once armed, a new instance posts 9997 when its task is removed.
        val svc = service(Intent()).startCommand(0, 1).get()
        svc.onTaskRemoved(null)
        assertNull(note(9997))
        assertTrue(shadowOf(svc).isStoppedBySelf)
        CaptureController.setGuardianMode(app, "voice", true)
        service(Intent()).startCommand(0, 1).get().onTaskRemoved(null)
        assertEquals("xe_guardian_reactivation_channel", note(9997).channelId)
    }

    @Test fun armedStateRules() {
        // Later steps depend on the preferences written by earlier ones. flutter.guardian_mode
        // "voice" arms, flutter.guardianMode "off" disarms, and setGuardianMode false writes "off"
        // to xe_guardian_prefs and wins over "on". Setting it true arms again.
        fun armed() = CaptureController.isGuardianArmed(app)
        val flutter = prefs("FlutterSharedPreferences")
        assertFalse(armed())
        flutter.edit().putString("flutter.guardian_mode", "voice").commit()
        assertTrue(armed())
        flutter.edit().putString("flutter.guardianMode", "off").commit()
        assertFalse(armed())
        flutter.edit().putString("flutter.guardianMode", "on").commit()
        CaptureController.setGuardianMode(app, "voice", false)
        assertFalse(armed())
        assertEquals("off", prefs("xe_guardian_prefs").getString("guardian_mode", null))
        CaptureController.setGuardianMode(app, "voice", true)
        assertTrue(armed())
    }
}
