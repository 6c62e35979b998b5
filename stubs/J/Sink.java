// Stand-in for a camera library's sink: f sets its value.
package J;

public class Sink {
    public E_2 value;
    public void f(E_2 value) { this.value = value; }
}
