// Stand-in for the AppLovin MAX SDK class com.applovin.mediation.ads.MaxInterstitialAd (not served by any registry):
// every loadAd() succeeds (onAdLoaded posted to the main looper, then isReady() is true); showAd() posts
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

import java.util.HashMap;
import java.util.Map;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private volatile MaxAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;
    private volatile MaxAd loadedAd;
    private volatile boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL, null);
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

    public void showAd() {
        MaxAd ad = loadedAd;
        if (ad == null) {
            Log.w("MaxInterstitialAd", "showAd() without a loaded ad: " + adUnitId);
            return;
        }
        loadedAd = null;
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

    public void destroy() {
        destroyed = true;
        loadedAd = null;
        main.removeCallbacksAndMessages(null);
    }
}
