/*
 * Restarts background work after the app's own package is replaced. It always tries the SOS
 * service first. If CaptureController reports Guardian Mode as armed, it then either starts the
 * Guardian service directly or posts the reactivation notification, depending on API level. Each
 * step sits in its own try block, so a failed SOS start does not skip the Guardian Mode check.
 */
package com.xe.xe_app

import app.channel2.CaptureController

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

/**
 * Handles app updates (MY_PACKAGE_REPLACED broadcast).
 * Restarts the SOS service and, if Guardian Mode was armed, restarts GuardianModeService
 * below Android 14. On Android 14+, it shows a notification for user to re-arm manually.
 */
class AppUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or any other action does no work, because the safe call yields null, which
        // never equals the action string.
        if (intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            Log.d("AppUpdateReceiver", "App updated (MY_PACKAGE_REPLACED)")
            
            // Always restart SOS service after app update
            try {
                CaptureController.startSosService(context)
            } catch (e: Exception) {
                Log.e("AppUpdateReceiver", "Failed to start SosForegroundService after update", e)
            }

            // Restart GuardianModeService if it was armed
            try {
                val wasGuardianActive = GuardianModeService.guardianActive
                // Only the stored armed state from CaptureController decides whether Guardian Mode
                // is brought back.
                val wasArmed = CaptureController.isGuardianArmed(context)
                
                if (wasArmed) {
                    Log.d("AppUpdateReceiver", "Guardian Mode was armed prior to update")
                    // API 34 is Android 14. For example, on API 33 the service is started here,
                    // while on API 34 only the notification is posted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // Android 14+: ask the user for a one-tap resume
                        CaptureController.showReactivationNotification(context)
                    } else {
                        // Below Android 14: restart the foreground service directly
                        try {
                            CaptureController.startGuardianService(context)
                        } catch (e: Exception) {
                            Log.w("AppUpdateReceiver", "Failed to start GuardianModeService after update: ${e.message}")
                            // The fallback gives the user a way to resume when the direct start
                            // fails on older versions.
                            CaptureController.showReactivationNotification(context)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("AppUpdateReceiver", "Error evaluating Guardian Mode update restart", e)
            }
        }
    }
}
