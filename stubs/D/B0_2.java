// Stand-in for a shortened camera-library class (D.B0_2): a surface request (size b, lock a, info listener l and its executor m, current info k_2); a provides the surface.
package D;

import android.util.Size;
import android.view.Surface;
import java.util.concurrent.Executor;

public class B0_2 {
    public final Object a = new Object();
    public Size b;
    public Object l;
    public Executor m;
    public Object k_2;
    public Surface surface;
    public Executor surfaceExecutor;
    public Object resultListener;

    public B0_2(Size b) { this.b = b; }

    public void a(Surface surface, Executor executor, Object resultListener) {
        this.surface = surface;
        this.surfaceExecutor = executor;
        this.resultListener = resultListener;
    }
}
