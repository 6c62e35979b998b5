// Stand-in for a shortened webview-plugin class (J5.c_2): the instance manager; d tells whether it knows an instance.
package J5;

import java.util.HashSet;
import java.util.Set;

public class c_2 {
    public final Set<Object> instances = new HashSet<>();
    public boolean d(Object instance) { return instances.contains(instance); }
}
