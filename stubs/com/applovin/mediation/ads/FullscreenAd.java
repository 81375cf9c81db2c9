// Part of the AppLovin MAX stand-in (not served by any registry): what the full-screen ads (interstitial,
// rewarded, app-open) share. Every loadAd() succeeds (onAdLoaded posted to the main looper, then isReady() is
// true); a show posts onAdDisplayed, onAdRevenuePaid, any extra step of the format, then onAdHidden, in that order,
// and uses up the loaded ad.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

abstract class FullscreenAd {
    protected final String adUnitId;
    private final MaxAdFormat format;
    protected final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    protected volatile MaxAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;
    private volatile MaxAd loadedAd;
    private volatile boolean destroyed;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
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
        MaxAd ad = new MaxAd(adUnitId, format, null);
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

    /** Shows the loaded ad under the placement; extra runs between the revenue and the hide. */
    void show(String placement, Consumer<MaxAd> extra) {
        if (loadedAd == null) {
            Log.w(getClass().getSimpleName(), "showAd() without a loaded ad: " + adUnitId);
            return;
        }
        loadedAd = null;
        MaxAd ad = new MaxAd(adUnitId, format, placement);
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
        if (extra != null) {
            main.post(() -> extra.accept(ad));
        }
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
