// Stand-in for the AppLovin MAX SDK class com.applovin.mediation.ads.MaxRewardedAd (not served by any registry):
// one instance per ad unit id until destroy(); every loadAd() succeeds (onAdLoaded posted to the main looper, then
// isReady() is true); showAd() posts onAdDisplayed, onAdRevenuePaid, onUserRewarded, onAdHidden in that order and
// uses up the loaded ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private volatile MaxRewardedAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;
    private volatile MaxAd loadedAd;
    private volatile boolean destroyed;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        synchronized (INSTANCES) {
            return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
        }
    }

    public void setListener(MaxRewardedAdListener listener) {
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
        MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.REWARDED, null);
        main.post(() -> {
            loadedAd = ad;
            MaxRewardedAdListener l = listener;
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
            Log.w("MaxRewardedAd", "showAd() without a loaded ad: " + adUnitId);
            return;
        }
        loadedAd = null;
        main.post(() -> {
            MaxRewardedAdListener l = listener;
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
            MaxRewardedAdListener l = listener;
            if (l != null) {
                l.onUserRewarded(ad, new MaxReward());
            }
        });
        main.post(() -> {
            MaxRewardedAdListener l = listener;
            if (l != null) {
                l.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loadedAd = null;
        main.removeCallbacksAndMessages(null);
        synchronized (INSTANCES) {
            INSTANCES.remove(adUnitId, this);
        }
    }
}
