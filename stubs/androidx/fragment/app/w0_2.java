// Stand-in for a shortened androidx.fragment class: the transition implementation held in the
// static field a, which DispatchRunnable (kind 17) reads.
package androidx.fragment.app;

public class w0_2 {
    public static Object a;
}
