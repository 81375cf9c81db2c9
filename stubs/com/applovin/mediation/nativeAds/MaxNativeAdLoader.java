// Stand-in for the AppLovin MAX SDK class com.applovin.mediation.nativeAds.MaxNativeAdLoader (not served by any
// registry): every load succeeds; it posts to the main looper onNativeAdLoaded (with the given view, or a new
// MaxNativeAdView for loadAd(), the ad rendered in it) and then onAdRevenuePaid. destroy(ad) only logs.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile MaxNativeAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.NATIVE, null);
        main.post(() -> {
            MaxNativeAdView view = nativeAdView != null ? nativeAdView : new MaxNativeAdView(null, context);
            view.render(ad);
            MaxNativeAdListener l = listener;
            if (l != null) {
                l.onNativeAdLoaded(view, ad);
            }
        });
        main.post(() -> {
            MaxAdRevenueListener r = revenueListener;
            if (r != null) {
                r.onAdRevenuePaid(ad);
            }
        });
    }

    public void destroy(MaxAd ad) {
        Log.d("MaxNativeAdLoader", "destroy native ad of " + (ad != null ? ad.getAdUnitId() : null));
    }
}
