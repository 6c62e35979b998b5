/*
 * Runs Guardian Mode as a microphone-type foreground service with an ongoing notification and a
 * partial wake lock. It mirrors whether it is running in the static guardianActive flag. onCreate
 * registers the notification channel. onStartCommand either handles the stop action or promotes
 * the service to the foreground. The stop path, onDestroy and onTaskRemoved all clear the flag and
 * release the wake lock. Whenever the service cannot keep running (a sticky restart with no
 * intent, a refused foreground start, or the task being removed), it posts the reactivation
 * notification so the user can resume with one tap.
 */
package com.xe.xe_app

import app.camera.Ids

import compat.NotificationChannels

import app.channel2.CaptureController

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

/**
 * Microphone-type foreground service that keeps Guardian Mode listening while it is armed.
 * Stopped with the "com.xe.xe_app.STOP_GUARDIAN_MODE" action.
 */
class GuardianModeService : Service() {

    companion object {
        /**
         * Volatile so a read from any thread sees the latest write from the service callbacks. It
         * lives per process, so it starts out false in every new process.
         */
        @Volatile
        var guardianActive = false
    }

    /**
     * Non-null only between an acquire in onStartCommand and the next releaseWakeLock.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26, so setup is skipped below that. Creating a channel
            // with an id that is already registered does not add a second channel.
            Ids.prepare()
            val channel: NotificationChannel = NotificationChannels.createGuardianChannel()
            NotificationChannels.configure(channel)
            NotificationChannels.configureExtras(channel)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }

    override fun onDestroy() {
        guardianActive = false
        releaseWakeLock()
        super.onDestroy()
    }

    fun releaseWakeLock() {
        // Checking isHeld first avoids the exception release() throws on a lock that is not held.
        // Setting the field to null lets the next onStartCommand acquire a fresh lock.
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent means the system recreated the sticky service after its process was
        // killed. Rather than listening again, the service asks for a resume and returns
        // START_NOT_STICKY so it is not recreated a second time.
        if (intent == null) {
            Log.d("GuardianModeService", "Restarted without the app; asking for a resume")
            guardianActive = false
            CaptureController.showReactivationNotification(this)
            stopSelf()
            return START_NOT_STICKY
        }

        // Only the stop action is handled specially; any other action, or none, falls through to
        // the foreground start below.
        when (intent.action) {
            "com.xe.xe_app.STOP_GUARDIAN_MODE" -> {
                Log.d("GuardianModeService", "Stopping Guardian Mode service")
                guardianActive = false
                releaseWakeLock()
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    // Both the flag form and the deprecated boolean form remove the ongoing
                    // notification when leaving the foreground state.
                    stopForeground(android.app.Service.STOP_FOREGROUND_REMOVE)
                } else {
                    @Suppress("DEPRECATION")
                    stopForeground(true)
                }
                stopSelf()
                return START_NOT_STICKY
            }
        }

        val openAppIntent = Intent(this, MainActivity::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("open_guardian_mode_page", true)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on every start. FLAG_IMMUTABLE is required for PendingIntents from API 31.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            openAppIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Low-priority ongoing notification that opens the Guardian Mode page when tapped.
        val notification: Notification = NotificationCompat.Builder(this, "xe_guardian_mode_channel")
            .setContentTitle("XE AI Voice Mode")
            .setContentText("Listening for your code word. Tap to open AI voice.")
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // From API 34 the foreground type must be passed explicitly. If the platform
                // refuses the start, it throws and control lands in the catch below.
                ServiceCompat.startForeground(
                    this,
                    9998,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                )
            } else {
                startForeground(9998, notification)
            }
            guardianActive = true
            // A lock still held from an earlier start is kept. With reference counting off, a
            // single release() frees the lock however many times acquire ran. No timeout is given,
            // so the lock is held until releaseWakeLock.
            if (wakeLock == null || wakeLock?.isHeld == false) {
                wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager)
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "XE:GuardianMode")
                    .apply { setReferenceCounted(false); acquire() }
            }
            Log.d("GuardianModeService", "Guardian Mode foreground service started with microphone type")
            // START_STICKY asks the system to recreate the service after a kill, which arrives
            // later as the null-intent case above.
            return START_STICKY
        } catch (e: Exception) {
            Log.e("GuardianModeService", "Cannot start microphone foreground service: ${e.message}", e)
            guardianActive = false
            // On failure the flag stays false and the service stops, leaving the notification as
            // the user's way back.
            CaptureController.showReactivationNotification(this)
            stopSelf()
            return START_NOT_STICKY
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // If Guardian Mode is armed, post the reactivation notification before stopping.
        Log.d("GuardianModeService", "Task removed; Guardian Mode cannot listen without the app")
        // The notification is posted only when the stored state says Guardian Mode was meant to
        // stay on.
        if (CaptureController.isGuardianArmed(applicationContext)) {
            CaptureController.showReactivationNotification(applicationContext)
        }
        guardianActive = false
        releaseWakeLock()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            stopForeground(android.app.Service.STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }
}
