// Stand-in for a shortened library class (F5.g_2): the connectivity receiver of a network type observer (b); on a change it runs the type lookup on the observer's executor.
package F5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import app.runner.DeferredRunnable;

public class g_2 extends BroadcastReceiver {
    public final Object b;
    public final int a;
    public g_2(Object b, int a) { this.b = b; this.a = a; }

    @Override public void onReceive(Context context, Intent intent) {
        ((P0.r_2) b).a.execute(new DeferredRunnable(20, this, context));
    }
}
