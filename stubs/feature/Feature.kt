// Stand-in for a camera library's feature: whether the camera supports it for a session.
package feature

import core.SessionConfig
import impl.CameraInfoInternal

interface Feature {
    fun isSupported(config: SessionConfig, cameraInfo: CameraInfoInternal): Boolean
}
