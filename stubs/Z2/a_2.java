/* Stand-in for the transport library's "work could not run" exception (shortened name Z2.a_2). */
package Z2;

public class a_2 extends RuntimeException {
    public a_2(String message) {
        super(message);
    }
}
