// Stand-in for a shortened camera-library class (J.J_2): users (c) under lock a; completer e and future d end when the last user goes.
package J;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import java.util.HashSet;
import java.util.Set;

public class J_2 {
    public final Object a = new Object();
    public final Set<Object> c = new HashSet<>();
    public CallbackToFutureAdapter.Completer<Void> e;
    public Object d;
}
