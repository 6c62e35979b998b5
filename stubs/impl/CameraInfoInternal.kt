// Stand-in for a camera library's internal camera info: whether a resolved feature group is supported.
package impl

import camerainternal.CameraCheckException
import core.SessionConfig
import group.FeatureGroup

interface CameraInfoInternal {
    @Throws(CameraCheckException::class)
    fun isResolvedFeatureGroupSupported(group: FeatureGroup, config: SessionConfig): Boolean
}
