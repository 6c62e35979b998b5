// Stand-in for a shortened maps-plugin class (C5.l1_2): a tile request (its overlay wrapper f, its bounds c).
package C5;

public class l1_2 {
    public Object f;
    public Object c;
}
