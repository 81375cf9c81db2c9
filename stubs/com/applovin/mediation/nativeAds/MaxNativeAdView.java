// Stand-in for the AppLovin MAX SDK class com.applovin.mediation.nativeAds.MaxNativeAdView (not served by any
// registry): a plain, empty FrameLayout that keeps its binder (null for the loader's own view); the layout is not
// inflated.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
    }
}
