/*
 * Stand-in for the transport library's uploader (shortened name X2.h_2; called members only): its
 * context (a), its log of status codes (c), its retry scheduler (d), its work runner (f), and
 * a(request, priority), which sends a request now.
 */
package X2;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public final Context a;
    public final List<Integer> c = new ArrayList<>();
    public final Scheduler d = new Scheduler();
    public final Object f;
    /** Each request sent, in order, with its priority. */
    public final List<Object[]> sent = new ArrayList<>();

    public h_2(Context context, Y2.i_2 runner) {
        this.a = context;
        this.f = runner;
    }

    public synchronized void a(R2.j_2 request, int priority) {
        sent.add(new Object[] {request, priority});
    }
}
