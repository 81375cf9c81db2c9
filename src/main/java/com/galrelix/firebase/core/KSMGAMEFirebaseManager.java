/*
 * Bridges the game's analytics traffic to Firebase Analytics through one lazily created instance
 * that registers itself with the game entry's adapters on first access. Init stores the callback,
 * subscribes the instance to the Firebase event track, schedules app setup on the main thread,
 * creates the analytics client and, for a non-zero CID, starts remote config. Events arrive either
 * as direct calls or as actions dispatched through onEventAction, and most of them end in
 * logEventNoRun, which drops them while the analytics client is still null. Ad revenue,
 * consent-platform results and IAB TCF purpose consents are turned into Firebase events or consent
 * settings.
 */
package com.galrelix.firebase.core;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrelix.ad.data.KSMGAMEAdInfo;
import com.galrelix.base.KSMGAMECMPBase;
import com.galrelix.cinterface.KSMGAMECallBackFireBase;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEvent;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.event.KSMGAMEOnReturnEventAction;
import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMEBundle;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class KSMGAMEFirebaseManager extends KSMGAMEFBRemoteConfig implements KSMGAMEOnReturnEventAction {
    private static KSMGAMEFirebaseManager mFirebaseManagerInstance;
    /**
     * Stays null until initAnalytics runs, and every sender checks it, so calls made before Init
     * are silently skipped.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private static final String KEY_FAVORITE_FOOD = "favorite_food";

    public KSMGAMEFirebaseManager() {
        logVersionName("ksm_firebase", "com.galrelix.firebase.core.BuildConfig");
    }

    /**
     * Creates the instance on the first call and registers it under "ksm_firebase" only then;
     * later calls return the same object without registering again.
     */
    public static KSMGAMEFirebaseManager getInstance() {
        if (mFirebaseManagerInstance == null) {
            mFirebaseManagerInstance = new KSMGAMEFirebaseManager();
            KSMGAMEGameEntry.Adapter().addAdapters("ksm_firebase", mFirebaseManagerInstance);
        }
        return mFirebaseManagerInstance;
    }

    //初始化
    public static void Init() {
        // A CID of 0 with no callback means remote config is never started by initAnalytics.
        Init(0, null);
    }

    //初始化回调
    public static void Init(int CID, KSMGAMECallBackFireBase CallBack) {
        getInstance().initAnalytics(CID, CallBack);
    }

    //获取用户喜好食物
    private String getUserFavoriteFood() {
        return null;
    }

    //设置用户喜好食物
    private void setUserFavoriteFood(String newFood) {
        if (this.getActivity() != null) {
            mFirebaseAnalytics.setUserProperty(KEY_FAVORITE_FOOD, newFood);
        }
    }

    //初始化firebase
    private void initializeFirebaseApp() {
        // Initializes only when no app exists yet, so repeated calls leave an existing app in
        // place.
        if (FirebaseApp.getApps(this.getActivity()).isEmpty()) {
            FirebaseApp.initializeApp(this.getActivity());
        }
    }

    /**
     * Writes the event to logcat first when data logging is on, so events dropped for a null
     * client still show up in debug output.
     */
    private void logEventNoRun(String eventName, Bundle eventParam) {
        if (KSMGAMEDebug.IsLogcatData()) {
            if (eventParam != null) {
                KSMGAMEDebug.LogD("ksm_firebase", "logEvent 1 eventName=", eventName, "; params=", KSMGAMEDebug.LogStr(eventParam));
            } else {
                KSMGAMEDebug.LogD("ksm_firebase", "logEvent 2 eventName=", eventName);
            }
        }
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(eventName, eventParam);
        }
    }

    //logEvent接口，日志事件接口 event_name,event_param
    public void LogEvent(String eventName, Bundle eventParam) {
        this.logEventNoRun(eventName, eventParam);
    }

    /**
     * 上报广告收入事件，并累计 taichi 收入，达到 0.01 时上报 Total_Ads_Revenue_001
     *
     * @param taichiAdInfo
     */
    @Override
    public void analyticsAdTaiChi(KSMGAMEAdInfo taichiAdInfo) {
        Bundle bundle = new Bundle();
        // This raw per-impression revenue is what goes into every event built here and into the
        // running cache below.
        double adsRevenue = taichiAdInfo.mRevenue;
        bundle.putDouble("value", adsRevenue);
        bundle.putString("currency", "USD");
        bundle.putString("ad_platform", taichiAdInfo.mAdPlatform);
        if (!KSMGAMEString.IsNullOrEmpty(taichiAdInfo.adSourceName)) {
            bundle.putString("ad_source", taichiAdInfo.adSourceName);
        }
        if (!KSMGAMEString.IsNullOrEmpty(taichiAdInfo.mNetWorkId)) {
            bundle.putString("adNetwork", taichiAdInfo.mNetWorkId);
        }
        if (!KSMGAMEString.IsNullOrEmpty(taichiAdInfo.mFormat)) {
            bundle.putString("ad_format", taichiAdInfo.mFormat);
        }
        if (!KSMGAMEString.IsNullOrEmpty(taichiAdInfo.adUnitId)) {
            bundle.putString("ad_unit_name", taichiAdInfo.adUnitId);
        }
        // log Ad_Impression_Revenue
        if (!taichiAdInfo.mAdPlatform.equals("admob")) {
            this.logEventNoRun("ad_impression", bundle);
        }
        this.logEventNoRun(KSMGAMEParamValues.Ad_Impression_Revenue, bundle);
        boolean isCountUserRevenue = KSMGAMEGameEntry.KSMGAMEUserMgr().checkTotalAdsRevenue();
        if (!isCountUserRevenue) {
            // Adds this impression to the cached remainder of earlier impressions that stayed
            // under the threshold; for example 0.004 cached plus 0.003 gives 0.007, which is
            // stored, and a later 0.005 raises it to 0.012.
            float taiChiAdRevenue = (float) (adsRevenue + KSMGAMESetting.GetFloat(KSMGAMEParamValues.TaichiTroasCache));
            // At or above one cent the whole accumulated sum, not just 0.01, is sent, and the
            // cache is reset to 0 so counting starts again.
            if (taiChiAdRevenue >= 0.01) {
                // putDouble a total_ads_revenue_001
                Bundle tBundle = new Bundle();
                tBundle.putDouble("value", taiChiAdRevenue);
                tBundle.putString("currency", "USD");
                this.logEventNoRun(KSMGAMEParamValues.Total_Ads_Revenue_001, tBundle);
                KSMGAMESetting.SetFloat(KSMGAMEParamValues.TaichiTroasCache, 0);
            } else {
                KSMGAMESetting.SetFloat(KSMGAMEParamValues.TaichiTroasCache, taiChiAdRevenue);
            }
        } else {
            // When the user manager reports true, revenue goes to this other sender instead and
            // the cache is left untouched.
            KSMGAMEGameEntry.RBI().sendAdsRevenue(KSMGAMEParamValues.Total_Ads_Revenue, adsRevenue);
        }
    }

    //同意管理平台数据
    @Override
    public void analyticsCMP() {
        KSMGAMECMPBase googleCMP = (KSMGAMECMPBase) KSMGAMEGameEntry.Adapter().getBase("ksm_google_cmp");
        // Nothing is reported unless a CMP adapter is registered under "ksm_google_cmp"; stored
        // values then wait for a later call.
        if (googleCMP != null) {
            String source = KSMGAMESetting.GetString("cmp_pop_source");
            String cmp_pop_status = KSMGAMESetting.GetString("cmp_pop_status");
            String cmp_pop_show = KSMGAMESetting.GetString("cmp_pop_show");
            if (!KSMGAMEString.IsNullOrEmpty(cmp_pop_show)) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("result", cmp_pop_show);
                bundle1.putString("source", source);
                this.logEventNoRun("cmp_pop_show", bundle1);
                // Clearing the stored value makes each result be reported once; the same source
                // string is attached to both events.
                KSMGAMESetting.SetString("cmp_pop_show", "");
            }
            if (!KSMGAMEString.IsNullOrEmpty(cmp_pop_status)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("action", cmp_pop_status);
                bundle2.putString("source", source);
                this.logEventNoRun("cmp_pop_status", bundle2);
                KSMGAMESetting.SetString("cmp_pop_status", "");
            }
        }
    }

    //隐私合规性变化consent
    @Override
    public void setConsent() {
        if (this.mFirebaseAnalytics != null) {
            // This is the IAB TCF purpose consent string, where the character at index i is '1'
            // when purpose i+1 is consented.
            String purposeConsents = KSMGAMESetting.GetDefaultString("IABTCF_PurposeConsents");
            KSMGAMEDebug.LogD("ksm_firebase", "purposeConsents=", purposeConsents);
            if (!KSMGAMEString.IsNullOrEmpty(purposeConsents)) {
                boolean adStorageAndroid = String.valueOf(purposeConsents.charAt(0)).equals("1");
                // For example "1100000000" grants ad storage only: index 6 is '0', so ad user data
                // and analytics are denied, and index 2 is '0', so personalization is denied.
                boolean adUserData = (purposeConsents.length() > 6 && purposeConsents.charAt(0) == '1' && purposeConsents.charAt(6) == '1');
                // Strings too short for an index leave that consent denied rather than throwing,
                // except index 0, which non-empty input always has.
                boolean adPersonalization = (purposeConsents.length() > 3 && purposeConsents.charAt(2) == '1' && purposeConsents.charAt(3) == '1');
                boolean analyticsAndroid = (purposeConsents.length() > 9 && purposeConsents.charAt(6) == '1' && purposeConsents.charAt(8) == '1' && purposeConsents.charAt(9) == '1');
                KSMGAMEDebug.LogD("ksm_firebase", "adStorage=", KSMGAMEDebug.LogStr(adStorageAndroid),
                        "，adUserData=", KSMGAMEDebug.LogStr(adUserData), ",adPersonalization=",
                        KSMGAMEDebug.LogStr(adPersonalization), ",analyticsStorage=", KSMGAMEDebug.LogStr(analyticsAndroid));
                Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> map = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
                map.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, analyticsAndroid ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
                map.put(FirebaseAnalytics.ConsentType.AD_STORAGE, adStorageAndroid ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
                map.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, adUserData ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
                map.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, adPersonalization ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
                this.mFirebaseAnalytics.setConsent(map);
            }
        }
    }

    protected void initAnalytics(final int CID, final KSMGAMECallBackFireBase CallBack) {
        KSMGAMEGameEntry.Event().subscribe(KSMGAMEEventTrack.FirebaseEvent, this);
        // The remaining setup runs on the calling thread, while the app initialization below is
        // queued and may run after it.
        mCallBack = CallBack;
        //initializeFirebaseApp 需要放到主线程初始化。
        KSMGAMEGameEntry.Handler().postMain(() -> {
            initializeFirebaseApp();
        });
        //后台配置
        mReconnectTimeout = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherInteger("lib_firebase_timeout");
        // A zero from the config service, which covers a missing entry, falls back to a 60 second
        // timeout.
        if (mReconnectTimeout == 0) {
            mReconnectTimeout = 60;
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getActivity());
        mFirebaseAnalytics.setUserProperty("Channel", KSMGAMEAppInfoUtil.GetChannelId());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setUserProperty("allow_personalized_ads", "true");
        if (CID != 0) {
            initFirebaseRemoteConfig(CID);
        }
        // Marked finished before flushing CMP results, so the pending cmp_pop_show and
        // cmp_pop_status values are sent right after setup.
        mIsInitFinished = true;
        this.analyticsCMP();
    }

    @Override
    public void onEvent(String eventName) {
        this.logEventNoRun(eventName, null);
    }

    @Override
    public void onEvent(String eventName, Bundle param) {
        this.logEventNoRun(eventName, param);
    }

    @Override
    public void onEvent(String eventName, KSMGAMEBundle param) {
        // The param is dereferenced to clone it, so a null KSMGAMEBundle throws here, unlike the
        // LogEvent_NFBundle action, which checks first.
        this.logEventNoRun(eventName, param.cloneBundle());
    }

    /**
     * Sends view_item with the page name straight to the client, bypassing logEventNoRun and its
     * logcat output.
     */
    public void onPageStart(String pagename) {
        if (mFirebaseAnalytics != null) {         //发送进入详情页事件
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, pagename);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }
    }

    @Override
    public void setUserProperty(String key, String value) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty(key, value);
        }
    }

    public void onLevel(String levelName) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("level_name", levelName);
            // Firebase attaches these parameters to events logged afterwards, so each call
            // replaces the level name on later events.
            mFirebaseAnalytics.setDefaultEventParameters(bundle);
        }
    }

    /**
     * 将 Bundle 中的每一项设置为用户属性，由 UserPropertiesNBundle 命令调用
     *
     * @param datas
     */
    private void userSet(Bundle datas) {
        try {
            if (datas != null) {
                if (mFirebaseAnalytics != null) {
                    Set<String> keys = datas.keySet();
                    for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
                        String key = it.next();
                        Object object = datas.get(key);
                        if (object != null) {
                            // Every non-null value is stored as its string form, for example an
                            // int 5 becomes "5"; null values are skipped and any exception is
                            // caught and logged.
                            mFirebaseAnalytics.setUserProperty(key, object.toString());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            KSMGAMEDebug.LogE("ksm_datatower", ex);
        }
    }

    @Override
    public Object returnEventAction(KSMGAMEEvent evt) {
        // Always returns null; this class only handles actions through onEventAction.
        return null;
    }

    @Override
    public void onEventAction(KSMGAMEEvent evt) {
        // A null event or an unknown action name is ignored; the casts below throw if an argument
        // has a different type.
        if (evt != null) {
            switch (evt.mEventAction) {
                case "LogEvent_NFBundle": {
                    String eventName = evt.getString(0);
                    KSMGAMEBundle bundle = (KSMGAMEBundle) evt.getObject(1);
                    // The clone is a plain Bundle, so this goes to the Bundle overload, and a null
                    // argument logs the event with no parameters.
                    this.onEvent(eventName, bundle != null ? bundle.cloneBundle() : null);
                }
                break;
                case "LogEvent_AdInfo": {
                    KSMGAMEAdInfo adInfo = (KSMGAMEAdInfo) evt.getObject(0);
                    this.analyticsAdTaiChi(adInfo);
                }
                break;
                case "UserProperty": {
                    // Argument 0 is the property key and argument 1 its value.
                    this.setUserProperty(evt.getString(0), evt.getString(1));
                }
                break;
                case "UserPropertiesNBundle": {
                    KSMGAMEBundle bundle = (KSMGAMEBundle) evt.getObject(0);
                    // A null bundle sets nothing.
                    this.userSet(bundle != null ? bundle.bundle() : null);
                }
                break;
            }
        }
    }
}
