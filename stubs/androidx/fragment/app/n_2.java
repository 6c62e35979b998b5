// Stand-in for a shortened androidx.fragment class: a transition info whose flag o tells whether
// the transition runs as part of a pop (DispatchRunnable kind 17).
package androidx.fragment.app;

public class n_2 {
    public final boolean o;

    public n_2(boolean o) {
        this.o = o;
    }
}
