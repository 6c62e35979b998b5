// Stand-in for a shortened library class (C5.d_2): an empty pigeon reply of a kind.
package C5;

public class d_2 {
    public final int a;
    public d_2(int a) { this.a = a; }
}
