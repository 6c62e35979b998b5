// Stand-in for a shortened consumer type (n0.a_2): accept takes a value.
package n0;

public interface a_2 {
    void accept(Object value);
}
