// Stand-in for a shortened library class (A2.h_2): a listener of a kind over two values.
package A2;

public class h_2 {
    public final int a;
    public final Object b;
    public final Object c;
    public h_2(int a, Object b, Object c) { this.a = a; this.b = b; this.c = c; }
}
