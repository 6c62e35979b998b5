// Stand-in for the lifecycle library's observable value holder (shortened name): holds the value put in it.
package androidx.lifecycle;

public class D_2 {
    public Object value;

    public D_2() {
    }

    public D_2(Object value) {
        this.value = value;
    }

    /** Sets the held value (a live data's value), as DispatchRunnable kind 2 hands it on. */
    public void j(Object value) {
        this.value = value;
    }
}
