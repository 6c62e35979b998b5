// Stand-in for a shortened androidx.fragment class: an animation entry; entry.c.a.c(entry) tells the
// effects controller that the entry is done (DispatchRunnable kind 16).
package androidx.fragment.app;

public class e_2 {
    public final Operation c;

    public e_2(Operation c) {
        this.c = c;
    }

    /** The operation that the entry animates, with the controller that completes it. */
    public static class Operation {
        public final Controller a;

        public Operation(Controller a) {
            this.a = a;
        }
    }

    public interface Controller {
        void c(e_2 entry);
    }
}
