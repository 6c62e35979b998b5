// Stand-in for a shortened media-library class (P0.p_2): a telephony callback that reports 5G NSA (10) or LTE (5) from the display info.
package P0;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public class p_2 extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    private final r_2 observer;
    public p_2(r_2 observer) { this.observer = observer; }

    @Override public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int o = info.getOverrideNetworkType();
        observer.c(o == 3 || o == 4 ? 10 : 5);
    }
}
