// Stand-in for a shortened library class (T0.u_2): a request task that runs its body.
package T0;

public class u_2 implements Runnable {
    private final Runnable body;
    public u_2(Runnable body) { this.body = body; }
    @Override public void run() { body.run(); }
}
