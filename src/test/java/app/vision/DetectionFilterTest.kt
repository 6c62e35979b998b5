/*
 * Tests DetectionFilter against a shared AnalyzerState. Its callback records each delivery as the
 * raw values plus the width and height, then counts down a latch. Barcodes come from BarcodeSource
 * proxies that answer only the raw value, bounding box, format and value type. scan() runs one
 * frame through a case-1 filter and returns how many times the frame was closed. Every frame is
 * expected to be closed once, whether or not anything is delivered.
 */
package app.vision

import analyzer.AnalyzerState
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import detector.BarcodeDetector
import listeners.CaptureListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import scan.DuplicatePolicy
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DetectionFilterTest {
    /**
     * A 640 x 480 frame that counts close calls. Crop fractions are checked against these
     * dimensions.
     */
    class Frame : ImageProxy {
        var closed = 0
        override fun getWidth() = 640
        override fun getHeight() = 480
        override fun getImageInfo() = null
        override fun close() { closed++ }
    }

    /**
     * A 64 x 48 image. The width and height that get delivered come from this image, not from the
     * frame.
     */
    class Img : Image() {
        override fun getFormat() = 0
        override fun getWidth() = 64
        override fun getHeight() = 48
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = arrayOf()
        override fun close() {}
    }

    private val got = mutableListOf<List<Any?>>()
    private var latch = CountDownLatch(1)
    private val state = AnalyzerState({ b, _, w, h -> got.add(listOf(b.map { it["rawValue"] }, w, h)); latch.countDown() },
        DuplicatePolicy.NO_DUPLICATES, null, false)

    /**
     * Methods with primitive return types get 0 because a proxy that returns null for a primitive
     * throws NullPointerException. Every other method returns null.
     */
    private fun code(raw: String?, box: Rect? = null) = Barcode(Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(BarcodeSource::class.java)) { _, m, _ ->
        when (m.name) { "getRawValue" -> raw; "getBoundingBox" -> box; "getFormat", "getValueType" -> 0; else -> null }
    } as BarcodeSource)

    private fun scan(vararg codes: Barcode) = Frame().also { DetectionFilter(state, it, Img(), 1).invoke(codes.toList()) }.closed

    @Test
    fun attachNeedsASessionAndAnswersSuccess() {
        val answers = mutableListOf<Any?>()
        val listener = object : CaptureListener {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(code: String, message: String?, details: Any?) {}
        }
        val detector = BarcodeDetector()
        // Case 0 stores the detector on the holder's state and answers success with null. A
        // SessionHolder with no state throws NullPointerException instead.
        DetectionFilter(SessionHolder(state), detector, listener, 0).invoke(null)
        assertSame(detector, state.detector)
        assertEquals(listOf(null), answers)
        assertThrows(NullPointerException::class.java) { DetectionFilter(SessionHolder(), detector, listener, 0).invoke(null) }
    }

    @Test
    fun repeatedSetsAreSkippedAndAnEmptyFrameKeepsTheLastSet() {
        // With NO_DUPLICATES, the same set in a different order is skipped. An empty frame
        // delivers nothing and does not reset the last set, so b, a is still skipped afterwards.
        // Only b, a and then c are delivered.
        assertEquals(1, scan(code("b"), code("a")))
        assertEquals(1, scan(code("a"), code("b")))
        assertEquals(1, scan())
        assertEquals(1, scan(code("b"), code("a")))
        scan(code("c"))
        assertEquals(listOf(listOf(listOf("b", "a"), 64, 48), listOf(listOf("c"), 64, 48)), got)
    }

    @Test
    fun cropBoxKeepsOnlyBarcodesFullyInside() {
        state.policy = DuplicatePolicy.NORMAL
        state.cropPoints = listOf(0.25, 0.25, 0.75, 0.75)
        // Crop 0.25 to 0.75 of 640 x 480 is (160, 120) to (480, 360). The "in" box matches that
        // exactly, so the edges count as inside. "out" starts at x 100 and is dropped, and so is a
        // code with no box.
        assertEquals(1, scan(code("in", Rect(160, 120, 480, 360)), code("out", Rect(100, 200, 300, 300)), code("none")))
        state.cropPoints = listOf(Double.NaN, 0.0, 1.0, 1.0)
        // A NaN crop point lets nothing through, yet the frame is still closed.
        assertEquals(1, scan(code("nan", Rect(1, 1, 2, 2))))
        assertEquals(listOf(listOf(listOf("in"), 64, 48)), got)
    }

    @Test
    fun workerDeliversResultsAndClosesTheFrame() {
        // With worker dispatch, delivery happens off the test thread. The test waits on the latch
        // and then sleeps briefly so the close that follows the callback has happened.
        state.dispatchOnWorker = true
        val frame = Frame()
        DetectionFilter(state, frame, Img(), 1).invoke(listOf(code("w")))
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        Thread.sleep(200)
        assertEquals(listOf(listOf(listOf("w"), 64, 48)), got)
        assertEquals(1, frame.closed)
    }

    @Test
    fun successReferencesAreEqualByListener() {
        val a = object : CaptureListener {
            override fun success(result: Any?) {}
            override fun error(code: String, message: String?, details: Any?) {}
        }
        // Equality and the hash follow the wrapped listener. A delegating wrapper is a different
        // listener, so it compares unequal.
        assertEquals(SuccessReference(a), SuccessReference(a))
        assertEquals(SuccessReference(a).hashCode(), SuccessReference(a).hashCode())
        assertNotEquals(SuccessReference(a), SuccessReference(object : CaptureListener by a {}))
    }
}
