/*
 * Stand-in for a library's delivery task (a Runnable posted to the main thread): kind 24 gives a
 * scan result to the listener's success, kind 25 gives an exception to its error (the exception's
 * class name as the code, its message as the message).
 */
package dispatch

import listeners.CaptureListener
import scan.ScanResult2

class Runnable private constructor(
    val kind: Int, val listener: CaptureListener, val result: ScanResult2?, val exception: Exception?
) : java.lang.Runnable {
    constructor(kind: Int, listener: CaptureListener, result: ScanResult2) : this(kind, listener, result, null)
    constructor(kind: Int, exception: Exception, listener: CaptureListener) : this(kind, listener, null, exception)

    override fun run() {
        if (kind == 24) listener.success(result)
        else listener.error(exception!!.javaClass.simpleName, exception.message, null)
    }
}
