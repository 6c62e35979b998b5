// Stand-in for a shortened lifecycle-library class (q.c_2): a linked map entry (key a, value b, next c, previous d).
package q;

public class c_2 {
    public final Object a;
    public final Object b;
    public c_2 c;
    public c_2 d;
    public c_2(Object a, Object b) { this.a = a; this.b = b; }
}
