// Stand-in for a shortened collections helper (X5.h_2): C gives a list of the array's items in order.
package X5;

import java.util.Arrays;
import java.util.List;

public class h_2 {
    public static List<Object> C(Object[] items) { return Arrays.asList(items); }
}
