// Stand-in for a shortened camera-library class (D.c_2): a use case handed to a callback.
package D;

public class c_2 {
}
