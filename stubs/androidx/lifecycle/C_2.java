// Stand-in for a shortened androidx.lifecycle class (C_2): a source (a) with its observer (b).
package androidx.lifecycle;

public class C_2 {
    public final B_2 a;
    public final Object b;
    public C_2(B_2 a, Object b) { this.a = a; this.b = b; }
}
