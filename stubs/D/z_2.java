// Stand-in for a shortened camera-library class (D.z_2): an instance with its factory (g), executor (d) and handler thread (f).
package D;

import android.os.HandlerThread;

public class z_2 {
    public CameraFactory g;
    public Object d;
    public HandlerThread f;
}
