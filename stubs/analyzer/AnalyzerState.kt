/*
 * Stand-in for a library's barcode analyzer state: the listener that gets results, the duplicate
 * policy with the last set of values, the crop box (fractions of the image: left, top, right,
 * bottom), whether results are delivered from a worker, and the detector attached to it.
 */
package analyzer

import detector.BarcodeDetector
import scan.DuplicatePolicy

class AnalyzerState(
    val listener: Listener,
    var policy: DuplicatePolicy,
    var cropPoints: List<Double>?,
    var dispatchOnWorker: Boolean
) {
    var lastResults: List<String>? = null
    var detector: BarcodeDetector? = null

    fun attach(detector: BarcodeDetector) {
        this.detector = detector
    }

    fun interface Listener {
        fun onDetected(barcodes: List<Map<String, Any?>>, image: ByteArray?, width: Int, height: Int)
    }
}
