/*
 * Stand-in for a library's result listener (like a Flutter method result): success gets the
 * result, error the failure's code, message and details.
 */
package listeners

import messaging.MethodResultCallback

interface CaptureListener : MethodResultCallback {
    fun error(code: String, message: String?, details: Any?)
}
