// Stand-in for the AppLovin MAX SDK class com.applovin.mediation.nativeAds.MaxNativeAdView (not served by any
// registry): a FrameLayout that inflates its binder's layout (the loader's own view has no binder); render(ad), called
// by the loader, puts the creative in it: the ad unit as the title and "Install" on the call to action, or one text
// line on a white ground in the loader's own view.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        if (binder != null) {
            LayoutInflater.from(context).inflate(binder.layoutResId, this);
        }
    }

    void render(MaxAd ad) {
        String text = "Native ad " + ad.getAdUnitId();
        if (binder != null) {
            ((TextView) findViewById(binder.titleTextViewId)).setText(text);
            ((TextView) findViewById(binder.callToActionButtonId)).setText("Install");
            return;
        }
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setBackgroundColor(Color.WHITE);
        removeAllViews();
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
