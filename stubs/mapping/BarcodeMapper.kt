/* Stand-in for a library's barcode mapper: a barcode as the map sent to the Dart side. */
package mapping

import com.google.mlkit.vision.barcode.common.Barcode

object BarcodeMapper {
    @JvmStatic
    fun map(barcode: Barcode): Map<String, Any?> = mapOf(
        "rawValue" to barcode.rawValue,
        "displayValue" to barcode.displayValue,
        "format" to barcode.format,
        "type" to barcode.valueType
    )
}
