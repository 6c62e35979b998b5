// Stand-in for a shortened library class (A5.i_2): an observer wrapping an event of a kind.
package A5;

public class i_2 {
    public final Object a;
    public final int b;
    public i_2(Object a, int b) { this.a = a; this.b = b; }
}
