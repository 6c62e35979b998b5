// Stand-in for a shortened camera-library class (R.b_2): the result listener of a provided surface.
package R;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class b_2 {
    public final c_2 a; public final D.B0_2 b; public final SurfaceTexture c; public final Surface d;
    public b_2(c_2 a, D.B0_2 b, SurfaceTexture c, Surface d) { this.a = a; this.b = b; this.c = c; this.d = d; }
}
