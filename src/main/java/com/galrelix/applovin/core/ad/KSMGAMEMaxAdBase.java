/*
 * Shared base for the MAX ad formats: it resolves the ad unit id from the ad parameters, choosing
 * OtherValue for an Amazon build running on Fire OS and Value otherwise.
 */
package com.galrelix.applovin.core.ad;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdkUtils;
import com.galrelix.ad.base.KSMGAMEAdInterface;
import com.galrelix.ad.data.KSMGAMEAdParamUnit;
import com.galrelix.applovin.core.KSMGAMEApplovinMaxMgr;
import com.galrelix.util.KSMGAMEString;

public class KSMGAMEMaxAdBase extends KSMGAMEAdInterface {

    public KSMGAMEMaxAdBase(Activity activity, KSMGAMEAdParamUnit adParam, int adType) {
        super(activity, adParam, adType);
    }

    @Override
    public String getAdUnitId() {
        // The id is resolved lazily and kept in mAdUnitId; if the chosen value is null or empty,
        // the check runs again on the next call.
        if (KSMGAMEString.IsNullOrEmpty(mAdUnitId)) {
            if (KSMGAMEApplovinMaxMgr.getInstance().isAmazon() && AppLovinSdkUtils.isFireOS(mActivity))
                mAdUnitId = mParamAd.OtherValue;
            else if (KSMGAMEString.IsNullOrEmpty(mAdUnitId))
                mAdUnitId = mParamAd.Value;
        }
        return mAdUnitId;
    }
}
