// Stand-in for a camera library's image geometry value: size, crop rectangle and rotation, compared by value.
package core

import android.graphics.Rect
import android.util.Size

data class ImageGeometry(val size: Size, val cropRect: Rect, val rotationDegrees: Int)
