// Stand-in for a shortened camera-library class (D.v0_2): hands a value (b) to a listener (a).
package D;

import java.util.function.Consumer;

public class v0_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final int c;
    public v0_2(Object a, Object b, int c) { this.a = a; this.b = b; this.c = c; }

    @SuppressWarnings("unchecked")
    @Override public void run() {
        if (a instanceof Consumer) ((Consumer<Object>) a).accept(b);
    }
}
