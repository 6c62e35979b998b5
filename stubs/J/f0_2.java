// Stand-in for a shortened library callback (J.f0_2): a takes one value.
package J;

public interface f0_2 {
    void a(Object value);
}
