// Stand-in for a shortened camera-library class (R.m_2): a surface output; b gives its surface for an executor and close listener.
package R;

import java.util.Arrays;
import java.util.concurrent.Executor;

public class m_2 {
    public Object b(Executor executor, Object listener) { return Arrays.asList(this, executor, listener); }
}
