// Stand-in for a shortened camera-library class (R.c_2): a surface processor (executor c, handler d, renderer a_3, outputs t, setups v).
package R;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class c_2 implements SurfaceTexture.OnFrameAvailableListener {
    public Executor c;
    public Handler d;
    public RenderTarget a_3 = new RenderTarget();
    public final Map<Object, Object> t = new HashMap<>();
    public int v;
    public int frames;

    @Override public void onFrameAvailable(SurfaceTexture texture) { frames++; }
}
