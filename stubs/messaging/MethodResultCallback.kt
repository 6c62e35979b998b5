/* Stand-in for a library's result callback: success gets the result of a call. */
package messaging

interface MethodResultCallback {
    fun success(result: Any?)
}
