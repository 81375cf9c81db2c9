/*
 * Connects the game's analytics layer to the Singular SDK. Init builds one shared instance,
 * registers it as an adapter and configures the SDK from a key and secret read from the config
 * service. It also hooks attribution and deep-link handlers that set an A/B/C user property. After
 * that, event, revenue and ad-revenue calls from the adapter layer are forwarded to Singular.
 * Ad-revenue data is filled into a pooled KSMGAMESingularData, sent and recycled; on the model
 * path, revenue is first scaled or filtered by a remotely configured rule.
 */
package com.galrelix.singular;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.galrelix.ad.data.KSMGAMEAdRevenueData;
import com.galrelix.analytics.KSMGAMEAnalyticsBase;
import com.galrelix.analytics.model.KSMGAMEAnalyticsModel;
import com.galrelix.cinterface.KSMGAMECallBackObj;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.model.KSMGAMEAttributionData;
import com.galrelix.model.KSMGAMEDeepLinkData;
import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMEBundle;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;
import com.singular.sdk.SingularLinkHandler;
import com.singular.sdk.SingularLinkParams;

import java.util.Objects;

import org.json.JSONException;

public class KSMGAMESingularMgr extends KSMGAMEAnalyticsBase {


    /**
     * Remote revenue rule parsed from the FB_EM_Revenue_Value string and cached after the first
     * non-empty read; while it stays null, each report tries again.
     */
    JSONObject dicValue;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static KSMGAMESingularMgr mSingularInstance;

    public static void Init() {
        // The shorter Init overloads pass null for every argument they leave out.
        Init(null, null, null);
    }

    public static void Init(KSMGAMECallBackObj callBack) {
        Init(null, callBack, null);
    }

    public static void Init(String dtId) {
        Init(dtId, null, null);
    }

    public static void Init(String dtId, KSMGAMECallBackObj callBack) {
        Init(dtId, callBack, null);
    }

    /**
     * @param dtId            数据塔需要的channelId，如果没有可以使用null
     * @param callBack        深度链接的回调函数，如果没有可以使用null
     * @param attributionCall 归因的回调函数，如果没有可以使用null
     */
    public static void Init(String dtId, KSMGAMECallBackObj callBack, KSMGAMECallBackObj attributionCall) {
        // Each call reuses the same instance and reruns init, so a later call replaces the stored
        // callbacks and configures the SDK again.
        KSMGAMESingularMgr instance = getInstance();
        instance.init(dtId, callBack, attributionCall);
    }


    protected static KSMGAMESingularMgr getInstance() {
        if (mSingularInstance == null) {
            mSingularInstance = new KSMGAMESingularMgr();
            // Registration happens only when the instance is first created, so the adapter list
            // receives it once.
            KSMGAMEGameEntry.Adapter().addAdapters("ksm_singular", mSingularInstance);
        }
        return mSingularInstance;
    }

    public KSMGAMESingularMgr() {
        // Logs this module's version name when the instance is built.
        logVersionName("ksm_singular", "com.galrelix.singular.BuildConfig");
    }


    // 按远程配置调整收益：value1 为倍率，否则 value2 为 eCPM 下限，低于下限不上报
    private double isReport(double estimatedEcpmRevenue) {

        // The rule is read only through KSMGAMEFBBase; if that is absent and nothing is cached,
        // revenue passes through unchanged.
        if (dicValue == null && KSMGAMEGameEntry.KSMGAMEFBBase() != null) {
            String fbValue = KSMGAMEGameEntry.KSMGAMEFBBase().getStrValue(KSMGAMEParamValues.FB_EM_Revenue_Value);
            if (!fbValue.isEmpty()) {
                dicValue = JSON.parseObject(fbValue);
            }
        }

        if (dicValue != null) {
            double multiplier = 0, minEcpm = 0;

            if (dicValue.containsKey(KSMGAMEParamValues.Ecpm_value1)) {
                multiplier = dicValue.getDouble(KSMGAMEParamValues.Ecpm_value1);
            }
            if (dicValue.containsKey(KSMGAMEParamValues.Ecpm_value2)) {
                minEcpm = dicValue.getDouble(KSMGAMEParamValues.Ecpm_value2);
            }

            // A positive multiplier wins over the floor: with multiplier 1.5, revenue 0.002
            // becomes 0.003.
            if (multiplier > 0) {
                return estimatedEcpmRevenue * multiplier;
            } else if (minEcpm > 0) {
                // The floor is compared against revenue times 1000. Revenue 0.002 gives 2, so a
                // floor of 3 returns 0 and the report is dropped. A floor of 1 returns 0.002
                // unchanged.
                double result = estimatedEcpmRevenue * 1000;
                if (result > minEcpm) {
                    return estimatedEcpmRevenue;
                } else {
                    return 0;
                }
            }
        }
        // With no rule, or with both values zero or negative, revenue is reported as is.
        return estimatedEcpmRevenue;
    }


    private void setUserProperty(String eventParam) {
        String paramKey = KSMGAMEParamValues.UserAB;
        String currentUser = KSMGAMESetting.GetString(paramKey);
        // The property is written only when none is stored yet, or when it is A and the new value
        // is B or C. So B or C, once stored, never change back to A or switch to each other.
        if (KSMGAMEString.IsNullOrEmpty(currentUser) ||
                (currentUser.equals("A") &&
                        (eventParam.equals("B") || eventParam.equals("C"))
                )
        ) {

            KSMGAMEBundle properties = KSMGAMEBundle.Create(paramKey, eventParam);
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.FirebaseEvent, "UserPropertiesNBundle", properties);
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.DataTower, "UserPropertiesNBundle", properties);
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.ShuShuEvent, "UserPropertiesNBundle", properties);
            // The bundle is recycled only after all three pushes have used it.
            properties.recycle();

            // Saved locally so the next call compares against it.
            KSMGAMESetting.SetString(paramKey, eventParam);
        }
    }


    public void OnAddRevenueData(KSMGAMEAdRevenueData data) {

        // Revenue of zero or less after the rule, including values dropped by the eCPM floor, is
        // not sent.
        double revenue = isReport(data.revenue);
        if (revenue <= 0) {
            KSMGAMEDebug.LogD("ksm_singular", "not report");
            return;
        }

        KSMGAMESingularData singularAdData = KSMGAMESingularData.Create();
        singularAdData.setSingularAdData(data.adPlatform, data.currency, revenue);
        // Optional fields are attached only when non-empty; empty or null details are simply not
        // set.
        if (!KSMGAMEString.IsNullOrEmpty(data.adUnitId)) {
            singularAdData.withAdUnitId(data.adUnitId);
        }
        if (!KSMGAMEString.IsNullOrEmpty(data.adGroupId)) {
            singularAdData.withAdGroupId(data.adGroupId);
        }
        if (!KSMGAMEString.IsNullOrEmpty(data.networkName)) {
            singularAdData.withNetworkName(data.networkName);
        }
        if (!KSMGAMEString.IsNullOrEmpty(data.adType)) {
            singularAdData.withAdType(data.adType);
        }
        if (!KSMGAMEString.IsNullOrEmpty(data.impressionId)) {
            singularAdData.withImpressionId(data.impressionId);
        }

        if (!KSMGAMEString.IsNullOrEmpty(data.placementId)) {
            singularAdData.withPlacementId(data.placementId);
        }
        if (!KSMGAMEString.IsNullOrEmpty(data.adPlacementName)) {
            singularAdData.withAdPlacementName(data.adPlacementName);
        }

        if (KSMGAMEDebug.IsDebug()) {

            KSMGAMEDebug.LogD("ksm_singular", singularAdData.GetSingularAdData().toString());
        }

        // The pooled object is cleared by Recycle(), so Recycle must stay after adRevenue.
        Singular.adRevenue(singularAdData.GetSingularAdData());
        singularAdData.Recycle();

    }


    /**
     * Used by map-based events. Unlike the model overload, it skips isReport and always sets
     * network name, even when empty. It has no placement id.
     */
    public void OnAddRevenueData(String adPlatform, String currency, double revenue,
                                 String adUnitId,
                                 String adGroupId,
                                 String networkName,
                                 String adType,
                                 String impressionId,
                                 String adPlacementName) {
        KSMGAMESingularData singularAdData = KSMGAMESingularData.Create();
        singularAdData.setSingularAdData(adPlatform, currency, revenue);
        if (!KSMGAMEString.IsNullOrEmpty(adUnitId)) {
            singularAdData.withAdUnitId(adUnitId);
        }
        if (!KSMGAMEString.IsNullOrEmpty(adGroupId)) {
            singularAdData.withAdGroupId(adGroupId);
        }

        singularAdData.withNetworkName(networkName);

        if (!KSMGAMEString.IsNullOrEmpty(adType)) {
            singularAdData.withAdType(adType);
        }
        if (!KSMGAMEString.IsNullOrEmpty(impressionId)) {
            singularAdData.withImpressionId(impressionId);
        }

        if (!KSMGAMEString.IsNullOrEmpty(adPlacementName)) {
            singularAdData.withAdPlacementName(adPlacementName);
        }

        if (KSMGAMEDebug.IsDebug()) {

            KSMGAMEDebug.LogD("ksm_singular", singularAdData.GetSingularAdData().toString());
        }

        // Recycle empties the payload, so it must run after the SDK call.
        Singular.adRevenue(singularAdData.GetSingularAdData());
        singularAdData.Recycle();
    }


    /**
     * Assigned before the SDK config is built, because the attribution and deep-link handlers read
     * these fields when they fire later.
     */
    private KSMGAMECallBackObj mCallBackObj;
    private KSMGAMECallBackObj mAttributionCallBack;

    protected void init(String dtId, KSMGAMECallBackObj callBack, KSMGAMECallBackObj attributionCall) {

        this.mCallBackObj = callBack;
        this.mAttributionCallBack = attributionCall;
        // Both credentials must be non-empty; otherwise nothing is configured and only an error is
        // logged.
        String sdkKey = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_singular_key");
        String sdkSecret = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_singular_secret");
        if (!KSMGAMEString.IsNullOrEmpty(sdkKey) && !KSMGAMEString.IsNullOrEmpty(sdkSecret)) {
            SingularConfig config = new SingularConfig(sdkKey, sdkSecret);
            config.withGlobalProperty("app_version", KSMGAMEAppInfoUtil.getVersionName(), true);
            if (!KSMGAMEString.IsNullOrEmpty(dtId)) {
                config.withGlobalProperty("dt_id", dtId, true);
            }

            //归因
            config.withSingularDeviceAttribution(attribution -> {
                KSMGAMEDebug.LogD("ksm_singular", "Attribution=", KSMGAMEDebug.LogStr(attribution));
                KSMGAMEAttributionData props = new KSMGAMEAttributionData();
                if (attribution.containsKey("network")) {
                    String network = attribution.get("network").toString();

                    if (!KSMGAMEString.IsNullOrEmpty(network) && !network.equals("Organic")) {
                        setUserProperty("C");
                    }
                    props.mNetwork = network;

                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.DataTower, "UserPropertiesOnceModelBase", props);
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.ShuShuEvent, "UserPropertiesOnceModelBase", props);
                    KSMGAMEGameEntry.Database().updateSettingStringValue(KSMGAMEParamValues.UserAttribution, network);

                }
                if (this.mAttributionCallBack != null) {
                    this.mAttributionCallBack.onCallBack(props);
                }
            });
            //深度链接
            if (this.mCallBackObj != null) {
                // A is recorded at init whenever a deep-link callback exists. A later resolved
                // link (B) or paid attribution (C) can then replace it under setUserProperty's
                // rule.
                setUserProperty("A");
                config.withSingularLink(getActivity().getIntent(),
                        new SingularLinkHandler() {
                            @Override
                            public void onResolved(SingularLinkParams singularLinkParams) {
                                KSMGAMEDeepLinkData deepLinkData = new KSMGAMEDeepLinkData();

                                deepLinkData.mDeeplink = singularLinkParams.getDeeplink();
                                deepLinkData.mPassthrough = singularLinkParams.getPassthrough();
                                deepLinkData.mIsDeferred = singularLinkParams.isDeferred();

                                // The callback receives the deep link, passthrough and deferred
                                // flag before B is recorded.
                                mCallBackObj.onCallBack(deepLinkData);


                                KSMGAMEDebug.LogD("ksm_singular", "onResolved: ", KSMGAMEDebug.LogStr(deepLinkData));
                                setUserProperty("B");
                            }
                        },
                        10);
            }

            // OAID collection is turned on only when the config value lib_singular_OAID equals 1.
            if (KSMGAMEGameEntry.KSMGAMEConfigService().getOtherStrToInt("lib_singular_OAID") == 1) {
                config.withOAIDCollection();
            }

            // getActivity() must already return an activity here, both for the deep-link intent
            // above and for SDK startup.
            Singular.init(getActivity(), config);

            // Tracking left stopped is resumed right after startup.
            if (Singular.isAllTrackingStopped()) {
                Singular.resumeAllTracking();
            }
        } else {
            KSMGAMEDebug.LogE("ksm_singular", "sdk_key or sdk_secret is null");
        }
    }

    @Override
    public void onCustomRevenue(String currency, String productID, double revenue, Object receipt) {
        Singular.customRevenue(currency, productID, revenue, receipt);
    }

    @Override
    public void onEvent(JSONObject params) {
        // Only events whose OnEvent field equals AdRevenue are handled; all others are ignored.
        // String fields come straight from the map, so absent optional ones are null and get
        // skipped by the empty checks.
        if (params != null && params.containsKey(KSMGAMEParamValues.OnEvent) && Objects.equals(params.getString(KSMGAMEParamValues.OnEvent), KSMGAMEParamValues.AdRevenue)) {
            OnAddRevenueData(params.getString("adPlatform"),
                    params.getString("currency"),
                    params.getDouble("revenue"),
                    params.getString("adUnitId"),
                    params.getString("adGroupId"),
                    params.getString("networkName"),
                    params.getString("adType"),
                    params.getString("impressionId"),
                    params.getString("adPlacementName"));
        }
    }

    @Override
    public void onEvent(KSMGAMEAnalyticsModel params) {
        // A model whose eventType is AdRevenue must be a KSMGAMEAdRevenueData, or the cast fails.
        if (params != null && Objects.equals(params.eventType, "AdRevenue")) {
            OnAddRevenueData((KSMGAMEAdRevenueData) params);
        }
    }

    @Override
    public void onEvent(String eventName) {

        Singular.event(eventName);
    }

    @Override
    public void onEvent(String eventName, String paramName, String paramValues) {
        try {
            // Wraps the single name/value pair in an org.json object, the type eventJSON takes; a
            // failing put is logged and no event is sent.
            org.json.JSONObject params = new org.json.JSONObject();
            params.put(paramName, paramValues);
            Singular.eventJSON(eventName, params);
        } catch (JSONException e) {
            KSMGAMEDebug.LogE("ksm_singular", e);
        }
    }

    @Override
    public void onEvent(String eventName, org.json.JSONObject params) {
        Singular.eventJSON(eventName, params);
    }

    @Override
    public void onRevenue(String currency, double value, Object object) {
        KSMGAMEDebug.LogD("ksm_singular", "currency=", currency, "amount=", KSMGAMEDebug.LogStr(value));
        // Currency, value and the extra object are passed through unchanged after a debug log.
        Singular.revenue(currency, value, object);
    }

}
