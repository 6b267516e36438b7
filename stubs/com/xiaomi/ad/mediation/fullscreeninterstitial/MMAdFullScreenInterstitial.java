// Stand-in for the mediation ad SDK, which can't be had here; it logs what it is asked under the tag "AdSdk".
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    private final String slotId;

    public MMAdFullScreenInterstitial(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /** An empty slot id fails to load; any other loads an ad in the configured orientation. */
    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        if (slotId == null || slotId.isEmpty()) {
            MMAdError error = new MMAdError(-1);
            error.errorMessage = "empty slot id";
            listener.onFullScreenInterstitialAdLoadError(error);
        } else {
            listener.onFullScreenInterstitialAdLoaded(
                    new MMFullScreenInterstitialAd(slotId, config.interstitialOrientation));
        }
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
