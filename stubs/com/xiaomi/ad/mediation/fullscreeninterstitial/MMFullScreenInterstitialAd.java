// Stand-in for the mediation ad SDK, which can't be had here; it logs what it is asked under the tag "AdSdk".
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMFullScreenInterstitialAd {
    private final String slotId;
    private final MMAdConfig.Orientation orientation;

    MMFullScreenInterstitialAd(String slotId, MMAdConfig.Orientation orientation) {
        this.slotId = slotId;
        this.orientation = orientation;
    }

    public void showAd(Activity activity) {
        Log.i("AdSdk", "show interstitial " + slotId + " " + orientation);
    }

    public void onDestroy() {
        Log.i("AdSdk", "destroy interstitial " + slotId);
    }
}
