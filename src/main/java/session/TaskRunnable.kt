package session

import cronet.CronetRequest
import cronet.RequestCallback

/**
 * A task that a request runs after a state change; [kind] chooses it. Kind 5 tells the request's
 * callback that a redirect was received, with the URL it resolved to.
 */
class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            5 -> {
                val request = target as CronetRequest
                (argument as RequestCallback).onRedirectReceived(request, request.redirectUrl)
            }
        }
    }
}
