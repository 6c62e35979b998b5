// Stand-in for a lifecycle library's linked map: head a, tail b, size d; c finds a key's entry.
package q;

public class LinkedEntryMap {
    public c_2 a;
    public c_2 b;
    public int d;

    public c_2 c(Object key) {
        for (c_2 e = a; e != null; e = e.c) if (e.a == key) return e;
        return null;
    }
}
