// Stand-in for a shortened camera-library class (D.r0_2): g() releases it (counted).
package D;

public class r0_2 {
    public int released;
    public void g() { released++; }
}
