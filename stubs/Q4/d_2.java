// Stand-in for a shortened library class (Q4.d_2): a scheduler (released q0, queue v, state Z, semaphore p0); e() drains (counted).
package Q4;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class d_2 {
    public boolean q0;
    public final List<Object> v = new ArrayList<>();
    public int Z = -1;
    public Semaphore p0;
    public int drains;
    public void e() { drains++; }
}
