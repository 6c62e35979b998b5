// Stand-in for shortened helpers (C0.a_2): string concatenation (z) and a pigeon error list (x).
package C0;

import java.util.Arrays;
import java.util.List;

public class a_2 {
    public static String z(String a, String b) { return a + b; }

    public static List<Object> x(String code, String message, Object details) {
        return Arrays.asList(code, message, details);
    }
}
