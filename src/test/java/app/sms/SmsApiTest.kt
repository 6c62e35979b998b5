/*
 * Tests the SmsHostApi handlers that SmsApi.setUp registers on a BinaryMessenger under the pre
 * prefix. Each handler is called directly and its single reply is collected. Success replies are
 * one-element lists, while an error reply is a three-element list that starts with an error code.
 * Calling setUp again with a null activity context removes the handlers.
 */
package app.sms

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmsApiTest {
    private val pre = "dev.flutter.pigeon.flutter_sms.SmsHostApi."
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val messenger = BinaryMessenger()

    /**
     * Looks up the handler by full channel name and passes msg to it. single() fails unless the
     * handler replied exactly once.
     */
    private fun call(method: String, msg: Any? = null) = ArrayList<Any?>().also { sent ->
        (messenger.handlers[pre + method] as BasicMessageChannel.MessageHandler<Any?>).onMessage(msg) { sent.add(it) }
    }.single() as List<*>

    @Before
    fun setUp() = SmsApi.setUp(SmsApi, messenger, SmsActivityContext(activity))

    @Test
    fun sendSmsStartsTheComposeScreenWhenTheDeviceCanSend() {
        // canSendSms returns true only when both the telephony feature and an activity that
        // resolves SENDTO for smsto: are present.
        val pm = shadowOf(activity.packageManager)
        pm.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "sms"; name = "Sms" } })
        assertEquals(listOf(true), call("canSendSms"))
        // The message is the body followed by the recipients. Recipients are joined with ";" into
        // the smsto URI, the body goes into sms_body, and the screen is started for result with
        // request code 205.
        assertEquals(listOf("SMS Sent!"), call("sendSms", listOf("hi", listOf("123", "456"))))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(205, started.requestCode)
        assertEquals(Intent.ACTION_SENDTO, started.intent.action)
        assertEquals("smsto:123;456", started.intent.dataString)
        assertEquals("hi", started.intent.getStringExtra("sms_body"))
    }

    @Test
    fun withoutTelephonySendFailsAndANullApiClearsTheChannels() {
        // Without telephony, canSendSms is false and sendSms replies with the SmsPermissionTask
        // error. No activity is started.
        assertEquals(listOf(false), call("canSendSms"))
        val err = call("sendSms", listOf("hi", listOf("1")))
        assertEquals("SmsPermissionTask", err[0])
        assertEquals(3, err.size)
        assertNull(shadowOf(activity).nextStartedActivity)
        SmsApi.setUp(SmsApi, messenger, null)
        assertTrue(messenger.handlers.isEmpty())
    }
}
