// Stand-in for a camera library's live value: j sets it.
package J;

import androidx.lifecycle.E_2;

public class LiveValue {
    public E_2 value;
    public void j(E_2 value) { this.value = value; }
}
