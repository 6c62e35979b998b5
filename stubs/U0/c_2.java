/* Stand-in for the transport library's status-record work (shortened name U0.c_2): adds a code to a log. */
package U0;

import java.util.List;

public class c_2 implements Runnable {
    private final List<Integer> log;
    private final int code;

    public c_2(List<Integer> log, int code) {
        this.log = log;
        this.code = code;
    }

    @Override
    public void run() {
        synchronized (log) {
            log.add(code);
        }
    }
}
