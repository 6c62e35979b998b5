// Stand-in for a shortened scanner-plugin class (S2.g_2): the camera permission callback; Z gets the error code or null.
package S2;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public final List<String> answers = new ArrayList<>();
    public void Z(String errorCode) { answers.add(errorCode); }
}
