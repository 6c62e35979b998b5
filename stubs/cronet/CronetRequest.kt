/*
 * Stand-in for Cronet's Java URL request (not served): its URLs, its state, its failure and the
 * engine that counts active requests. transitionState moves from one state to the next and then
 * runs the task; from any other state nothing happens.
 */
package cronet

import android.util.Log
import java.util.concurrent.atomic.AtomicInteger

class CronetRequest(@JvmField var currentUrl: String, @JvmField val engine: Engine) {
    @JvmField var redirectUrl: String? = null
    @JvmField val urlChain: MutableList<String?> = ArrayList()
    @JvmField val state = AtomicInteger(0)
    @JvmField var failure: CronetException? = null

    class Engine {
        @JvmField val activeRequestCount = AtomicInteger()
    }

    fun transitionState(expected: Int, next: Int, afterTransition: Runnable) {
        if (state.compareAndSet(expected, next)) afterTransition.run()
    }

    fun failWithException(exception: CronetException) {
        failure = exception
    }

    companion object {
        @JvmStatic
        fun reportCallbackFailure(request: CronetRequest, method: String, exception: Exception) {
            Log.e("CronetRequest", "Exception in $method method", exception)
        }
    }
}
