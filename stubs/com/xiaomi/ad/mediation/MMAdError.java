// Stand-in for the mediation ad SDK, which can't be had here; it logs what it is asked under the tag "AdSdk".
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }
}
