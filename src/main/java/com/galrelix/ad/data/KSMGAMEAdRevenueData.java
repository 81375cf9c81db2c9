/*
 * Pooled analytics record for one ad revenue event. It holds platform, unit, placement, network,
 * format, type and currency details, with revenue as a double and as a long micro value.
 */
package com.galrelix.ad.data;

import com.galrelix.analytics.model.KSMGAMEAnalyticsModel;
import com.galrelix.pool.object.KSMGAMEReferencePool;

public class KSMGAMEAdRevenueData extends KSMGAMEAnalyticsModel {

    public String impressionId;
    public String adPlatform;
    public String adUnitId;
    public String adPlacementName;
    public String currency;
    public String networkName;
    public double revenue;
    public long revenue_micro;
    public String currency_micro;
    public String adGroupId;
    public String adType;
    public String adFormat;
    public String mAdPlaceId;
    public String placementId;

    public static KSMGAMEAdRevenueData Create() {
        // Each instance taken from the pool is cleared, so values from an earlier event do not
        // carry into a new one.
        KSMGAMEAdRevenueData data = (KSMGAMEAdRevenueData) KSMGAMEReferencePool.Acquire(KSMGAMEAdRevenueData.class);
        data.clear();
        return data;
    }

    /**
     * Create may hand this instance out again, so it must not be kept after Recycle.
     */
    public void Recycle() {
        KSMGAMEReferencePool.Release(this);
    }

    @Override
    public void clear() {
        adPlatform = null;
        currency = null;
        revenue = 0;
        adType = null;
        adFormat = null;
        adUnitId = null;
        networkName = null;
        adGroupId = null;
        impressionId = null;
        adPlacementName = null;
        revenue_micro = 0;
        currency_micro = null;
        mAdPlaceId = null;
        placementId = null;
    }
}
