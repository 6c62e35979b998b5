// Stand-in for the Flutter host's keyboard manager, which re-dispatches a key event that no handler took.
package input;

import android.view.KeyEvent;

public interface KeyDispatcher {
    void dispatch(KeyEvent event);
}
