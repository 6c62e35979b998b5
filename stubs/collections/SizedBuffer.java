// Stand-in for a camera library's small buffer of recent items, sized up front.
package collections;

import java.util.ArrayList;

public final class SizedBuffer<E> extends ArrayList<E> {
    public SizedBuffer(int capacity) {
        super(capacity);
    }
}
