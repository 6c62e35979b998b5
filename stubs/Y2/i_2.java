/*
 * Stand-in for the transport library's work runner (shortened name Y2.i_2; called members only):
 * l() runs a piece of work at once, one at a time; once closed it refuses work with Z2.a_2.
 */
package Y2;

public class i_2 {
    private boolean closed;

    public synchronized void close() {
        closed = true;
    }

    public synchronized void l(Runnable work) {
        if (closed) {
            throw new Z2.a_2("runner closed");
        }
        work.run();
    }
}
