/*
 * Brings back background features after the device boots, in a fixed order: the SOS service, then
 * live location sharing if it was enabled with a stored uid, then Guardian Mode if it was armed.
 * Each step is its own try block, so an exception in one still lets the later ones run. On API 34
 * and up, neither live location nor Guardian Mode is started directly. Instead a prompt or
 * reactivation notification is posted for a one-tap resume.
 */
package com.xe.xe_app

import app.channel2.CaptureController

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            Log.d("BootReceiver", "Device boot completed")
            // Restart SosForegroundService on boot
            try {
                CaptureController.startSosService(context)
            } catch (e: Exception) {
                Log.e("BootReceiver", "Failed to start SosForegroundService on boot", e)
            }
            // Re-arm live location if it was enabled. On Android 14+ a one-tap
            // prompt is posted instead of starting it directly.
            try {
                if (CaptureController.isLiveLocationEnabled(context)) {
                    val uid = CaptureController.getLiveLocationUid(context)
                    // A null or empty uid skips live location entirely, and no prompt is posted in
                    // that case.
                    if (!uid.isNullOrEmpty()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            CaptureController.showLiveLocationPrompt(context)
                            Log.d("BootReceiver", "Live location needs one tap after reboot")
                        } else {
                            CaptureController.startLiveLocation(context, uid)
                            Log.d("BootReceiver", "Live location re-armed after reboot")
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w("BootReceiver", "Could not re-arm live location on boot: ${e.message}")
                // Any exception from the checks or the start above ends in the prompt, so the user
                // can still re-arm live location by hand.
                CaptureController.showLiveLocationPrompt(context)
            }
            
            // Try to restart GuardianModeService if it was armed
            try {
                val wasGuardianActive = GuardianModeService.guardianActive
                val wasArmed = CaptureController.isGuardianArmed(context)
                
                // Only the stored armed state from CaptureController decides whether Guardian Mode
                // is brought back after the reboot.
                if (wasArmed) {
                    Log.d("BootReceiver", "Guardian Mode was armed prior to reboot")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // Android 14+: ask for a deliberate one-tap resume.
                        CaptureController.showReactivationNotification(context)
                    } else {
                        try {
                            CaptureController.startGuardianService(context)
                        } catch (e: Exception) {
                            Log.w("BootReceiver", "Failed to start GuardianModeService on boot: ${e.message}")
                            // If the direct start throws on an older version, the notification
                            // still gives the user a way to resume.
                            CaptureController.showReactivationNotification(context)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("BootReceiver", "Error evaluating Guardian Mode boot restart", e)
            }
        }
    }
}
