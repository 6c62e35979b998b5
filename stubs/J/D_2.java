// Stand-in for a shortened camera-library class (J.D_2): o() gives its state.
package J;

public class D_2 {
    public final LiveState state = new LiveState();
    public LiveState o() { return state; }
}
