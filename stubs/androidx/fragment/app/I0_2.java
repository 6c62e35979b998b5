// Stand-in for a shortened androidx.fragment class: a transition operation's side, holding its
// fragment in c (DispatchRunnable kind 17).
package androidx.fragment.app;

public class I0_2 {
    public final Fragment c;

    public I0_2(Fragment c) {
        this.c = c;
    }
}
