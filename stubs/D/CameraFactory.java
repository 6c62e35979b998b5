// Stand-in for a camera library's factory held by D.z_2: its registry (b) and a release hook (j).
package D;

public class CameraFactory {
    public CameraRegistry b = new CameraRegistry();
    public ReleaseHook j = new ReleaseHook();
}
