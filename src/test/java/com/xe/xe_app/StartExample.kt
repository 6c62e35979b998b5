/*
 * The start, kept out of the test run: launches MainActivity under Robolectric (the Android host),
 * plays the Dart side on the intelligence, evidence, live_location and device_admin channels through
 * the Flutter stand-in, and prints what comes back. Run: mvn -B test -Dtest=StartExample
 */
package com.xe.xe_app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val messenger = activity.flutterEngine!!.dartExecutor.binaryMessenger
        fun call(channel: String, method: String, arguments: Any? = null) {
            val reply = messenger.callFromDart("com.xe.xe_app/$channel", method, arguments)
            println("$channel.$method${arguments ?: ""} -> $reply")
        }
        call("intelligence", "getBleCapabilities")
        call("intelligence", "getBootSessionInfo")
        call("evidence", "isAccessibilityEnabled")
        call("evidence", "takeSelfie")
        call("live_location", "isLiveLocationEnabled")
        call("live_location", "startLiveLocation", mapOf("trustedContactUid" to ""))
        call("live_location", "isLiveLocationEnabled")
        call("live_location", "stopLiveLocation")
        call("live_location", "isLiveLocationEnabled")
        call("device_admin", "isDeviceAdminActive")
        controller.newIntent(android.content.Intent().putExtra("trigger_sos", true))
        println("sent to Dart on device_admin: ${messenger.sentMethods("com.xe.xe_app/device_admin")}")
    }
}
