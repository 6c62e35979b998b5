// Stand-in for a camera library's state holder: h() gives its live value.
package J;

public class LiveState {
    public final LiveValue value = new LiveValue();
    public LiveValue h() { return value; }
}
