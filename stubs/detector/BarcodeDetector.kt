/* Stand-in for a library's barcode detector, which a scanning session is attached to. */
package detector

class BarcodeDetector
