// Stand-in for a shortened camera-library class (D.q_2): an executor service (b) guarded by lock a.
package D;

import java.util.concurrent.ExecutorService;

public class q_2 {
    public final Object a = new Object();
    public final ExecutorService b;
    public q_2(ExecutorService b) { this.b = b; }
}
