// Stand-in for a shortened camera-library class (D.n0_2): h takes a surface request.
package D;

public class n0_2 {
    public B0_2 request;
    public void h(B0_2 request) { this.request = request; }
}
