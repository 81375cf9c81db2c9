// Stand-in for the AppLovin MAX SDK class com.applovin.mediation.ads.MaxRewardedAd (not served by any registry):
// one instance per ad unit id until destroy(); every loadAd() succeeds; showAd() posts onAdDisplayed,
// onAdRevenuePaid, onUserRewarded, onAdHidden in that order (FullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        synchronized (INSTANCES) {
            return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
        }
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        show(null, ad -> {
            if (listener instanceof MaxRewardedAdListener rewarded) {
                rewarded.onUserRewarded(ad, new MaxReward());
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        synchronized (INSTANCES) {
            INSTANCES.remove(adUnitId, this);
        }
    }
}
