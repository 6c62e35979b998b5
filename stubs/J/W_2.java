// Stand-in for a shortened camera-library class (J.W_2): a deferrable surface (lock a, use count b, closed c, termination future e); e(...) records the counts it is given.
package J;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class W_2 {
    public static final AtomicInteger n = new AtomicInteger();
    public static final AtomicInteger m = new AtomicInteger();
    public final Object a = new Object();
    public int b;
    public boolean c;
    public Future<?> e;
    public String lastMessage;

    public void e(int count, int total, String message) { lastMessage = message + " " + count + "/" + total; }
}
