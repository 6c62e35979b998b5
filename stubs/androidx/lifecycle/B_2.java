// Stand-in for a shortened androidx.lifecycle class (B_2): a live value source; f observes it for ever.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class B_2 {
    public final List<Object> observers = new ArrayList<>();
    public void f(Object observer) { observers.add(observer); }
}
