// Stand-in for a shortened library class (H4.b_2): holds a callback (b).
package H4;

public class b_2 {
    public J.f0_2 b;
}
