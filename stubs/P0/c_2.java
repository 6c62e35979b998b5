// Stand-in for a shortened media-library class (P0.c_2): a receiver with its current value (f) and handler (c).
package P0;

public class c_2 {
    public Object f;
    public Object c;
}
