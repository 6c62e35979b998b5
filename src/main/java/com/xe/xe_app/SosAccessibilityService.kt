/*
 * Watches raw key events through accessibility key filtering and turns three power-button presses
 * inside a sliding two-second window into an SOS launch of MainActivity. The timestamp list is the
 * only state. Each press drops entries older than the window and then appends itself. A trigger
 * clears the list, so the next SOS needs three fresh presses.
 */
package com.xe.xe_app

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent

/**
 * Accessibility service to detect 3 power button presses within 2 seconds.
 * When detected, it launches MainActivity and sends a SOS-trigger intent argument directly.
 */
class SosAccessibilityService : AccessibilityService() {
    private val sosPressTimestamps = mutableListOf<Long>()

    override fun onServiceConnected() {
        super.onServiceConnected()
        val info = serviceInfo
        // FLAG_REQUEST_FILTER_KEY_EVENTS is what routes key events to onKeyEvent. The event type
        // is kept narrow because onAccessibilityEvent does nothing with events.
        info.eventTypes = AccessibilityEvent.TYPE_ANNOUNCEMENT
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC
        info.flags = AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS
        setServiceInfo(info)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // No-op
    }

    override fun onInterrupt() {}

    override fun onKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_POWER && event.action == KeyEvent.ACTION_DOWN) {
            // elapsedRealtime is monotonic, so changes to the wall clock cannot stretch or shrink
            // the window.
            val now = SystemClock.elapsedRealtime()
            
            // Clear presses older than 2 seconds
            sosPressTimestamps.removeAll { now - it > 2000 }
            sosPressTimestamps.add(now)
            
            // For example, presses at 0, 1500 and 1900 ms trigger an SOS. Presses at 0, 1500 and
            // 2100 ms do not: the first is 2100 ms old, so it is dropped and two remain. A press
            // exactly 2000 ms old is still kept.
            if (sosPressTimestamps.size >= 3) {
                // Triggered 3 quick presses!
                sosPressTimestamps.clear()
                
                // Launch MainActivity so its onCreate() or onNewIntent() handles it natively
                val intent = Intent(this, MainActivity::class.java).apply {
                    // The action only labels the intent; MainActivity reacts to the trigger_sos
                    // extra.
                    action = "com.xe.xe_app.SOS_TRIGGERED"
                    // NEW_TASK is required when starting an activity from a service context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    putExtra("trigger_sos", true)
                }
                startActivity(intent)
            }
        }
        // The event is passed on rather than consumed, so the power button keeps its normal
        // behaviour.
        return super.onKeyEvent(event)
    }
}
