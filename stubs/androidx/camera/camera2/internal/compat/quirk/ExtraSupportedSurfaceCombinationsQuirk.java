// Stand-in for the camera library's ExtraSupportedSurfaceCombinationsQuirk (androidx.camera is not served): a device quirk looked up by class.
package androidx.camera.camera2.internal.compat.quirk;

public class ExtraSupportedSurfaceCombinationsQuirk {
}
