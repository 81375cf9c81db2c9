/*
 * Bridges the AppLovin MAX SDK into the game's ad layer as a lazily created singleton registered
 * under "ksm_ad". init(boolean) builds the per-type ad objects once and can start SDK setup on a
 * thread pool, whose completion callback then runs initSubSdK. Check, load, show and close
 * requests are routed to ad objects that getAdObj picks by ad type and place index. Ad callbacks
 * reported through the static AddListener are turned into KSMGAMEAdInfo values for the listener.
 * Revenue callbacks are also fanned out to registered analytics adapters and to the
 * "ksm_pangle_track" tracker.
 */
package com.galrelix.applovin.core;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.galrelix.ad.KSMGAMEAdAdapter;
import com.galrelix.ad.KSMGAMEAdListener;
import com.galrelix.ad.KSMGAMEAdsType;
import com.galrelix.ad.base.KSMGAMEAdBase;
import com.galrelix.ad.base.KSMGAMEAdInterface;
import com.galrelix.ad.data.KSMGAMEAdAnalytics;
import com.galrelix.ad.data.KSMGAMEAdInfo;
import com.galrelix.ad.data.KSMGAMEAdParam;
import com.galrelix.ad.data.KSMGAMEAdRevenueData;
import com.galrelix.analytics.KSMGAMEAnalyticsBase;
import com.galrelix.applovin.core.ad.KSMGAMEAdBanner;
import com.galrelix.applovin.core.ad.KSMGAMEAdInterstitial;
import com.galrelix.applovin.core.ad.KSMGAMEAdNative;
import com.galrelix.applovin.core.ad.KSMGAMEAdNativeBanner;
import com.galrelix.applovin.core.ad.KSMGAMEAdReward;
import com.galrelix.applovin.core.ad.KSMGAMEAdSplash;
import com.galrelix.base.KSMGAMECMPBase;
import com.galrelix.constant.KSMGAMECallBackStatus;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.pool.thread.KSMGAMEThreadPool;
import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMEFactory;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class KSMGAMEApplovinMaxMgr extends KSMGAMEAdBase {
    /**
     * Created on the first getInstance call and reused by every static entry point after that.
     */
    private static KSMGAMEApplovinMaxMgr mMaxInstance;
    /**
     * Filled in by initAppLovinSdk through a reflective factory call and returned by GetAdAdapter;
     * it stays null before that, or if the factory returns null.
     */
    protected KSMGAMEAdAdapter amazonAdAdapter;
    /**
     * Guards the one-time setup in init, so ad objects and the parameter object are built once
     * even though SDK setup can run on every init(true) call.
     */
    boolean mIsInitObj = false;

    private KSMGAMEApplovinMaxMgr() {
        super();
        logVersionName("ksm_max", "com.galrelix.applovin.core.BuildConfig");
    }

    /**
     * The overloads chain down, filling in a null ecpm, isReward false, a null MaxAd and isReady
     * false. A revenue status must come through an overload that passes a MaxAd, because the
     * revenue branch reads it directly.
     */
    public static void AddListener(KSMGAMECallBackStatus status, int type, String placementId) {
        AddListener(status, type, placementId, null);
    }

    public static void AddListener(KSMGAMECallBackStatus status, int type, String placementId,
                                   String ecpm) {
        AddListener(status, type, placementId, ecpm, false, null);
    }

    public static void AddListener(KSMGAMECallBackStatus status, int type, String placementId,
                                   String ecpm, boolean isReward, MaxAd maxAd) {
        AddListener(status, type, placementId, ecpm, isReward, maxAd, false);
    }

    //下面是对应的广告回调
    public static void AddListener(KSMGAMECallBackStatus status, int type, String placementId,
                                   String ecpm, boolean isReward, MaxAd maxAd, boolean isReady) {
        // With no listener set, nothing is reported at all, analytics forwarding included.
        // Otherwise one KSMGAMEAdInfo is filled, passed to exactly one branch, logged, and handed
        // back through KSMGAMEAdInfo.Recycle.
        if (getInstance().getListener() != null) {
            KSMGAMEAdInfo adInfo = KSMGAMEAdInfo.Create();
            adInfo.mType = type;
            adInfo.mStatus = status.intValue();
            adInfo.mPlaceId = placementId;
            adInfo.mAdPlatform = "AppLovin";
            adInfo.mIsReady = isReady;
            // Revenue order: the FB base gets the info first, then the listener, then the
            // attribution adapters, then the pangle tracker.
            if (status == KSMGAMECallBackStatus.CALL_Revenue) {
                adInfo.mNetWorkId = maxAd.getNetworkName();
                adInfo.mRevenue = maxAd.getRevenue();//ad的价值。
                adInfo.mFormat = maxAd.getFormat().getLabel();
                if (KSMGAMEGameEntry.KSMGAMEFBBase() != null) {
                    KSMGAMEGameEntry.KSMGAMEFBBase().analyticsAdTaiChi(adInfo);
                }
                getInstance().getListener().onAdRevenueListen(adInfo);
                // Each attribution adapter is looked up by key and may be absent. One shared
                // revenue record is sent to whichever are present, then recycled after the last
                // one.
                KSMGAMEAnalyticsBase singular = (KSMGAMEAnalyticsBase) KSMGAMEGameEntry.Adapter().getBase("ksm_singular");
                KSMGAMEAnalyticsBase adjust = (KSMGAMEAnalyticsBase) KSMGAMEGameEntry.Adapter().getBase("ksm_adjust");
                KSMGAMEAnalyticsBase appsFlyer = (KSMGAMEAnalyticsBase) KSMGAMEGameEntry.Adapter().getBase("ksm_appsflyer");
                if ((singular != null || adjust != null || appsFlyer != null) && maxAd != null) {
                    KSMGAMEAdRevenueData analyticsModel = KSMGAMEAdRevenueData.Create();
                    analyticsModel.eventType = "AdRevenue";
                    analyticsModel.adPlatform = "AppLovin";
                    analyticsModel.currency = "USD";
                    analyticsModel.revenue = maxAd.getRevenue();
                    analyticsModel.adType = maxAd.getFormat().getLabel();//ad_type
                    analyticsModel.adUnitId = maxAd.getAdUnitId();//ad_unit_id
                    analyticsModel.networkName = maxAd.getNetworkName();//network_id
                    if (singular != null) {
                        singular.onEvent(analyticsModel);
                    }

                    if (adjust != null) {
                        adjust.onEvent(analyticsModel);
                    }
                    if (appsFlyer != null) {
                        appsFlyer.onEvent(analyticsModel);
                    }

                    analyticsModel.Recycle();
                }

                getInstance().setPangleAdRevenue(maxAd);
            } else if (status == KSMGAMECallBackStatus.CALL_AD_IMPRESSION) {
                //展示接口
                getInstance().getListener().onAdImpressionListen(adInfo);
            } else {
                // An ecpm is copied only when it is non-empty. A reward callback fires before the
                // generic status callback, so the listener sees the reward first.
                if (!KSMGAMEString.IsNullOrEmpty(ecpm)) {
                    adInfo.ecpm = ecpm;
                }
                if (isReward) {
                    getInstance().getListener().onVideoAdReward(adInfo);
                }
                getInstance().getListener().onAdStatusListen(adInfo);
            }
            KSMGAMEDebug.LogD("ksm_max", "add listener=", KSMGAMEDebug.LogStr(adInfo));
            KSMGAMEAdInfo.Recycle(adInfo);
        }
    }

    public static void Init() {
        Init(true);
    }

    public static void Init(KSMGAMEAdListener listener) {
        SetListener(listener);
        Init(true);
    }

    /**
     * getInstance has already run the base init() on creation. This init(boolean) adds the
     * MAX-specific setup and, when withSdk is true, the SDK start.
     */
    public static void Init(boolean withSdk) {
        getInstance().init(withSdk);
    }

    public static void InitAmazon() {
        // The flag is set before Init so it is already in place when init builds objects and
        // starts the SDK.
        getInstance().mIsAmazon = true;
        Init(true);
    }

    public static void SetListener(KSMGAMEAdListener listener) {
        getInstance().setListener(listener);
    }


    /**
     * On the first call only, this creates the instance, runs the base init, sets the log tag and
     * registers the instance with the game adapter under "ksm_ad".
     */
    public static KSMGAMEApplovinMaxMgr getInstance() {
        if (mMaxInstance == null) {
            mMaxInstance = new KSMGAMEApplovinMaxMgr();
            mMaxInstance.init();
            mMaxInstance.mTagName = "ksm_max";
            KSMGAMEGameEntry.Adapter().addAdapters("ksm_ad", mMaxInstance);
        }
        return mMaxInstance;
    }

    /**
     * Does nothing outside debug builds or when the error has no waterfall. Otherwise it logs the
     * waterfall name, test name and latency, then one warning per network response.
     */
    public void AdLoadFailed(MaxError error, int type) {
        if (!KSMGAMEDebug.IsDebug()) {
            return;
        }

        // The SDK provides detailed waterfall results
        final MaxAdWaterfallInfo waterfall = error.getWaterfall();
        if (waterfall == null) {
            return;
        }

        KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(type),
                " onAdLoadFailed: Waterfall Name: ", waterfall.getName(),
                " and Test Name: ",
                waterfall.getTestName());
        KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(type),
                " onAdLoadFailed: Waterfall latency was: ",
                KSMGAMEDebug.LogStr(waterfall.getLatencyMillis()), " milliseconds");

        // You may find it useful to log the individual networks' response data for debugging purposes
        for (final MaxNetworkResponseInfo networkResponse : waterfall.getNetworkResponses()) {
            KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(type),
                    " onAdLoadFailed: Network -> ",
                    KSMGAMEDebug.LogStr(networkResponse.getMediatedNetwork()),
                    "\n...latency: ",
                    KSMGAMEDebug.LogStr(networkResponse.getLatencyMillis()),
                    "\n...credentials: ",
                    KSMGAMEDebug.LogStr(networkResponse.getCredentials()),
                    " milliseconds",
                    "\n...error: ",
                    KSMGAMEDebug.LogStr(networkResponse.getError()));
        }
    }

    public KSMGAMEAdAdapter GetAdAdapter() {
        return amazonAdAdapter;
    }

    /**
     * cpPlaceId is only accepted, never used: the lookup always uses place index 1, unlike
     * checkConfigAd, which resolves the index from the placement id.
     */
    @Override
    public boolean checkAD(int type, String cpPlaceId) {
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(type), " check Ad");
        KSMGAMEAdInterface adObj = getAdObj(type, 1);
        if (adObj != null) {
            return adObj.isReady();
        }
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(type), " close ad obj is null");
        return false;
    }

    @Override
    public boolean checkConfigAd(KSMGAMEAdParam adParam) {
        KSMGAMEAdInterface adObj = getAdObj(adParam.mType, getPlaceIdx(adParam.mCpPlaceId));
        if (adObj != null) {
            return adObj.isReady();
        }
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(adParam.mType),
                " check config ad obj is null");
        return false;
    }

    @Override
    public void closeAd(int type) {
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(type), " close Ad ");
        // Like checkAD, this always targets place index 1 for the given type.
        KSMGAMEAdInterface adObj = getAdObj(type, 1);
        if (adObj != null) {
            adObj.closeAd();
            return;
        }
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(type), " close Ad obj is null");
    }

    @Override
    public void onLoadConfigAd(KSMGAMEAdParam adParam) {
        // Only primes the object with onInitLoad(true); unlike onLoadAD, no loadAd call follows.
        KSMGAMEAdInterface adObj = getAdObj(adParam.mType, getPlaceIdx(adParam.mCpPlaceId));
        if (adObj != null) {
            adObj.onInitLoad(true);
            return;
        }
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(adParam.mType),
                " init config ad obj is null");
    }

    @Override
    public void closeConfigAd(KSMGAMEAdParam adParam) {
        KSMGAMEAdInterface adObj = getAdObj(adParam.mType, getPlaceIdx(adParam.mCpPlaceId));
        if (adObj != null) {
            adObj.closeAd();
            return;
        }
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(adParam.mType),
                " close config ad obj is null");
    }

    /**
     * The first call marks the platform "max", loads the "Max" parameter object and creates the ad
     * objects. Each call with initSdk true starts SDK setup again, and debug builds also request
     * the advertising id.
     */
    public void init(boolean initSdk) {
        if (!mIsInitObj) {
            mIsInitObj = true;
            super.initActivity();
            KSMGAMEAdAnalytics.SetPlatform("max");
            setParaObject("Max");
            initNewObj();
        }
        if (initSdk) {
            initSdk();
            if (KSMGAMEDebug.IsDebug()) {
                KSMGAMEAppInfoUtil.GetAdvertisingId();
            }
        }
    }

    /**
     * Verbose SDK logging is switched on only when ad logging is enabled. The SDK setup itself is
     * submitted to the thread pool, so this returns before the SDK starts.
     */
    @Override
    protected void initSdk() {
        if (KSMGAMEDebug.IsAdLog()) {
            AppLovinSdk.getInstance(getActivity()).getSettings().setVerboseLogging(true);
        }
        KSMGAMEThreadPool.Submit("applovin sdk init", this::initAppLovinSdk);
        SetInmobiUnifID();
    }

    @Override
    protected void initSubSdK() {
        // The success callback of initAppLovinSdk calls this one.
        super.initSubSdK();
    }

    /**
     * Runs on a pool thread. Order: notify initStartSdk, apply consent, start ad analytics, then
     * initialize with the SDK key from mParaObject. The amazon adapter and TaurusX setup run right
     * after initialize is called, without waiting for its callback.
     */
    private void initAppLovinSdk() {
        if (getListener() != null) {
            getListener().initStartSdk();
        }
        KSMGAMECMPBase cmpBase = (KSMGAMECMPBase) KSMGAMEGameEntry.Adapter().getBase("ksm_google_cmp");
        // Consent flags follow the user's choice only when the CMP reports updated consent info.
        // Otherwise the AppLovin privacy settings are left as they are, and only Columbus gets a
        // false consent.
        if (cmpBase != null && cmpBase.getIsConsentInfoUpdate()) {
            AppLovinPrivacySettings.setHasUserConsent(cmpBase.getIsSureCMP()); // 用户同意隐私政策
            AppLovinPrivacySettings.setDoNotSell(!cmpBase.getIsSureCMP());
            setColumbus(cmpBase.getIsSureCMP(), KSMGAMEDebug.IsDebug1(KSMGAMEDebug.AD));
        } else {
            setColumbus(false, KSMGAMEDebug.IsDebug1(KSMGAMEDebug.AD));
        }
        KSMGAMEAdAnalytics.AnaInit();
        // The segment values are fixed here rather than read from mParaObject.
        final AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                .builder(mParaObject.getString("lib_applovin_sdk_key_here"))
                .setMediationProvider("max")
                .setSegmentCollection(MaxSegmentCollection.builder()
                        .addSegment(new MaxSegment(849,
                                Arrays.asList(1, 3))).build())
                .build();
        AppLovinSdk.getInstance(getActivity()).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // Marks analytics success and notifies initSdkFinish before the sub-SDK step, so
                // listeners hear of the finish before initSubSdK work begins.
                KSMGAMEAdAnalytics.AnaInitSuccess();
                if (getListener() != null) {
                    getListener().initSdkFinish();
                }
                initSubSdK();
            }
        });

        // Resolved by class name and static method name, so this module needs no compile-time link
        // to the amazon adapter. The adapter is then given the "lib_amazon_id" key.
        amazonAdAdapter = (KSMGAMEAdAdapter) KSMGAMEFactory.GetInstanceMethod(
                "com.galrelix.applovin.core.amazon.ApplovinAmazon",
                "getInstance");
        if (amazonAdAdapter != null) {
            String appKey = mParaObject.getString("lib_amazon_id");
            amazonAdAdapter.init(appKey);
        }
        initTaurusXAds();
    }

    /**
     * Skipped when "lib_taurusx_app_id" is null or empty. The static init is invoked by reflection
     * with a null target, and any lookup or invocation failure is logged as a warning rather than
     * thrown.
     */
    private void initTaurusXAds() {
        try {
            String taurusXAppId = mParaObject.getString("lib_taurusx_app_id");
            if (KSMGAMEString.IsNullOrEmpty(taurusXAppId)) {
                return;
            }
            Class<?> sdkClass;
            sdkClass = Class.forName("com.taurusx.tax.api.TaurusXAds");
            Method init = sdkClass.getMethod("init", Context.class, String.class);
            init.invoke(null, getActivity(), taurusXAppId);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            KSMGAMEDebug.LogW("ksm_max", "initTaurusXAds error :", e.getLocalizedMessage());
        }
    }

    private boolean cannotPlay() {
        return (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing());
    }

    public boolean isShowVideo() {
        return false;
    }


    private void SetInmobiUnifID() {
    }

    /**
     * Both methods are looked up before either is invoked, so a failed lookup skips both.
     * getMethod matches exact parameter types, which is why one lookup uses boxed Boolean and the
     * other primitive boolean.
     */
    private void setColumbus(boolean bConsent, boolean bDebug) {
        try {
            Class<?> sdkClass;
            sdkClass = Class.forName("com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk");
            Method setGDPRConsentMethod = sdkClass.getMethod("setGDPRConsent", Boolean.class);
            Method setDebugOnMethod = sdkClass.getMethod("setDebugOn", boolean.class);
            setGDPRConsentMethod.invoke(null, bConsent);
            setDebugOnMethod.invoke(null, bDebug);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            KSMGAMEDebug.LogW("ksm_max", "setColumbus error :", e.getLocalizedMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadAD(int type, String cpPlaceId) {
        // cpPlaceId only appears in the log; place index 1 is used, and the object is primed with
        // onInitLoad before loadAd runs.
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(type), " onLoad ad ", cpPlaceId);
        KSMGAMEAdInterface adObj = getAdObj(type, 1);
        if (adObj != null) {
            adObj.onInitLoad(true);
            adObj.loadAd();
            return;
        }
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(type), " close ad obj is null");
    }

    @Override
    public void showAd(int type, String showId) {
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(type), " showAd Ad ", showId);
        // The show id is passed both to the lookup and to the ad object.
        KSMGAMEAdInterface adObj = getAdObj(type, 1, showId);
        if (adObj != null) {
            adObj.showAd(showId);
            return;
        }
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(type), " showAd Ad obj is null");
    }

    @Override
    public void showConfigAd(KSMGAMEAdParam adParam) {
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(adParam.mType), " show config ad placeId=",
                adParam.mCpPlaceId);
        KSMGAMEAdInterface adObj = getAdObj(adParam.mType, getPlaceIdx(adParam.mCpPlaceId));
        if (adObj != null) {
            // The object found by place index may carry a different type than requested. That
            // mismatch is only logged, and the ad is still shown.
            if (adParam.mType != adObj.mType) {
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(adObj.mType),
                        " show config ad placeId2=",
                        adParam.mCpPlaceId);
            }
            adObj.showAd(adParam);
            return;
        }
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(adParam.mType), " show config ad obj is null");
    }

    /**
     * Runs only when an ad is given and a "ksm_pangle_track" adapter is registered. Each call gets
     * a fresh random event_id, and the country code comes from the SDK configuration. A
     * JSONException is logged and the event is dropped.
     */
    protected void setPangleAdRevenue(MaxAd ad) {
        KSMGAMEAnalyticsBase pangleAnalytics = (KSMGAMEAnalyticsBase) KSMGAMEGameEntry.Adapter().getBase("ksm_pangle_track");
        if (ad != null && pangleAnalytics != null) {
            JSONObject json = new JSONObject();
            try {
                UUID id = UUID.randomUUID();
                json.put("event_id", id);
                json.put("revenue", ad.getRevenue());
                json.put("country_code", AppLovinSdk.getInstance(getActivity()).getConfiguration().getCountryCode());
                json.put("network_name", ad.getNetworkName());
                json.put("ad_unit_id", ad.getAdUnitId());
                // This uses the format's toString, whereas AddListener reports getLabel for the
                // same format.
                json.put("ad_format", ad.getFormat().toString());
                json.put("placement", ad.getPlacement());
                json.put("network_placement", ad.getNetworkPlacement());
                json.put("device_ad_mediation_platform", "applovin_max_sdk");
                KSMGAMEDebug.LogD("ksm_max", "AdRevenue", KSMGAMEDebug.LogStr(json));
                pangleAnalytics.onEvent("AdRevenue", json);
            } catch (JSONException e) {
                KSMGAMEDebug.LogE("ksm_max", e);
            }
        }
    }

    /**
     * Each creatorAd call binds a parameter key to an ad class and ad type. Bottom banner, top
     * banner, interstitial and rewarded also take a second amazon key. initNewObjEnd runs only
     * after all of them are created.
     */
    private void initNewObj() {
        KSMGAMEDebug.LogD("ksm_max", "init new obj");
        creatorAd("lib_splash_unit_Id", KSMGAMEAdSplash.class,
                KSMGAMEAdsType.AT_Splash, this);
        creatorAd("lib_b_unit_Id", "lib_amazon_b_unit_Id", KSMGAMEAdBanner.class, KSMGAMEAdsType.AT_Banner_Bottom, this);
        creatorAd("lib_b_top_unit_Id", "lib_amazon_b_top_unit_Id", KSMGAMEAdBanner.class, KSMGAMEAdsType.AT_Banner_Top, this);
        creatorAd("lib_nb_unit_Id", KSMGAMEAdNativeBanner.class, KSMGAMEAdsType.AT_Banner_Native, this);
        creatorAd("lib_nb_top_unit_Id", KSMGAMEAdNativeBanner.class, KSMGAMEAdsType.AT_Banner_Native_Top, this);
        creatorAd("lib_int_unit_Id", "lib_amazon_int_unit_Id", KSMGAMEAdInterstitial.class, KSMGAMEAdsType.AT_Interstitial, this);
        creatorAd("lib_int_graphic_unit_Id", KSMGAMEAdInterstitial.class, KSMGAMEAdsType.AT_IntGraphic, this);
        creatorAd("lib_rv_unit_Id", "lib_amazon_rv_unit_Id", KSMGAMEAdReward.class, KSMGAMEAdsType.AT_RewardVideo, this);
        creatorAd("lib_native_unit_Id", KSMGAMEAdNative.class, KSMGAMEAdsType.AT_Native, this);
        initNewObjEnd();
    }

    @Override
    public void showAdInspector() {
        // Does nothing without an activity; otherwise the mediation debugger is opened on the UI
        // thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLovinSdk.getInstance(getActivity()).showMediationDebugger();
                }
            });
        }
    }

}
