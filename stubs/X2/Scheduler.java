/*
 * Stand-in for the transport library's retry scheduler, the type of X2.h_2.d (called members
 * only): a() schedules a request to be sent later at the given attempt.
 */
package X2;

import java.util.ArrayList;
import java.util.List;

public class Scheduler {
    /** Each scheduled request with its attempt, in order. */
    public final List<Object[]> scheduled = new ArrayList<>();

    public synchronized void a(R2.j_2 request, int attempt, boolean force) {
        scheduled.add(new Object[] {request, attempt, force});
    }
}
