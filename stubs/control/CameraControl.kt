/*
 * Stand-in for a camera library's camera control: whether it is active, and what applies a
 * request's capture options.
 */
package control

import core.Request

class CameraControl(@JvmField val optionsHandler: OptionsHandler) {
    @Volatile
    @JvmField
    var isActive: Boolean = false

    fun interface OptionsHandler {
        fun applyOptions(request: Request)
    }
}
