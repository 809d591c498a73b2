/*
 * Stand-in for the ad service's interstitial ad (no ad network is reached here): it is ready once
 * loaded, and show() logs the ad instead of showing one and uses it up.
 */
package ads;

import android.util.Log;

public class InterstitialAd {

    private boolean ready = false;

    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        Log.i("InterstitialAd", "ad shown");
        ready = false;
    }
}
