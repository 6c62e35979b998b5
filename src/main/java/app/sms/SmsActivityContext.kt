package app.sms

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** The SMS host on an activity: the compose screen is started from [activity]. */
class SmsActivityContext(var activity: Activity?) : SmsContext {

    /** True when there is an activity, the device has telephony and an app takes "smsto:". */
    override fun canSendSms(): Boolean {
        val packageManager = activity?.packageManager ?: return false
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) return false
        return Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).resolveActivity(packageManager) != null
    }
}
