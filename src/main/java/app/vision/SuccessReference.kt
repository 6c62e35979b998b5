/*
 * Wraps a CaptureListener as a function adapter whose delegate is a bound reference to its success
 * method, with equality and hashing both taken from that delegate.
 */
package app.vision

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import listeners.CaptureListener
import messaging.MethodResultCallback

class SuccessReference(
    val listener: CaptureListener
) : FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> =
        FunctionReferenceImpl(
            1, listener,
            (MethodResultCallback::class.java), "success", "success(Ljava/lang/Object;)V", 0
        )

    /**
     * Each call builds a new reference, so equality depends on the references comparing by value
     * rather than by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SuccessReference) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
