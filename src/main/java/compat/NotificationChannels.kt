package compat

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * The app's notification channels (API 26+): Guardian Mode's ongoing notification, the live
 * location prompt and service notification, and the Guardian Mode reactivation notification.
 * Each channel is made by create...() and finished by the calls that follow it at its callers.
 */
object NotificationChannels {
    const val GUARDIAN_CHANNEL_ID = "xe_guardian_mode_channel"
    const val LIVE_LOCATION_CHANNEL_ID = "xe_live_location_channel"
    const val REACTIVATION_CHANNEL_ID = "xe_guardian_reactivation_channel"

    @JvmStatic
    fun createGuardianChannel(): NotificationChannel =
        NotificationChannel(GUARDIAN_CHANNEL_ID, "Guardian Mode", NotificationManager.IMPORTANCE_LOW)

    @JvmStatic
    fun configure(channel: NotificationChannel) {
        channel.description = "Shown while Guardian Mode listens for your code word"
    }

    @JvmStatic
    fun configureExtras(channel: NotificationChannel) {
        channel.setShowBadge(false)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }

    @JvmStatic
    fun createLiveLocationChannel(): NotificationChannel =
        NotificationChannel(LIVE_LOCATION_CHANNEL_ID, "Live location", NotificationManager.IMPORTANCE_DEFAULT)

    @JvmStatic
    fun applyDefaults(channel: NotificationChannel) {
        channel.description = "Live location sharing with your guardians"
        channel.setShowBadge(false)
    }

    @JvmStatic
    fun createReactivationChannel(): NotificationChannel =
        NotificationChannel(REACTIVATION_CHANNEL_ID, "Guardian Mode paused", NotificationManager.IMPORTANCE_HIGH)

    @JvmStatic
    fun setChannelDefaults(channel: NotificationChannel) {
        channel.description = "Asks you to resume Guardian Mode when it had to stop"
        channel.enableVibration(true)
    }

    @JvmStatic
    fun setChannelLockscreen(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }

    /** Starts a service that will put itself in the foreground (startForegroundService on API 26+). */
    @JvmStatic
    fun startForegroundCompat(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent)
    }
}
