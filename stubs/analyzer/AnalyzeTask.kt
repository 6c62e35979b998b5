/*
 * Stand-in for a library's worker step of barcode analysis (a suspending block, its last argument
 * the continuation): gives the results and the image size to the analyzer's listener, then closes
 * the image.
 */
package analyzer

import android.media.Image
import androidx.camera.core.ImageProxy
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AnalyzeTask(
    val image: Image, val state: AnalyzerState, val results: List<Map<String, Any?>>,
    val imageProxy: ImageProxy, val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.listener.onDetected(results, null, image.width, image.height)
        imageProxy.close()
    }
}
