package session

import core.Request

/**
 * A capture session's control: whether it is enabled, and what updates its capture options.
 * DispatchRunnable kind 9 updates the options of a request, kind 10 picks a task by [isEnabled].
 */
class SessionControl(@JvmField val optionsUpdater: OptionsUpdater) {
    @Volatile
    @JvmField
    var isEnabled: Boolean = false

    /** Applies a request's options to the session. */
    fun interface OptionsUpdater {
        fun updateOptions(request: Request)
    }
}
