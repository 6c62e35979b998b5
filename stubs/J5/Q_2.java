// Stand-in for a shortened function type (J5.Q_2): apply_2 maps a value.
package J5;

public interface Q_2 {
    Object apply_2(Object value);
}
