/* Stand-in for the transport library's send request (shortened name R2.j_2; called members only): a named request. */
package R2;

public class j_2 {
    public final String name;

    public j_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
