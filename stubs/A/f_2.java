// Stand-in for a shortened media-library class (A.f_2): the holder of a wake or Wi-Fi lock (c).
package A;

public class f_2 {
    public Object c;
}
