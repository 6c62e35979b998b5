/*
 * Filters the barcodes detected in one camera frame and passes them on, or, for kind 0, attaches a
 * detector to a session and reports success. For frames, it can drop repeats of the previous
 * frame's value set, keeps only barcodes inside the crop area, then either calls the listener
 * inline or launches an AnalyzeTask on the IO dispatcher.
 */
package app.vision

import analyzer.AnalyzeTask
import analyzer.AnalyzerState
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageProxy
import callbacks.Callback
import com.google.mlkit.vision.barcode.common.Barcode
import detector.BarcodeDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.CaptureListener
import mapping.BarcodeMapper
import scan.DuplicatePolicy
import kotlin.math.roundToInt

class DetectionFilter(
    val first: Any, val second: Any,
    val third: Any, val kind: Int
) : Callback {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null session throws here, before the listener hears success.
                val session = (first as SessionHolder).session
                session!!.attach((second as BarcodeDetector))
                (third as CaptureListener).success(null)
            }

            else -> {
                val state = first as AnalyzerState
                val imageProxy = second as ImageProxy
                val image = third as Image
                val barcodes = value as List<Barcode>

                // Values are sorted so their order does not matter: frames [B, A] then [A, B]
                // match, and the second is dropped.
                if (state.policy == DuplicatePolicy.NO_DUPLICATES) {
                    val sorted = mutableListOf<String>()
                    for (barcode in barcodes) {
                        barcode.rawValue?.let {
                            sorted.add(it)
                        }
                    }
                    val results = sorted.sorted()
                    // Same set of values as the previous frame: skip it
                    if (results == state.lastResults) return imageProxy.close()
                    // Empty sets are not stored, so with frames [A], [], [A] the third frame is
                    // still skipped.
                    if (results.isNotEmpty()) state.lastResults = results
                }

                val scanResults = mutableListOf<Map<String, Any?>>()
                for (barcode in barcodes) {
                    val cropPoints = state.cropPoints
                    when {
                        cropPoints == null -> scanResults.add(BarcodeMapper.map(barcode))
                        // Crop points are fractions of the frame size: [0.25, 0.25, 0.75, 0.75] on
                        // 640x480 gives Rect(160, 120, 480, 360), and only barcodes whose box lies
                        // wholly inside are kept; a barcode with a null box is dropped.
                        try {
                            barcode.boundingBox?.let { bounds ->
                                Rect(
                                    (cropPoints[0].toFloat() * imageProxy.width).roundToInt(),
                                    (cropPoints[1].toFloat() * imageProxy.height).roundToInt(),
                                    (cropPoints[2].toFloat() * imageProxy.width).roundToInt(),
                                    (cropPoints[3].toFloat() * imageProxy.height).roundToInt(),
                                ).contains(bounds)
                            } == true
                        } catch (_: IllegalArgumentException) {
                            // roundToInt throws IllegalArgumentException on NaN, and that case
                            // counts as outside the crop area.
                            false
                        } -> scanResults.add(BarcodeMapper.map(barcode))
                    }
                }

                when {
                    // Nothing matched, so the frame is released without calling the listener.
                    scanResults.isEmpty() -> {
                        imageProxy.close()
                    }

                    !state.dispatchOnWorker -> {
                        state.listener.onDetected(scanResults, null, image.width, image.height)
                        imageProxy.close()
                    }

                    else -> {
                        // imageProxy is not closed here; it is passed to AnalyzeTask together with
                        // the results.
                        CoroutineScope(Dispatchers.IO).launch(
                            block = AnalyzeTask(image, state, scanResults, imageProxy, null)
                        )
                    }
                }
            }
        }
    }
}
