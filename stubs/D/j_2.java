// Stand-in for a shortened camera-library class (D.j_2): an event about an output (a).
package D;

public class j_2 {
    public final Object a;
    public j_2(Object a) { this.a = a; }
}
