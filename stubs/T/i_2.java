// Stand-in for shortened GL checks (T.i_2): d and c fail on a missing display or context.
package T;

public class i_2 {
    public static void d(Object value, boolean required) {
        if (required && value == null) throw new IllegalStateException("Not initialized");
    }
    public static void c(Object value) {
        if (value == null) throw new IllegalStateException("Not initialized");
    }
}
