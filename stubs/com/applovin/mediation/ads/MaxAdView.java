// Stand-in for the AppLovin MAX SDK class com.applovin.mediation.ads.MaxAdView (not served by any registry):
// a FrameLayout; every loadAd() succeeds (onAdLoaded posted to the main looper) and puts the creative in it, one text
// line naming the ad unit on a white ground; a loaded ad counts as displayed
// once the view itself is VISIBLE (after the load, or on setVisibility(VISIBLE)), which posts onAdDisplayed then
// onAdRevenuePaid. Auto refresh and extra parameters are only stored.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> extraParameters = new HashMap<>();
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private volatile MaxAdViewAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean loadedAdDisplayed;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.BANNER, null);
        main.post(() -> {
            loadedAd = ad;
            loadedAdDisplayed = false;
            TextView creative = new TextView(getContext());
            creative.setText("Banner ad " + adUnitId);
            creative.setBackgroundColor(Color.WHITE);
            removeAllViews();
            addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            MaxAdViewAdListener l = listener;
            if (l != null) {
                l.onAdLoaded(ad);
            }
            displayIfVisible();
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        displayIfVisible();
    }

    private void displayIfVisible() {
        // main is still null if FrameLayout's constructor calls setVisibility.
        if (main == null || destroyed || loadedAd == null || loadedAdDisplayed || getVisibility() != VISIBLE) {
            return;
        }
        loadedAdDisplayed = true;
        MaxAd ad = loadedAd;
        main.post(() -> {
            MaxAdViewAdListener l = listener;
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
    }

    public void destroy() {
        destroyed = true;
        loadedAd = null;
        main.removeCallbacksAndMessages(null);
    }
}
