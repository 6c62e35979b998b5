// Stand-in for a shortened media-library class (P0.b_2): a change posted for a receiver.
package P0;

public class b_2 implements Runnable {
    public final c_2 a;
    public final Object b;
    public final int c;
    public b_2(c_2 a, Object b, int c) { this.a = a; this.b = b; this.c = c; }
    @Override public void run() { }
}
