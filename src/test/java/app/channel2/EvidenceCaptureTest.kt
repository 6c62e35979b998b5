package app.channel2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraManager
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Surface
import com.xe.xe_app.MainActivity
import io.flutter.plugin.common.BinaryMessenger.Reply
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraDeviceImpl
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import org.robolectric.util.ReflectionHelpers.callConstructor
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [EvidenceCaptureTest.Lens::class, EvidenceCaptureTest.Frame::class])
class EvidenceCaptureTest {
    /** The camera: keeps the session's surfaces; fails the session while [fail] is set. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl")
    class Lens : ShadowCameraDeviceImpl() {
        @Implementation
        override fun createCaptureSession(outputs: List<Surface>, callback: CameraCaptureSession.StateCallback, handler: Handler?) {
            surfaces += outputs
            super.createCaptureSession(outputs, if (!fail) callback else object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(s: CameraCaptureSession) = callback.onConfigureFailed(s)
                override fun onConfigureFailed(s: CameraCaptureSession) {}
            }, handler)
        }
    }

    /** A posted frame carries [JPEG] in its one plane. */
    @Implements(className = "android.media.ImageReader\$SurfaceImage")
    class Frame : ShadowImageReader.ShadowSurfaceImage() {
        @RealObject lateinit var image: Image

        @Implementation
        protected fun getPlanes(): Array<Image.Plane> = arrayOf(callConstructor(
            Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane") as Class<Image.Plane>,
            from(image.javaClass, image), from(Int::class.java, 0), from(Int::class.java, 0),
            from(ByteBuffer::class.java, ByteBuffer.wrap(JPEG))))
    }

    companion object {
        val surfaces = java.util.concurrent.CopyOnWriteArrayList<Surface>()
        @Volatile var fail = false
        val JPEG = byteArrayOf(-1, -40, -1, -39)
    }

    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val cams = shadowOf(activity.getSystemService(CameraManager::class.java)).apply {
        addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        surfaces.clear(); fail = false
    }
    fun dart(m: String, ms: Int? = null) = activity.flutterEngine!!.dartExecutor.binaryMessenger
        .callFromDart("com.xe.xe_app/evidence", m, ms?.let { mapOf("durationMs" to it) })

    /** Runs the capture threads and the UI thread until [done], letting [ms] pass on the clock. */
    fun run(ms: Long = 0, done: () -> Boolean = { true }) {
        repeat(300) {
            ShadowLooper.getAllLoopers().filter { it.thread.name.startsWith("Evidence") }
                .forEach { runCatching { shadowOf(it).idle() } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (it == 0) ms else 0))
            if (done()) return
            Thread.sleep(10)
        }
    }

    fun Reply.said() = listOf(answers, value, errorCode, errorMessage)

    @Test fun photoIsSavedAndItsPathReturned() {
        val photo = dart("capturePhoto")
        run { surfaces.isNotEmpty() }
        surfaces[0].unlockCanvasAndPost(surfaces[0].lockCanvas(null))
        run { photo.answers > 0 }
        val file = File(photo.value as String)
        assertEquals(File(activity.filesDir, "evidence"), file.parentFile)
        assertEquals(JPEG.toList(), file.readBytes().toList())
        assertEquals(1, photo.answers)
    }

    @Test fun videoIsRecordedAndStoppedAfterItsLength() {
        val video = dart("recordVideo", 5000)
        run { surfaces.isNotEmpty() }
        run(4000)
        assertEquals(0, video.answers)
        run(1000) { video.answers > 0 }
        assertEquals(listOf(1, null), listOf(video.answers, video.errorCode))
        assertTrue((video.value as String).endsWith(".mp4"))
    }

    @Test fun audioStopsByHandOrByItsTimerWithOneAnswer() {
        val audio = dart("startAudioRecording", 3000)
        assertEquals(0, audio.answers)
        assertEquals(true, dart("stopAudioRecording").value)
        run(3000)
        assertEquals(false, dart("stopAudioRecording").value)
        assertEquals(1, audio.answers)
        assertTrue((audio.value as String).endsWith(".m4a"))
        val timed = dart("startAudioRecording", 3000)
        run(2999)
        assertEquals(0, timed.answers)
        run(1)
        assertEquals(listOf(1, null), listOf(timed.answers, timed.errorCode))
    }

    @Test fun failuresAnswerCaptureFailedWithTheirMessageOnce() {
        val lost = dart("capturePhoto")
        run { surfaces.isNotEmpty() }
        cams.triggerDisconnect()
        cams.triggerDisconnect()
        run { lost.answers > 0 }
        fail = true
        val unconfigured = dart("capturePhoto")
        run { unconfigured.answers > 0 }
        val empty = Reply()
        val reader = ImageReader.newInstance(8, 8, android.graphics.ImageFormat.JPEG, 1)
        PhotoSaver(File("x"), Ref.BooleanRef(), Ref.ObjectRef(), Ref.ObjectRef(), reader, HandlerThread("t"),
            ResultDispatcher(activity, empty, "x", 0)).run { onImageAvailable(reader); onImageAvailable(reader) }
        run()
        assertEquals(listOf(1, null, "capture_failed", "camera disconnected"), lost.said())
        assertEquals(listOf(1, null, "capture_failed", "camera session would not configure"), unconfigured.said())
        assertEquals(listOf(1, null, "capture_failed", "empty frame"), empty.said())
    }
}
