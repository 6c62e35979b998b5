package com.xe.xe_app

import android.content.Intent
import android.os.Build
import app.channel2.CaptureController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ReceiversTest {
    private val sos = "com.xe.xe_app.START_SOS_SERVICE"
    private val guardian = "com.xe.xe_app.START_GUARDIAN_MODE"

    private fun arm(enabled: Any = true) {
        prefs("xe_live_location").edit().apply {
            if (enabled is Boolean) putBoolean("enabled", enabled) else putString("enabled", "$enabled")
        }.putString("uid", "u1").commit()
        CaptureController.setGuardianMode(app, "voice", true)
    }

    private fun send(action: String, sdk: Int = Build.VERSION.SDK_INT): List<String?> {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        idle()
        return started().map { it.action }
    }

    @Test fun bootFromAndroid14Prompts() {
        arm()
        assertEquals(listOf(sos), send(Intent.ACTION_BOOT_COMPLETED))
        assertNotNull(note(9996))
        assertNotNull(note(9997))
    }

    @Test fun bootBelowAndroid14StartsDirectly() {
        arm()
        val s = send(Intent.ACTION_BOOT_COMPLETED, 33)
        assertEquals(listOf(sos, "com.xe.xe_app.LIVE_LOCATION_START", guardian), s)
        assertNull(note(9996))
        assertNull(note(9997))
    }

    @Test fun failingStepDoesNotStopTheNext() {
        arm(enabled = "corrupt")
        assertEquals(listOf(sos, guardian), send(Intent.ACTION_BOOT_COMPLETED, 33))
        assertNotNull(note(9996))
    }

    @Test fun packageReplacedAndOtherActions() {
        arm()
        assertEquals(listOf(sos), send(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertNotNull(note(9997))
        assertEquals(listOf(sos, guardian), send(Intent.ACTION_MY_PACKAGE_REPLACED, 33))
        BootReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        AppUpdateReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(emptyList<Intent>(), started())
        assertNull(note(9996))
    }
}
