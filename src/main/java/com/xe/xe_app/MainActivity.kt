/*
 * Hosts the Flutter UI and bridges native events to it over method channels. Intents from the SOS
 * accessibility service and from the Guardian Mode notifications carry boolean extras. onCreate
 * and onNewIntent pass every intent to both handlers, which consume the extra and then either call
 * into Dart at once or set a companion flag when no engine exists yet. configureFlutterEngine
 * registers the evidence, live-location and device-admin handlers, then delivers any queued event,
 * so an event that arrives before the engine is up is not lost. Live location and OEM key
 * interceptor calls from Dart are forwarded to CaptureController.
 */
package com.xe.xe_app

import app.channel2.CaptureController

import app.ble.DeviceIntelligencePlugin

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterFragmentActivity() {
    companion object {
        // Set while an event waits for the Flutter engine; if the engine isn't ready
        // when the intent is handled, the event is queued here and delivered in
        // configureFlutterEngine() once the engine is up.
        @JvmField
        @Volatile
        var pendingSosTrigger = false
        /**
         * Set only by handleGuardianResumeIntent, together with the "pending_guardian_resume"
         * preference.
         */
        @Volatile
        var pendingGuardianResume = false

        /** Whether the accessibility service [serviceName] of this app is switched on in the settings. */
        fun isAccessibilityServiceEnabled(context: Context, serviceName: String): Boolean {
            val enabled = Settings.Secure.getString(
                context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            ) ?: return false
            return enabled.split(':').any {
                val component = ComponentName.unflattenFromString(it)
                component?.packageName == context.packageName && component.className == serviceName
            }
        }
    }

    fun openAccessibilitySettings() {
        startActivity(CaptureController.createOemKeyInterceptorSettingsIntent(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handle SOS intent on initial launch (app was not running)
        handleSosIntent(intent)
        // The two handlers check different extras, so one intent can carry both. Each handler
        // removes its extra, so seeing the same intent again does not fire twice.
        handleGuardianResumeIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent, so later reads see the extras the
        // handlers have already removed.
        setIntent(intent)
        // Handle SOS intent when app is already running in background
        handleSosIntent(intent)
        handleGuardianResumeIntent(intent)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Registers the generated Flutter plugins unless the engine was injected by the host.
        super.configureFlutterEngine(flutterEngine)

        // Register the device intelligence channel handler.
        DeviceIntelligencePlugin(this, flutterEngine.dartExecutor.binaryMessenger)
        
        // Handle evidence collection channel
        val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.xe.xe_app/evidence")
        channel.setMethodCallHandler { call, result ->
            when (call.method) {
                "isAccessibilityEnabled" -> {
                    val enabled = isAccessibilityServiceEnabled(
                        this, 
                        "com.xe.xe_app.SosAccessibilityService"
                    )
                    result.success(enabled)
                }
                "openAccessibilitySettings" -> {
                    openAccessibilitySettings()
                    result.success(null)
                }
                // The capture calls answer later, once, through ResultDispatcher.
                "capturePhoto" -> CaptureController.capturePhoto(this, result)
                "recordVideo" -> CaptureController.recordVideo(
                    this, call.argument<Number>("durationMs")?.toLong() ?: 10000L, result
                )
                "startAudioRecording" -> CaptureController.startAudio(
                    this, call.argument<Number>("durationMs")?.toLong() ?: 60000L, result
                )
                "stopAudioRecording" -> result.success(CaptureController.stopAudio())
                else -> result.notImplemented()
            }
        }

        // Handle live-location channel
        val liveLocationChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.xe.xe_app/live_location"
        )
        liveLocationChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "isLiveLocationEnabled" -> {
                    result.success(CaptureController.isLiveLocationEnabled(this))
                }
                "startLiveLocation" -> {
                    // A missing argument becomes the empty string. An empty uid skips the
                    // canStartFromHere check and goes straight to startLiveLocation, and Dart
                    // receives true.
                    val uid = call.argument<String>("trustedContactUid") ?: ""
                    // When a uid is given but starting is not allowed from here, a prompt is
                    // posted and Dart receives false instead of the service being started.
                    if (uid.isNotEmpty() && !CaptureController.canStartFromHere(this)) {
                        CaptureController.showLiveLocationPrompt(this)
                        result.success(false)
                    } else {
                        CaptureController.startLiveLocation(this, uid)
                        result.success(true)
                    }
                }
                "stopLiveLocation" -> {
                    CaptureController.stopLiveLocation(this)
                    result.success(null)
                }
                "keepAliveOreo" -> {
                    // No-op
                    result.success(null)
                }
                "isOemKeyInterceptorEnabled" -> {
                    result.success(CaptureController.isOemKeyInterceptorEnabled(this))
                }
                "openOemKeyInterceptorSettings" -> {
                    val intent = CaptureController.createOemKeyInterceptorSettingsIntent(this)
                    // The intent is launched from the activity context itself, so it does not need
                    // the new-task flag that a service launch would.
                    startActivity(intent)
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }

        // If SOS was triggered before the engine was ready,
        // deliver it now that we have a live messenger.
        if (pendingSosTrigger) {
            Log.d("MainActivity", "Delivering pending SOS trigger now that engine is ready")
            // A fresh MethodChannel on the same name is enough to call into Dart; invokeMethod
            // does not need a handler registered on the native side.
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.xe.xe_app/device_admin")
                .invokeMethod("onSosTriggered", null)
            // Clearing the flag after delivery stops a later engine configuration from firing the
            // same SOS again.
            pendingSosTrigger = false
        }

        // If a resume request was intercepted before the engine was ready,
        // deliver it now once we have a live messenger.
        if (pendingGuardianResume) {
            Log.d("MainActivity", "Delivering pending Guardian resume now that engine is ready")
            // The resume event shares the device_admin channel with SOS, so the Dart side tells
            // the two apart by method name.
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.xe.xe_app/device_admin")
                .invokeMethod("onGuardianResumeRequested", null)
            pendingGuardianResume = false
        }

        // Handle device admin channel
        val deviceAdminChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.xe.xe_app/device_admin"
        )
        // This handler serves only calls that come from Dart; the outgoing invocations above do
        // not depend on it being registered first.
        deviceAdminChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "isDeviceAdminActive" -> {
                    // Always reports false
                    result.success(false)
                }
                else -> result.notImplemented()
            }
        }
    }

    /**
     * Handle Guardian Mode resume requests and Guardian Mode page requests from intents.
     *
     * A resume request sets the pending flag and the "pending_guardian_resume" preference.
     * When the Flutter engine is ready, onGuardianResumeRequested is sent directly;
     * otherwise configureFlutterEngine sends it once the engine is ready.
     */
    fun handleGuardianResumeIntent(intent: Intent?) {
        if (intent == null) return

        // A resume request takes precedence: when its extra is present the method returns before
        // looking at open_guardian_mode_page.
        if (intent.getBooleanExtra("resume_guardian_mode", false)) {
            Log.d("MainActivity", "handleGuardianResumeIntent: resume_guardian_mode received")
            intent.removeExtra("resume_guardian_mode")

            pendingGuardianResume = true
            // apply() writes asynchronously. The preference keeps a record of the request that
            // outlives this process, unlike the in-memory flag.
            getSharedPreferences("xe_native_flags", Context.MODE_PRIVATE)
                .edit().putBoolean("pending_guardian_resume", true).apply()

            val flutterEngine = this.flutterEngine
            if (flutterEngine != null) {
                MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.xe.xe_app/device_admin")
                    .invokeMethod("onGuardianResumeRequested", null)
                pendingGuardianResume = false
                Log.d("MainActivity", "onGuardianResumeRequested sent to Flutter")
            } else {
                Log.w("MainActivity", "Flutter engine not ready, queued Guardian resume for later")
            }
            return
        }

        // A page request has no queue: when no engine exists, the extra is consumed without any
        // call into Dart.
        if (intent.getBooleanExtra("open_guardian_mode_page", false)) {
            intent.removeExtra("open_guardian_mode_page")

            val flutterEngine = this.flutterEngine
            if (flutterEngine != null) {
                MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.xe.xe_app/device_admin")
                    .invokeMethod("onGuardianModePageRequested", null)
            }
        }
    }

    /**
     * Handle SOS trigger intents from SosAccessibilityService.
     * Sends onSosTriggered directly to Flutter via method channel if the engine is
     * ready. If the engine is NOT ready yet, we queue it via pendingSosTrigger and let
     * configureFlutterEngine() deliver it once the engine is up.
     */
    fun handleSosIntent(intent: Intent?) {
        // The == true comparison also covers a null intent, where the safe call yields null.
        if (intent?.getBooleanExtra("trigger_sos", false) == true) {
            Log.d("MainActivity", "handleSosIntent: trigger_sos received")
            intent.removeExtra("trigger_sos")

            val flutterEngine = this.flutterEngine
            if (flutterEngine != null) {
                MethodChannel(
                    flutterEngine.dartExecutor.binaryMessenger,
                    "com.xe.xe_app/device_admin"
                ).invokeMethod("onSosTriggered", null)
                // Clearing the flag here keeps configureFlutterEngine from sending an SOS that was
                // already delivered.
                pendingSosTrigger = false
                Log.d("MainActivity", "onSosTriggered sent to Flutter")
            } else {
                // Engine not ready yet - queue it so configureFlutterEngine can fire it.
                pendingSosTrigger = true
                Log.w("MainActivity", "Flutter engine not ready, queued SOS trigger for later")
            }
        }
    }

    // Helper to check service status
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE as the limit asks for every entry. From API 26 this deprecated call
        // returns only the caller's own services.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            // Only the fully qualified class name is compared, not the package of the running
            // service.
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
