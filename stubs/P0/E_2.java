// Stand-in for a shortened media-library class (P0.E_2): a handler wrapper; c posts to handler a.
package P0;

import android.os.Handler;

public class E_2 {
    public final Handler a;
    public E_2(Handler a) { this.a = a; }
    public void c(Runnable r) { a.post(r); }
}
