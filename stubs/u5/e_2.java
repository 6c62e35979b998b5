/*
 * Stand-in for the Flutter Firebase core plugin's message for an app (not served): its name,
 * options, data-collection flag and plugin constants, as set.
 */
package u5;

import java.util.Map;

public class e_2 {
    public String a;
    public Map<String, Object> b;
    public Boolean c;
    public Map<String, Object> d;
}
