/*
 * Stand-in for a pigeon callback (kind 3 for WebViewClient messages): takes the outcome of a
 * message sent to Dart and keeps the last one.
 */
package format

class HexFormatter(@JvmField val kind: Int) : (Result<Unit>) -> Unit {
    @JvmField var last: Result<Unit>? = null

    override fun invoke(result: Result<Unit>) {
        last = result
    }
}
