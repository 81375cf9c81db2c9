/*
 * Connects the game's event bus and its tracking calls to the ThinkingData analytics SDK through
 * one shared instance. Init creates that instance, which registers it as the "ksm_shushu" adapter,
 * and then runs initAnalytics. initAnalytics subscribes to ShuShu track events, picks a server URL
 * by local region from config, initializes TDAnalytics and hooks up dynamic super properties.
 * onEventAction matches each incoming event by action name and routes it to the track,
 * user-property or common-property methods. User, once-only and static common properties live in
 * local JSONObjects that grow across calls and are resent whole, while the SDK reads dynamic
 * properties from a live map.
 */
package com.galrelix.shushu;

import android.os.Bundle;

import cn.thinkingdata.analytics.TDAnalytics;
import cn.thinkingdata.analytics.TDConfig;

import com.alibaba.fastjson2.JSON;
import com.galrelix.analytics.KSMGAMEAnalyticsBase;
import com.galrelix.analytics.KSMGAMETrackDataBase;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEvent;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.event.KSMGAMEOnEventAction;
import com.galrelix.model.KSMGAMEAttributionData;
import com.galrelix.model.KSMGAMEModelBase;
import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMEBundle;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class KSMGAMEShuShuMgr extends KSMGAMETrackDataBase implements KSMGAMEOnEventAction {
    private static KSMGAMEShuShuMgr instance;
    /**
     * Once-only user properties gathered across userSetOnce calls. The map is created on first
     * use, and each call sends every key collected so far, not just the new ones.
     */
    JSONObject onceProperties;
    private String mAppId = "";
    private boolean mIsDebug = false;
    private String mDeviceId = "";
    /**
     * Filled by userSet(String, Object) and userSet(Bundle). These values reach the SDK only when
     * userSet() or userSet(Bundle) sends the whole map.
     */
    private final JSONObject mUserProperties = new JSONObject();
    /**
     * Sent whole by each setStaticCommonProperties(String, Object) call. It is not final because
     * clearStaticCommonProperties replaces it with a new empty map.
     */
    private JSONObject mStaticCommonProperties = new JSONObject();
    /**
     * The provider registered in setDynamicCommonProperties() returns this very object. Values put
     * here later therefore appear on events without registering the provider again.
     */
    private final JSONObject mDynamicSuperProperties = new JSONObject();

    public KSMGAMEShuShuMgr() {
        logVersionName("ksm_shushu", "com.galrelix.shushu.BuildConfig");
    }

    /**
     * On the first call the new instance is registered as the "ksm_shushu" adapter and the user
     * manager is marked as having properties set. Later calls return the stored instance and
     * repeat neither step.
     */
    public static KSMGAMEShuShuMgr getInstance() {
        if (instance == null) {
            instance = new KSMGAMEShuShuMgr();
            KSMGAMEGameEntry.Adapter().addAdapters("ksm_shushu", instance);
            KSMGAMEGameEntry.KSMGAMEUserMgr().setPropertiesSet(true);
        }
        return instance;
    }

    public static void Init() {
        getInstance().initAnalytics();
    }

    /**
     * Stays empty until initAnalytics reaches the point after TDAnalytics.init where the device id
     * is read.
     */
    public String getDeviceId() {
        return this.mDeviceId;
    }

    /**
     * Any exception in the setup is caught at the end. It stops every step after it, so a config
     * string that fails to parse leaves TDAnalytics uninitialized.
     */
    protected void initAnalytics() {
        try {
            // The subscription comes first, so onEventAction receives ShuShu events even if a
            // later setup step throws.
            KSMGAMEGameEntry.Event().subscribe(KSMGAMEEventTrack.ShuShuEvent, this);
            String shu_appid = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_shushu_appid");
            // A missing app id is only logged; mAppId stays empty and init goes ahead with it.
            if (!KSMGAMEString.IsNullOrEmpty2(shu_appid)) {
                this.mAppId = shu_appid;
            } else {
                KSMGAMEDebug.LogE("ksm_shushu", "shushu app id is null");
            }
            this.mIsDebug = KSMGAMEAppInfoUtil.GetMetaBool("lib_shushu_debug");
            com.alibaba.fastjson2.JSONObject localRegionMap = null;
            String country_config = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_shushu_country_config");
            if (!KSMGAMEString.IsNullOrEmpty2(country_config)) {
                localRegionMap = JSON.parseObject(country_config);
            }
            com.alibaba.fastjson2.JSONObject serverMap = null;
            String serverStr = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_shushu_server");
            if (!KSMGAMEString.IsNullOrEmpty2(serverStr)) {
                serverMap = JSON.parseObject(serverStr);
            }
            // Two lookups decide the server. The local country maps to a region through the
            // country config, and a missing config or key gives "Default". The region then maps to
            // a URL through the server config. For example, if the country is absent from a
            // country map holding only "US", the region is "Default", and the URL is the server
            // map's "Default" entry, or null if that key is missing.
            String country = TDAnalytics.getLocalRegion();
            String region = "Default";
            if (localRegionMap != null) {
                region = localRegionMap.getString(country);
            }
            if (region == null) {
                region = "Default";
            }
            String url = null;
            if (serverMap != null) {
                url = serverMap.getString(region);
            }
            // A null URL is only logged; TDConfig is still built with it.
            if (url == null) {
                KSMGAMEDebug.LogE("ksm_shushu", "server is null");
            }
            // Both the detected country and the chosen region go into the session parameters, even
            // when the region fell back to "Default".
            KSMGAMEAnalyticsBase.AddSessionParameter("ta_local_region", country);
            KSMGAMEAnalyticsBase.AddSessionParameter("ta_cluster_region", region);
            String appId = this.mAppId;
            boolean isDebug = this.mIsDebug;
            TDConfig config = TDConfig.getInstance(getActivity(), appId, url);
            if (isDebug) {
                config.setMode(TDConfig.ModeEnum.DEBUG);
            }
            config.setMutiprocess(true);
            TDAnalytics.init(config);
            int otherStrToInt = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherStrToInt("lib_shushu_TrackEventType");
            // Auto-track event bitmask; type 1 leaves out click and view-screen events
            if (otherStrToInt == 1) {
                TDAnalytics.enableAutoTrack(51);
            } else {
                TDAnalytics.enableAutoTrack(63);
                TDAnalytics.trackFragmentAppViewScreen();
            }
            TDAnalytics.enableLog(isDebug);
            // Read after TDAnalytics.init, so getDeviceId returns the SDK's value. The dynamic
            // property provider is registered last, once the SDK is set up.
            this.mDeviceId = TDAnalytics.getDeviceId();
            setDynamicCommonProperties();
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    @Override
    public void onEventAction(KSMGAMEEvent event) {
        if (event != null) {
            try {
                String action = event.mEventAction;
                // 65535 marks "no action matched". The first switch compares hash codes and then
                // confirms with equals, because different strings can share a hash code. An
                // unmatched action falls to the default branch below, which tracks
                // event.getString(0) as a plain event name.
                char actionIndex = 65535;
                switch (action.hashCode()) {
                    case -1977452943:
                        if (action.equals("UserPropertiesOnceNBundle")) {
                            actionIndex = 6;
                            break;
                        }
                        break;
                    case -1561471821:
                        if (action.equals("TrackJson")) {
                            actionIndex = 2;
                            break;
                        }
                        break;
                    case -1486411461:
                        if (action.equals("UserPropertiesOnceModelBase")) {
                            actionIndex = 7;
                            break;
                        }
                        break;
                    case -1485270650:
                        if (action.equals("UserPropertiesJson")) {
                            actionIndex = 5;
                            break;
                        }
                        break;
                    case -1158376731:
                        if (action.equals("TrackNBundle")) {
                            actionIndex = 1;
                            break;
                        }
                        break;
                    case -783003701:
                        if (action.equals("UserPropertiesAddJson")) {
                            actionIndex = '\n';
                            break;
                        }
                        break;
                    case -47921085:
                        if (action.equals("UserPropertiesAdd")) {
                            actionIndex = '\t';
                            break;
                        }
                        break;
                    case 81068331:
                        if (action.equals("Track")) {
                            actionIndex = 0;
                            break;
                        }
                        break;
                    case 406420647:
                        if (action.equals("UserPropertiesOnceJson")) {
                            actionIndex = 8;
                            break;
                        }
                        break;
                    case 1207976242:
                        if (action.equals("UserPropertiesNBundle")) {
                            actionIndex = 4;
                            break;
                        }
                        break;
                    case 1730968802:
                        if (action.equals("TrackTimerJson")) {
                            actionIndex = 11;
                            break;
                        }
                        break;
                    case 2031785055:
                        if (action.equals("LogActionPublicEventJson")) {
                            actionIndex = 3;
                            break;
                        }
                        break;
                }
                // Track actions read the event name at index 0 and their parameters at index 1.
                // The property actions read their payload at index 0. A payload of the wrong type
                // throws ClassCastException, which the outer catch logs.
                switch (actionIndex) {
                    case 0:
                        track(event.getString(0));
                        return;
                    case 1:
                        KSMGAMEBundle nbundle = (KSMGAMEBundle) event.getObject(1);
                        track(event.getString(0), nbundle.bundle());
                        return;
                    case 2:
                        JSONObject params = (JSONObject) event.getObject(1);
                        track(event.getString(0), params);
                        return;
                    case 3:
                        // Public event properties become dynamic common properties. They are
                        // copied key by key into the live map that the registered provider
                        // returns.
                        JSONObject properties = (JSONObject) event.getObject(0);
                        setDynamicCommonProperties(properties);
                        return;
                    case 4:
                        KSMGAMEBundle nbundle2 = (KSMGAMEBundle) event.getObject(0);
                        userSet(nbundle2.bundle());
                        return;
                    case 5:
                        JSONObject params2 = (JSONObject) event.getObject(0);
                        userSet(params2);
                        return;
                    case 6:
                        // Both once-only cases go through the onceProperties map, which
                        // accumulates across calls.
                        KSMGAMEBundle nbundle3 = (KSMGAMEBundle) event.getObject(0);
                        userSetOnce(nbundle3);
                        return;
                    case 7:
                        KSMGAMEModelBase model = (KSMGAMEModelBase) event.getObject(0);
                        userSetOnce(model);
                        return;
                    case '\b':
                        JSONObject params3 = (JSONObject) event.getObject(0);
                        userSetOnce(params3);
                        return;
                    case '\t':
                        KSMGAMEBundle nbundle4 = (KSMGAMEBundle) event.getObject(0);
                        userAdd(nbundle4.bundle());
                        return;
                    case '\n':
                        JSONObject params4 = (JSONObject) event.getObject(0);
                        userAdd(params4);
                        return;
                    case 11:
                        // The timer kind comes from event.getString(), with the event name at
                        // index 1 and the parameters at index 2. Any timer kind other than start
                        // or end does nothing.
                        String eventType = event.getString();
                        String eventName = event.getString(1);
                        JSONObject params5 = (JSONObject) event.getObject(2);
                        char timerIndex = 65535;
                        switch (eventType.hashCode()) {
                            case -1169196088:
                                if (eventType.equals("trackTimerStart")) {
                                    timerIndex = 0;
                                    break;
                                }
                                break;
                            case -466034239:
                                if (eventType.equals("trackTimerEnd")) {
                                    timerIndex = 1;
                                    break;
                                }
                                break;
                        }
                        switch (timerIndex) {
                            case 0:
                                trackTimerStart(eventName);
                                return;
                            case 1:
                                trackTimerEnd(eventName, params5);
                                return;
                            default:
                                return;
                        }
                    default:
                        track(event.getString(0));
                        return;
                }
            } catch (Exception e) {
                KSMGAMEDebug.LogE("ksm_shushu", e);
            }
        }
    }

    @Override
    public void setDynamicCommonProperties() {
        try {
            // The provider hands the SDK the live map, not a snapshot. Later
            // setDynamicCommonProperties(name, value) calls therefore need no new registration.
            TDAnalytics.setDynamicSuperProperties(() -> this.mDynamicSuperProperties);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    @Override
    public void setDynamicCommonProperties(String name, Object value) {
        try {
            // Only updates the map. The SDK picks the value up through the provider registered in
            // setDynamicCommonProperties().
            this.mDynamicSuperProperties.put(name, value);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    @Override
    public void track(String eventId) {
        KSMGAMEDebug.LogD("ksm_shushu", "track:", eventId);
        TDAnalytics.track(eventId);
    }

    @Override
    public void track(String eventId, JSONObject params) {
        try {
            // Null params fall back to the parameterless SDK call. This is also the path taken by
            // track(String, Bundle) when its bundle is null or empty.
            if (params == null) {
                KSMGAMEDebug.LogD("ksm_shushu", "track:", eventId);
                TDAnalytics.track(eventId);
            } else {
                KSMGAMEDebug.LogD("ksm_shushu", "track:", eventId, ", params:", KSMGAMEDebug.LogStr(params));
                TDAnalytics.track(eventId, params);
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    @Override
    public void track(String eventId, Bundle bundle) {
        try {
            JSONObject jo = null;
            // A null or empty bundle leaves jo null, so the event is tracked without parameters.
            // Otherwise each bundle value is put into the JSONObject as it is.
            if (bundle != null && !bundle.isEmpty()) {
                jo = new JSONObject();
                for (String key : bundle.keySet()) {
                    jo.put(key, bundle.get(key));
                }
            }
            track(eventId, jo);
        } catch (JSONException e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    @Override
    public void trackTimerStart(String eventId) {
        // Only marks the start. trackTimerEnd simply tracks the same event name with its
        // parameters.
        TDAnalytics.timeEvent(eventId);
    }

    @Override
    public void trackTimerEnd(String eventId, JSONObject params) {
        track(eventId, params);
    }

    @Override
    public void userSet(String key, Object value) {
        try {
            // Only stores the value locally; nothing is sent until userSet() or userSet(Bundle)
            // runs.
            this.mUserProperties.put(key, value);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    public void userSet(Bundle bundle) {
        // Bundle keys are merged into mUserProperties, replacing equal keys. The whole accumulated
        // map is then sent, including values stored earlier by userSet(String, Object). A null
        // bundle sends nothing.
        if (bundle != null) {
            try {
                for (String keyString : bundle.keySet()) {
                    Object value = bundle.get(keyString);
                    this.mUserProperties.put(keyString, value);
                }
                userSet();
            } catch (Exception e) {
                KSMGAMEDebug.LogE("ksm_shushu", e);
            }
        }
    }

    public void userSet(JSONObject properties) {
        try {
            KSMGAMEDebug.LogD("ksm_shushu", KSMGAMEDebug.LogStr(properties));
            // Sends the given object directly without storing it in mUserProperties.
            TDAnalytics.userSet(properties);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    @Override
    public void userSet() {
        try {
            userSet(this.mUserProperties);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    @Override
    public void userSetOnce(JSONObject properties) {
        try {
            KSMGAMEDebug.LogD("ksm_shushu", KSMGAMEDebug.LogStr(properties));
            TDAnalytics.userSetOnce(properties);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    @Override
    public void userSetOnce(KSMGAMEModelBase model) {
        try {
            // Only KSMGAMEAttributionData models have any effect; other models only create the
            // map. An empty network name is replaced by the UserAttribution constant itself, so
            // the key and the value then match.
            if (this.onceProperties == null) {
                this.onceProperties = new JSONObject();
            }
            if (model instanceof KSMGAMEAttributionData) {
                String network = ((KSMGAMEAttributionData) model).mNetwork;
                String value = network;
                if (network.isEmpty()) {
                    value = KSMGAMEParamValues.UserAttribution;
                }
                this.onceProperties.put(KSMGAMEParamValues.UserAttribution, value);
                userSetOnce(this.onceProperties);
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_datatower", e);
        }
    }

    @Override
    public void userSetOnce(KSMGAMEBundle newProperty) {
        try {
            if (this.onceProperties == null) {
                this.onceProperties = new JSONObject();
            }
            // Each call merges the bundle into onceProperties and resends every key collected so
            // far. A null bundle sends nothing.
            if (newProperty != null) {
                for (String keyString : newProperty.bundle().keySet()) {
                    Object value = newProperty.bundle().get(keyString);
                    this.onceProperties.put(keyString, value);
                }
                userSetOnce(this.onceProperties);
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    @Override
    public void userUnset(String propertyName) {
        TDAnalytics.userUnset(propertyName);
    }

    @Override
    public void userAdd(JSONObject properties) {
        KSMGAMEDebug.LogD("ksm_shushu", "userAdd:", KSMGAMEDebug.LogStr(properties));
        TDAnalytics.userAdd(properties);
    }

    @Override
    public void userAdd(Bundle bundle) {
        JSONObject properties = new JSONObject();
        // A null bundle sends nothing. Otherwise every bundle entry is sent in a single userAdd
        // call.
        if (bundle != null) {
            try {
                for (String keyString : bundle.keySet()) {
                    Object value = bundle.get(keyString);
                    properties.put(keyString, value);
                }
                userAdd(properties);
            } catch (Exception e) {
                KSMGAMEDebug.LogE("ksm_shushu", e);
            }
        }
    }

    @Override
    public void userDelete() {
        TDAnalytics.userDelete();
    }

    @Override
    public void setStaticCommonProperties(String name, Object value) {
        try {
            // Each single-key call resends the whole local static map, so keys set earlier go
            // along again.
            this.mStaticCommonProperties.put(name, value);
            TDAnalytics.setSuperProperties(this.mStaticCommonProperties);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    @Override
    public void setDynamicCommonProperties(JSONObject properties) {
        try {
            // Each key goes through the single-key setter, so the values land in the live map the
            // SDK reads. Nothing is removed, and keys not named keep their old values.
            Iterator<String> it = properties.keys();
            while (it.hasNext()) {
                String keyName = it.next();
                Object obj = properties.get(keyName);
                setDynamicCommonProperties(keyName, obj);
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    @Override
    public void setStaticCommonProperties(JSONObject properties) {
        try {
            KSMGAMEDebug.LogD("ksm_shushu", ">>> shushu public : ", KSMGAMEDebug.LogStr(properties));
            // Sent straight to the SDK without updating mStaticCommonProperties. These keys are
            // therefore not among those the single-key setter resends.
            TDAnalytics.setSuperProperties(properties);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_shushu", e);
        }
    }

    @Override
    public void clearStaticCommonProperties() {
        // The local static map is emptied too, so a later single-key set does not bring them back.
        this.mStaticCommonProperties = new JSONObject();
        TDAnalytics.clearSuperProperties();
    }

    public void unsetStaticCommonProperties(String name) {
        // Removing the key from the local map as well stops the single-key setter from resending
        // it later.
        this.mStaticCommonProperties.remove(name);
        TDAnalytics.unsetSuperProperty(name);
    }

    @Override
    public void userUnset(String... propertyNames) {
        TDAnalytics.userUnset(propertyNames);
    }
}
