// Stand-in for androidx.fragment's Fragment (fragment 1.8.2 is not served): only the enter
// transition callback that DispatchRunnable (kind 17) asks for; it holds what is put in it.
package androidx.fragment.app;

import androidx.core.app.SharedElementCallback;

public class Fragment {
    public SharedElementCallback enterTransitionCallback;

    public SharedElementCallback getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}
