/*
 * Shared Robolectric helpers for the xe_app tests: the application, main-looper idling,
 * notification lookup by id and named preferences. started() empties the started-service queue, so
 * each call sees only new intents.
 */
package com.xe.xe_app

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

internal val app get() = RuntimeEnvironment.getApplication()
internal fun idle() = shadowOf(Looper.getMainLooper()).idle()
internal fun note(id: Int) = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)
internal fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }.toList()
internal fun prefs(name: String) = app.getSharedPreferences(name, 0)
