// Stand-in for the AppLovin MAX SDK class com.applovin.mediation.ads.MaxAppOpenAd (not served by any registry):
// every loadAd() succeeds; showAd(placement) posts onAdDisplayed, onAdRevenuePaid, onAdHidden in that order, with
// the placement on the shown ad (FullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends FullscreenAd {
    public MaxAppOpenAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void showAd(String placement) {
        show(placement, null);
    }
}
