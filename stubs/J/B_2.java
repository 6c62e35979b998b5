// Stand-in for a shortened camera-library class (J.B_2): h() gives its sink.
package J;

public class B_2 {
    public final Sink sink = new Sink();
    public Sink h() { return sink; }
}
