// Stand-in for the AppLovin MAX SDK class com.applovin.mediation.ads.MaxInterstitialAd (not served by any registry):
// every loadAd() succeeds; showAd() posts onAdDisplayed, onAdRevenuePaid, onAdHidden in that order (FullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        show(null, null);
    }
}
