// Stand-in for a shortened library class (B6.c_2): a forwarder of a kind over one target.
package B6;

public class c_2 {
    public final Object a;
    public final int b;
    public c_2(Object a, int b) { this.a = a; this.b = b; }
}
