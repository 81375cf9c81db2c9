/*
 * Ad adapter whose init and banner, interstitial and reward-video load methods all have empty
 * bodies, so calling them does nothing and never invokes the callback.
 */
package com.galrelix.ad;

import com.galrelix.adapter.KSMGAMEBaseAdapter;
import com.galrelix.cinterface.KSMGAMEAdLoadCallback;

public class KSMGAMEAdAdapter extends KSMGAMEBaseAdapter {
    public void init(String appId) {

    }

    public void loadBanner(String amazonId, KSMGAMEAdLoadCallback callback) {

    }

    public void loadInterstitial(final String amazonId, final KSMGAMEAdLoadCallback callback) {

    }

    public void loadRewardVideo(String amazonId, KSMGAMEAdLoadCallback callback) {

    }
}
