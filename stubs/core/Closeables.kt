// Stand-in for a camera library's combined feature check: throws IllegalArgumentException when the camera
// does not support the resolved feature group for the session; the camera's own check may throw
// CameraCheckException.
package core

import group.FeatureGroup
import impl.CameraInfoInternal

object Closeables {
    @JvmStatic
    fun checkSupported(cameraInfo: CameraInfoInternal, config: SessionConfig, group: FeatureGroup) {
        if (!cameraInfo.isResolvedFeatureGroupSupported(group, config)) {
            throw IllegalArgumentException("$group is not supported")
        }
    }
}
