// Stand-in for a shortened library class (A.h_2): a channel reply that wraps a result holder of a kind.
package A;

public class h_2 {
    public final Object a;
    public final int b;
    public h_2(Object a, int b) { this.a = a; this.b = b; }
}
