/*
 * Wraps one Singular ad-revenue payload in an object taken from a pool. A caller gets an instance
 * with Create() and fills the standard revenue keys with setSingularAdData. Optional ad details go
 * in through the with* forwarders. The caller then passes GetSingularAdData() to the SDK and calls
 * Recycle(). Recycle() empties the payload and hands the object back to the pool, so the next
 * Create() starts without keys from an earlier use.
 */
package com.galrelix.singular;

import com.galrelix.model.KSMGAMEIReference;
import com.galrelix.pool.object.KSMGAMEReferencePool;
import com.galrelix.util.debug.KSMGAMEDebug;
import com.singular.sdk.SingularAdData;

import java.util.Iterator;

import org.json.JSONException;

// 调用 SingularSDK 的 api，设置广告收益参数的接口
public class KSMGAMESingularData extends KSMGAMEIReference {

    /**
     * Built once per instance and kept across pool cycles; it is never replaced, only emptied by
     * Recycle().
     */
    private final SingularAdData singularAdData;

    /**
     * The instance may have come from the pool and been used before. Recycle() clears its keys
     * before releasing it.
     */
    public static KSMGAMESingularData Create() {
        // The cast holds because the pool is asked for this exact class.
        return (KSMGAMESingularData) KSMGAMEReferencePool.Acquire(KSMGAMESingularData.class);
    }

    public KSMGAMESingularData() {
        // Starts with empty strings and zero revenue; the real values arrive later through
        // setSingularAdData.
        this.singularAdData = new SingularAdData("", "", 0);
    }

    public SingularAdData GetSingularAdData() {
        return this.singularAdData;
    }

    @Override
    public void Recycle() {
        try {
            // Removing through the iterator deletes each key from the payload in place during the
            // walk; any error is logged, and the object is still released to the pool.
            Iterator<String> it = singularAdData.keys();
            while (it.hasNext()) {
                String key = it.next();
                it.remove();
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_singular", e);
        }
        KSMGAMEReferencePool.Release(this);
    }

    /**
     * @param platform ad platform
     * @param currency currency
     * @param revenue  num
     */
    public void setSingularAdData(String platform, String currency, double revenue) {
        try {
            // Each value is written under two keys: platform as ad_platform and
            // ad_mediation_platform, currency as ad_currency and pcc, revenue as ad_revenue and r.
            // Both flags are forced true. A failing put is logged, and the keys written before it
            // stay.
            singularAdData.put("ad_platform", platform);
            singularAdData.put("ad_currency", currency);
            singularAdData.put("ad_revenue", revenue);
            singularAdData.put("r", revenue);
            singularAdData.put("pcc", currency);
            singularAdData.put("is_admon_revenue", true);
            singularAdData.put("is_revenue_event", true);
            singularAdData.put("ad_mediation_platform", platform);

        } catch (JSONException e) {
            KSMGAMEDebug.LogE("ksm_singular", "Error in constructing ad data" + e);
        }
    }

    // 用于在报告广告时设置广告组 ID 。
    public void withAdGroupId(String adGroupId) {
        // Each with* method forwards one optional detail unchanged to the wrapped payload; the
        // manager calls them only for non-empty values, except network name in its flat-argument
        // overload.
        singularAdData.withAdGroupId(adGroupId);
    }

    // 用于在报告广告时设置广告组名称。
    public void withAdGroupName(String adGroupName) {
        singularAdData.withAdGroupName(adGroupName);
    }

    // 用于在报告广告时设置广告组优先级。
    public void withAdGroupPriority(String adGroupPriority) {
        singularAdData.withAdGroupPriority(adGroupPriority);
    }

    // 用于在报告广告时设置广告组类型。
    public void withAdGroupType(String adGroupType) {
        singularAdData.withAdGroupType(adGroupType);
    }

    // 用于在报告广告时设置广告展示名称。
    public void withAdPlacementName(String adPlacementName) {
        singularAdData.withAdPlacementName(adPlacementName);
    }

    // 用于在报告广告收入数据时设置广告类型。
    public void withAdType(String adType) {
        singularAdData.withAdType(adType);
    }

    // 用于在报告广告时设置广告单位 ID 。
    public void withAdUnitId(String adUnitId) {
        singularAdData.withAdUnitId(adUnitId);
    }

    // 用于在报告广告时设置广告单位名称。
    public void withAdUnitName(String adUnitName) {
        singularAdData.withAdUnitName(adUnitName);
    }

    // 用于在报告广告时设置唯一的广告展示 ID 。
    public void withImpressionId(String impressionId) {
        singularAdData.withImpressionId(impressionId);
    }

    // 用于在报告广告时设置广告网络。
    public void withNetworkName(String networkName) {
        singularAdData.withNetworkName(networkName);
    }

    // 用于在报告广告时设置展示位置 ID 。
    public void withPlacementId(String placementId) {
        singularAdData.withPlacementId(placementId);
    }

    // 用于在报告广告时设置广告收益精度。
    public void withPrecision(String precision) {
        singularAdData.withPrecision(precision);
    }
}
