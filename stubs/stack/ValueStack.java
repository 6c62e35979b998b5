// Stand-in for a protocol interpreter's value stack.
package stack;

import com.google.android.recaptcha.internal.n2_2;
import com.google.android.recaptcha.internal.w0_2;

import java.util.ArrayList;

public final class ValueStack {
    public final ArrayList<n2_2> contents = new ArrayList<>();

    public void push(n2_2 value) {
        contents.add(value);
    }

    public n2_2 pop() throws w0_2 {
        if (contents.isEmpty()) {
            throw new w0_2();
        }
        return contents.remove(contents.size() - 1);
    }

    public n2_2 get(long index) throws w0_2 {
        if (index < 0 || index >= contents.size()) {
            throw new w0_2();
        }
        return contents.get((int) index);
    }
}
