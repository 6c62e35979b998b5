// Stand-in for a shortened media-library helper (N0.h_2): the audio manager (a) and an error log (m).
package N0;

import android.media.AudioManager;
import android.util.Log;

public class h_2 {
    public static AudioManager a;
    public static void m(String tag, String message) { Log.e(tag, message); }
}
