/*
 * Stand-in for the transport library's "send later" work (shortened name T0.w_2): run by the
 * runner, it schedules the request at the same priority for when a network is back.
 */
package T0;

public class w_2 implements Runnable {
    private final X2.h_2 authority;
    private final R2.j_2 request;
    private final int priority;

    public w_2(X2.h_2 authority, R2.j_2 request, int priority) {
        this.authority = authority;
        this.request = request;
        this.priority = priority;
    }

    @Override
    public void run() {
        authority.d.a(request, priority, false);
    }
}
