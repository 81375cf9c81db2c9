// Stand-in for the AppLovin MAX SDK class com.applovin.mediation.ads.MaxAppOpenAd (not served by any registry):
// every loadAd() succeeds (onAdLoaded posted to the main looper, then isReady() is true); showAd(placement) posts
// onAdDisplayed, onAdRevenuePaid, onAdHidden in that order and uses up the loaded ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxAppOpenAd {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile MaxAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;
    private volatile MaxAd loadedAd;

    public MaxAppOpenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.APP_OPEN, null);
        main.post(() -> {
            loadedAd = ad;
            MaxAdListener l = listener;
            if (l != null) {
                l.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd(String placement) {
        MaxAd loaded = loadedAd;
        if (loaded == null) {
            Log.w("MaxAppOpenAd", "showAd(placement) without a loaded ad: " + adUnitId);
            return;
        }
        loadedAd = null;
        MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.APP_OPEN, placement);
        main.post(() -> {
            MaxAdListener l = listener;
            if (l != null) {
                l.onAdDisplayed(ad);
            }
        });
        main.post(() -> {
            MaxAdRevenueListener r = revenueListener;
            if (r != null) {
                r.onAdRevenuePaid(ad);
            }
        });
        main.post(() -> {
            MaxAdListener l = listener;
            if (l != null) {
                l.onAdHidden(ad);
            }
        });
    }
}
