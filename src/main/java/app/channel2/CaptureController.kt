package app.channel2

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import com.xe.xe_app.GuardianModeService
import com.xe.xe_app.MainActivity
import com.xe.xe_app.SosForegroundService
import compat.NotificationChannels
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Coordinator for evidence capture. Holds the shared teardown for the Camera2 / MediaRecorder
 * callbacks (see [PhotoDeviceCallback], [PhotoSessionCallback], [PhotoSaver],
 * [VideoDeviceCallback], [VideoSessionCallback], [AudioFinishAction]) and the live-location
 * / SOS / guardian service helpers.
 *
 * Shared mutable state:
 * - [audioRecorder], [stopHandler], [stopRunnable], [audioFinisher]; [finishAudio]
 *   updates them while holding [lock].
 * - The photo / video paths use the
 *   per-call `Ref.ObjectRef<...?>` / `Ref.BooleanRef` arguments instead of
 *   shared fields.
 */
object CaptureController {
    /**
     * Guards the four audio fields below and the finished check in finishAudio.
     */
    val lock = Any()

    /**
     * Describes the current audio recording. finishAudio clears it only when it still holds the
     * recorder being finished.
     */
    var audioRecorder: MediaRecorder? = null
    var stopHandler: Handler? = null
    var stopRunnable: Runnable? = null
    var audioFinisher: AudioFinishAction? = null

    /**
     * Tears down the session, the camera and the reader, quits the HandlerThread,
     * and dispatches the result. The result is reported once: later calls
     * return early via [finished].
     */
    fun finishPhoto(
        finished: Ref.BooleanRef,
        sessionRef: Ref.ObjectRef<CameraCaptureSession?>,
        deviceRef: Ref.ObjectRef<CameraDevice?>,
        reader: ImageReader,
        thread: HandlerThread,
        onResult: (Boolean, String?) -> Unit,
        success: Boolean,
        error: String?
    ) {
        // The first call wins. Later calls from the reader, session or device return here, so
        // teardown and onResult run once per request.
        if (finished.element) return
        finished.element = true

        // Each close has its own try, so a failure in one does not skip the rest. The order is
        // session, then device, then reader.
        try {
            sessionRef.element?.close()
        } catch (e: Exception) {
        }
        try {
            deviceRef.element?.close()
        } catch (e: Exception) {
        }
        try {
            reader.close()
        } catch (e: Exception) {
        }
        // quitSafely delivers messages already due and drops pending delayed ones, then ends the
        // looper.
        thread.quitSafely()

        // onResult runs after teardown, on whichever thread made the first call.
        onResult(success, error)
    }

    /**
     * Combines the native guardian flag and Flutter's guardianMode preference.
     * The native `is_armed` flag takes precedence whenever it has been written.
     */
    fun isGuardianArmed(context: Context): Boolean {
        // A stored is_armed, even false, overrides the Flutter preference entirely.
        val legacyInterface = context.getSharedPreferences("xe_guardian_prefs", Context.MODE_PRIVATE)
        if (legacyInterface.contains("is_armed")) {
            return legacyInterface.getBoolean("is_armed", false)
        }

        val flutterPrefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        // Flutter's shared_preferences stores keys with a "flutter." prefix. Both spellings are
        // read, camelCase first.
        val mode = flutterPrefs.getString("flutter.guardianMode", null)
            ?: flutterPrefs.getString("flutter.guardian_mode", null)
        // Any value other than "off" counts as armed. A missing value counts as not armed.
        return mode != null && mode != "off"
    }

    fun isLiveLocationEnabled(context: Context): Boolean {
        // Defaults to false until startLiveLocation has written it.
        return context.getSharedPreferences("xe_live_location", Context.MODE_PRIVATE)
            .getBoolean("enabled", false)
    }

    fun finishAudio(
        recorder: MediaRecorder,
        onResult: ResultDispatcher,
        finished: Ref.BooleanRef,
        runnable: Ref.ObjectRef<Runnable?>
    ) {
        synchronized(lock) {
            // The check and set happen under lock, so a manual stop and the scheduled stop cannot
            // both stop the recorder.
            if (finished.element) return
            finished.element = true
            // Cancels the scheduled auto-stop. runnable.element has to be set before finishAudio
            // can run.
            stopHandler?.removeCallbacks(
                runnable.element
                    ?: throw UninitializedPropertyAccessException("lateinit property runnable has not been initialized")
            )
            // The identity check leaves the fields alone when a newer recording has already
            // replaced them.
            if (audioRecorder === recorder) {
                audioRecorder = null
                stopHandler = null
                stopRunnable = null
                audioFinisher = null
            }
        }

        // stop and release run outside the lock, so a slow stop does not block other callers of
        // lock.
        try {
            // MediaRecorder.stop throws when no data was recorded. That case is reported as a
            // failure.
            recorder.stop()
            onResult(true, null)
        } catch (e: Exception) {
            Log.w("EvidenceCapture", "audio stop failed", e)
            onResult(false, e.message ?: "audio stop failed")
        } finally {
            try {
                // release runs whether or not stop succeeded.
                recorder.release()
            } catch (e: Exception) {
            }
        }
    }

    /** See [finishPhoto]; resets and releases the recorder instead of closing a reader. */
    fun finishVideo(
        finished: Ref.BooleanRef,
        sessionRef: Ref.ObjectRef<CameraCaptureSession?>,
        deviceRef: Ref.ObjectRef<CameraDevice?>,
        recorderRef: Ref.ObjectRef<MediaRecorder?>,
        thread: HandlerThread,
        onResult: (Boolean, String?) -> Unit,
        success: Boolean,
        error: String?
    ) {
        // Same once-only rule as finishPhoto.
        if (finished.element) return
        finished.element = true

        try {
            sessionRef.element?.close()
        } catch (e: Exception) {
        }
        try {
            deviceRef.element?.close()
        } catch (e: Exception) {
        }
        try {
            // reset returns the recorder to its idle state before release frees it.
            recorderRef.element?.reset()
            recorderRef.element?.release()
        } catch (e: Exception) {
        }
        // quitSafely drops a stop runnable still pending on this thread, so it never runs after
        // teardown.
        thread.quitSafely()

        onResult(success, error)
    }

    /**
     * Takes one photo: a JPEG [ImageReader] on its own HandlerThread, the first camera opened with
     * [PhotoDeviceCallback], and [PhotoSaver] writing the frame under the app's files. [result]
     * gets the file's path, or capture_failed, once.
     */
    fun capturePhoto(activity: MainActivity, result: MethodChannel.Result) {
        val file = File(activity.filesDir, "evidence/photo_${System.currentTimeMillis()}.jpg")
        val onResult = ResultDispatcher(activity, result, file.absolutePath, 0)
        val thread = HandlerThread("EvidencePhoto").apply { start() }
        val handler = Handler(thread.looper)
        val reader = ImageReader.newInstance(1280, 720, ImageFormat.JPEG, 1)
        val finished = Ref.BooleanRef()
        val sessionRef = Ref.ObjectRef<CameraCaptureSession?>()
        val deviceRef = Ref.ObjectRef<CameraDevice?>()
        reader.setOnImageAvailableListener(PhotoSaver(file, finished, sessionRef, deviceRef, reader, thread, onResult), handler)
        try {
            val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            manager.openCamera(manager.cameraIdList.first(), PhotoDeviceCallback(deviceRef, reader, handler, sessionRef, finished, thread, onResult), handler)
        } catch (e: Exception) {
            finishPhoto(finished, sessionRef, deviceRef, reader, thread, onResult, false, e.message ?: "camera open failed")
        }
    }

    /**
     * Records [durationMs] of video: a MediaRecorder prepared with a surface source, the first
     * camera opened with [VideoDeviceCallback], which posts the stop after the length. [result]
     * gets the file's path, or capture_failed, once.
     */
    fun recordVideo(activity: MainActivity, durationMs: Long, result: MethodChannel.Result) {
        val file = File(activity.filesDir, "evidence/video_${System.currentTimeMillis()}.mp4")
        val onResult = ResultDispatcher(activity, result, file.absolutePath, 1)
        val thread = HandlerThread("EvidenceVideo").apply { start() }
        val handler = Handler(thread.looper)
        val finished = Ref.BooleanRef()
        val sessionRef = Ref.ObjectRef<CameraCaptureSession?>()
        val deviceRef = Ref.ObjectRef<CameraDevice?>()
        val recorderRef = Ref.ObjectRef<MediaRecorder?>()
        try {
            file.parentFile?.mkdirs()
            val recorder = newRecorder(activity)
            recorderRef.element = recorder
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setOutputFile(file.absolutePath)
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            recorder.setVideoSize(1280, 720)
            recorder.setVideoFrameRate(30)
            recorder.setVideoEncodingBitRate(5_000_000)
            recorder.prepare()
            val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            manager.openCamera(manager.cameraIdList.first(), VideoDeviceCallback(deviceRef, recorder, handler, sessionRef, durationMs, finished, recorderRef, thread, onResult), handler)
        } catch (e: Exception) {
            finishVideo(finished, sessionRef, deviceRef, recorderRef, thread, onResult, false, e.message ?: "video start failed")
        }
    }

    /**
     * Starts recording from the microphone and fills the audio fields. [finishAudio] answers
     * [result] once, with the file's path or capture_failed, when [stopAudio] or the auto-stop
     * after [durationMs] ends the recording.
     */
    fun startAudio(activity: MainActivity, durationMs: Long, result: MethodChannel.Result) {
        val file = File(activity.filesDir, "evidence/audio_${System.currentTimeMillis()}.m4a")
        val onResult = ResultDispatcher(activity, result, file.absolutePath, 2)
        val recorder = newRecorder(activity)
        try {
            file.parentFile?.mkdirs()
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setOutputFile(file.absolutePath)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            recorder.release()
            onResult(false, e.message ?: "audio start failed")
            return
        }
        val finished = Ref.BooleanRef()
        val runnableRef = Ref.ObjectRef<Runnable?>()
        val finisher = AudioFinishAction(recorder, onResult, finished, runnableRef)
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable { finisher() }
        runnableRef.element = runnable
        synchronized(lock) {
            audioRecorder = recorder
            stopHandler = handler
            stopRunnable = runnable
            audioFinisher = finisher
        }
        handler.postDelayed(runnable, durationMs)
    }

    /** Ends the current audio recording by hand; false when none is running. */
    fun stopAudio(): Boolean {
        val finisher = synchronized(lock) { audioFinisher }
        finisher?.invoke()
        return finisher != null
    }

    private fun newRecorder(context: Context): MediaRecorder =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()

    fun setGuardianMode(context: Context, mode: String, armed: Boolean) {
        // Writing is_armed makes isGuardianArmed use this flag from now on. Disarming stores "off"
        // whatever mode was passed.
        context.getSharedPreferences("xe_guardian_prefs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("is_armed", armed)
            .putString("guardian_mode", if (armed) mode else "off")
            .apply()
    }

    /**
     * Creates the notification channel on Android O+ if it is missing, builds
     * a tap-through PendingIntent to [MainActivity] with
     * `FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP`, and posts an
     * auto-cancelling, high-priority notification. Failures are only logged.
     */
    fun showLiveLocationPrompt(context: Context) {
        try {
            // as? yields null when the service is unavailable. Channel creation and notify are
            // then skipped without an error.
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            val channelId = "xe_live_location_channel"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created only when missing.
                if (manager != null && manager.getNotificationChannel(channelId) == null) {
                    val channel = NotificationChannels.createLiveLocationChannel()
                    NotificationChannels.applyDefaults(channel)
                    manager.createNotificationChannel(channel)
                }
            }

            val intent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code.
            val pendingIntent = PendingIntent.getActivity(
                context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notification = NotificationCompat.Builder(context, channelId)
                .setContentTitle("Live location is paused")
                .setContentText("Tap to keep sharing your position with your guardians.")
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()

            // The fixed id 9996 makes a repeat prompt replace the earlier one. It differs from
            // 9997, so it never replaces the reactivation notification.
            manager?.notify(9996, notification)
        } catch (e: Exception) {
            Log.w("SosForegroundService", "Could not post the live location prompt", e)
        }
    }

    /**
     * Creates the "xe_guardian_reactivation_channel" notification channel on Android O+,
     * then posts a notification whose tap intent carries
     * `resume_guardian_mode = true` so [MainActivity] can resume guardian mode,
     * with "Resume" and "Turn off" actions.
     */
    fun showReactivationNotification(context: Context) {
        // This uses a hard cast and no try, unlike showLiveLocationPrompt, so failures propagate
        // to the caller.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Called every time. Creating a channel whose id already exists does not add a second
            // one.
            val channel = NotificationChannels.createReactivationChannel()
            NotificationChannels.setChannelDefaults(channel)
            NotificationChannels.setChannelLockscreen(channel)
            manager.createNotificationChannel(channel)
        }

        val openIntent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("resume_guardian_mode", true)
        }
        // openPending serves both the tap and the "Resume" action. Request code 0 here does not
        // collide with 2 below, since one is an activity PendingIntent and the other a service
        // one.
        val openPending = PendingIntent.getActivity(
            context,
            0,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val stopIntent = Intent(context, GuardianModeService::class.java).apply {
            action = "com.xe.xe_app.STOP_GUARDIAN_MODE"
        }
        val stopPending = PendingIntent.getService(
            context,
            2,
            stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, "xe_guardian_reactivation_channel")
            .setContentTitle("AI voice is paused")
            .setContentText("Tap to resume listening for your code word.")
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentIntent(openPending)
            .addAction(0, "Resume", openPending)
            .addAction(0, "Turn off", stopPending)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        // The fixed id 9997 makes a repeat notification replace the earlier one.
        manager.notify(9997, notification)
    }

    fun startGuardianService(context: Context) {
        val intent = Intent(context, GuardianModeService::class.java).apply {
            action = "com.xe.xe_app.START_GUARDIAN_MODE"
        }
        // Android O+ restricts background service starts, so the foreground-start path is used
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.startForegroundCompat(context, intent)
        } else {
            context.startService(intent)
        }
    }

    fun startSosService(context: Context) {
        val intent = Intent(context, SosForegroundService::class.java).apply {
            action = "com.xe.xe_app.START_SOS_SERVICE"
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.startForegroundCompat(context, intent)
        } else {
            context.startService(intent)
        }
    }

    /**
     * Persists `xe_live_location` enabled with [userId],
     * then starts [SosForegroundService] with the live location start action.
     */
    fun startLiveLocation(context: Context, userId: String) {
        // Written before the service starts, so isLiveLocationEnabled and getLiveLocationUid see
        // the new values. apply updates memory at once and writes to disk later.
        context.getSharedPreferences("xe_live_location", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("enabled", true)
            .putString("uid", userId)
            .apply()

        val serviceIntent = Intent(context, SosForegroundService::class.java).apply {
            action = "com.xe.xe_app.LIVE_LOCATION_START"
            // The uid travels both in prefs and in the start intent.
            putExtra("uid", userId)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.startForegroundCompat(context, serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }

    /**
     * Returns null until startLiveLocation has stored a uid.
     */
    fun getLiveLocationUid(context: Context): String? {
        return context.getSharedPreferences("xe_live_location", Context.MODE_PRIVATE)
            .getString("uid", null)
    }

    /**
     * Whether a location foreground service may be started from here now: a location permission
     * is granted and the app is in the foreground.
     */
    fun canStartFromHere(context: Context): Boolean {
        val granted = listOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
        ).any {
            androidx.core.content.ContextCompat.checkSelfPermission(context, it) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
        }
        val state = android.app.ActivityManager.RunningAppProcessInfo()
        android.app.ActivityManager.getMyMemoryState(state)
        return granted &&
            state.importance <= android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    /**
     * Clears the enabled flag and tells [SosForegroundService] to stop the updates; the service
     * stops itself unless the SOS start keeps it running.
     */
    fun stopLiveLocation(context: Context) {
        context.getSharedPreferences("xe_live_location", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("enabled", false)
            .apply()
        context.startService(Intent(context, SosForegroundService::class.java).apply {
            action = "com.xe.xe_app.LIVE_LOCATION_STOP"
        })
    }

    /** Whether SosAccessibilityService, the app's key interceptor, is switched on. */
    fun isOemKeyInterceptorEnabled(context: Context): Boolean =
        MainActivity.isAccessibilityServiceEnabled(context, "com.xe.xe_app.SosAccessibilityService")

    /** The system screen where the key interceptor is switched on. */
    fun createOemKeyInterceptorSettingsIntent(context: Context): Intent =
        Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS)
}
