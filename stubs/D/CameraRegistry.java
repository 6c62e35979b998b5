// Stand-in for a camera library's registry: four collections and a counter (g), guarded by lock a.
package D;

import java.util.ArrayList;
import java.util.List;

public class CameraRegistry {
    public final Object a = new Object();
    public final List<Object> c = new ArrayList<>();
    public final List<Object> d = new ArrayList<>();
    public final List<Object> e = new ArrayList<>();
    public final List<Object> f = new ArrayList<>();
    public int g;
}
