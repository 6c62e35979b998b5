// Stand-in for a shortened camera-library class (J.E_2): a value handed to a sink.
package J;

public class E_2 {
}
