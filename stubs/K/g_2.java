// Stand-in for a shortened lifecycle class (K.g_2): a mediator with its sources (l) and active count (c).
package K;

public class g_2 {
    public final q.LinkedEntryMap l = new q.LinkedEntryMap();
    public int c;
}
