// Stand-in for a shortened media-library class (P0.r_2): a network type observer; c reports a type, a is its executor.
package P0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class r_2 {
    public final Executor a;
    public final List<Integer> reported = new ArrayList<>();
    public r_2(Executor a) { this.a = a; }
    public void c(int networkType) { reported.add(networkType); }
}
