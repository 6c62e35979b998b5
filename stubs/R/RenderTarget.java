// Stand-in for a camera library's GL renderer: its display (a), context (c), texture name (m); g registers an output surface.
package R;

import java.util.ArrayList;
import java.util.List;

public class RenderTarget {
    public Object a = new Object();
    public Object c = new Object();
    public int m;
    public final List<Object> outputs = new ArrayList<>();
    public void g(Object surface) { outputs.add(surface); }
}
