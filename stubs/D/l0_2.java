// Stand-in for a shortened camera-library class (D.l0_2): a session handed to a callback.
package D;

public class l0_2 {
}
