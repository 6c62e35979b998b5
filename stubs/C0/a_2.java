// Stand-in for a shortened helper (C0.a_2): a pigeon error list (x).
package C0;

import java.util.Arrays;
import java.util.List;

public class a_2 {
    public static List<Object> x(String code, String message, Object details) {
        return Arrays.asList(code, message, details);
    }
}
