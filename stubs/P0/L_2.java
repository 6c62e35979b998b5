// Stand-in for a shortened media-library class (P0.L_2): a lock manager with its lock holder (f).
package P0;

public class L_2 {
    public Object f;
}
