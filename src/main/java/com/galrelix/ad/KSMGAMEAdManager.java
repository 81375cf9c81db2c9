/*
 * Routes the game's ad check, show, close and load requests to ad backends obtained through the
 * entry point's adapter, and gates each request with per-placement remote configuration.
 * AddAdObject parses remote config JSON into KSMGAMEAdObject records, keyed by placement id and
 * also by type and index. checkAdStatus reads those records for on/off state, show caps, a
 * protection window and a cooldown, and noteAdData updates counts and last-shown time after a
 * show. Check, show and close requests first pass through checkCanReplaceAdType, which may swap
 * paired ad types, and are then sent by type to a simple base, an icon-range base or the main
 * backend. checkAdStatus writes the isRemoteAd field, and its callers read it directly afterwards,
 * so the two calls must stay paired.
 */
package com.galrelix.ad;

import android.app.Activity;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.galrelix.ad.base.KSMGAMEAdBase;
import com.galrelix.ad.base.KSMGAMEAdInterface;
import com.galrelix.ad.base.KSMGAMEAdSimpleBase;
import com.galrelix.ad.data.KSMGAMEAdCondition;
import com.galrelix.ad.data.KSMGAMEAdConfigData;
import com.galrelix.ad.data.KSMGAMEAdInfo;
import com.galrelix.ad.data.KSMGAMEAdObject;
import com.galrelix.ad.data.KSMGAMEAdParam;
import com.galrelix.ad.data.KSMGAMEAdRemoteData;
import com.galrelix.ad.data.KSMGAMEAdSceneParam;
import com.galrelix.base.KSMGAMECMPBase;
import com.galrelix.cinterface.KSMGAMECallBack;
import com.galrelix.constant.KSMGAMECallBackStatus;
import com.galrelix.constant.KSMGAMEChannel;
import com.galrelix.constant.KSMGAMEDataType;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.pool.object.KSMGAMEObjReferencePool;
import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMEBundle;
import com.galrelix.util.KSMGAMEFactory;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class KSMGAMEAdManager {

    /**
     * Cached main ad backend, filled lazily by getAdBase. While it is null, the show, check and
     * close paths take their no-backend branches.
     */
    KSMGAMEAdBase mAdBase;
    /**
     * Scene parameters keyed by placement id. putSceneMap or setAdSceneData create the map lazily,
     * and it stays null until then, which getParamIdx reports with a warning.
     */
    protected Map<String, KSMGAMEAdSceneParam> mSceneMap;
    /**
     * Remote-config records keyed by placement id. AddAdObject replaces only the config of an
     * existing entry, so the restored show count and last-shown time survive a config refresh.
     */
    private final Map<String, KSMGAMEAdObject> mRemoteConfigAdObjectHandlers = new HashMap<String, KSMGAMEAdObject>() {
    };
    /**
     * The same records keyed by "AdType_AdIdx". The first record registered for a key stays; later
     * placements with the same type and index are not added here.
     */
    private final Map<String, KSMGAMEAdObject> mAdObjectGroupHandlers = new HashMap<String, KSMGAMEAdObject>() {
    };
    /**
     * Load requests queued by onLoadConfigAd while no backend exists, keyed by "mType_mParamIdx".
     * The map is created on first use.
     */
    private Map<String, KSMGAMEAdParam> mAdParamList;
    /**
     * Set by every checkAdStatus call. Callers read it directly after that call to tell a
     * placement blocked by its remote record from one that has no record, which falls through to
     * the backend's own check.
     */
    private boolean isRemoteAd = false;

    /**
     * Sends an ad event to the DataTower tracking channel. The interstitial type becomes
     * "game_ad_interstitial" and every other type "game_ad_video". The placement id is written
     * under both the value key and "source", and the bundle is recycled as soon as the push call
     * returns.
     */
    public static void adTrack(int at, String placeId, String pushMsg) {
        String type = (at == KSMGAMEAdsType.AT_Interstitial) ? "game_ad_interstitial" : "game_ad_video";
        KSMGAMEBundle bundle = KSMGAMEBundle.Create(KSMGAMEParamValues.d_str_name, pushMsg);
        bundle.putBundle(KSMGAMEParamValues.d_str_value, placeId);
        bundle.putBundle("source", placeId);
        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.DataTower, "TrackNBundle", type, bundle);
        bundle.recycle();
    }

    /**
     * Keeps the first queued param per key. For mType 3 and mParamIdx 1 the key is "3_1", and a
     * second request with the same pair is dropped rather than replacing the first.
     */
    private void addLoadAdParam(KSMGAMEAdParam adParam) {
        if (mAdParamList == null){
            mAdParamList = new HashMap<String, KSMGAMEAdParam>() {
            };
        }
        String key = adParam.mType + "_" + adParam.mParamIdx;
        if (!mAdParamList.containsKey(key)){
            mAdParamList.put(key, adParam);
        }
    }

    /**
     * Decides from the remote record whether a placement may show now, in this order. A Status of
     * 0 closes it, and a show count at or above Total blocks it unless Total is 9999. The app must
     * also be past ProtectionTime seconds since first open. A placement never shown then passes;
     * otherwise CdTime seconds must have passed since its last show. Example: with CdTime 30 and a
     * last show 20 s ago, 20000 ms < 30000 ms, so it returns false.
     */
    private boolean checkAdStatus(KSMGAMEAdParam adData) {
        // Reset first so a previous call's result never carries over to this placement.
        isRemoteAd = false;
        if (mRemoteConfigAdObjectHandlers.containsKey(adData.mCpPlaceId)) {
            isRemoteAd = true;
            KSMGAMEAdObject adObject = mRemoteConfigAdObjectHandlers.get(adData.mCpPlaceId);
            if (adObject != null) {
                long firstOpenTime = KSMGAMESetting.GetLong(KSMGAMEParamValues.S_First_Open_Time);
                if (adObject.mAdConfigData.Status == 0 ) {
                    String msg = "checkAdStatus Ads is closed！ " + adObject.mAdConfigData.toString();
                    KSMGAMEDebug.LogD("ksm_ad", msg);
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogNormal", msg);
                    return false;
                }
                if (adObject.mCount >= adObject.mAdConfigData.Total && adObject.mAdConfigData.Total != 9999){
                    String msg = "checkAdStatus Ads have been shown! target =" + adObject.mAdConfigData.Total + "; curCount=" + adObject.mCount;
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogNormal", msg);
                    KSMGAMEDebug.LogD(msg);
                    return false;
                }
                // Still inside the protection window skips this branch, and the method falls
                // through to false without logging.
                if (System.currentTimeMillis() - firstOpenTime >= adObject.mAdConfigData.ProtectionTime * 1000L) {
                    if (adObject.mLastTime == 0){
                        return true;
                    }
                    long curTime = System.currentTimeMillis() - adObject.mLastTime;
                    if (curTime >= adObject.mAdConfigData.CdTime * 1000L){
                        return true;
                    } else {
                        String msg = "checkAdStatus Ad cd! targetCd =" + adObject.mAdConfigData.CdTime + "; curTime=" + curTime;
                        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogNormal", msg);
                        KSMGAMEDebug.LogD(msg);
                        return false;
                    }
                }
            }
        } else {
            // A placement with no remote record is only warned about here. isRemoteAd stays false,
            // so callers leave the decision to the backend.
            String msg = " checkAdStatus RemoteConfig Ads is null！placeId:" + adData.mCpPlaceId;
            KSMGAMEDebug.LogW("ksm_ad", KSMGAMEDebug.LogAdType(adData.mType), msg);
        }
        return false;
    }

    /**
     * Returns a short label for an ad type constant. A type not listed in the switch returns its
     * number as a decimal string.
     */
    public static String getAdTypeName(int at) {
        switch (at) {
            case KSMGAMEAdsType.AT_Banner_Top:
                return "bannerTop";
            case KSMGAMEAdsType.AT_Banner_Bottom:
                return "banner";
            case KSMGAMEAdsType.AT_Interstitial:
                return "int";
            case KSMGAMEAdsType.AT_RewardVideo:
                return "reward";
            case KSMGAMEAdsType.AT_Native:
                return "native";
            case KSMGAMEAdsType.AT_Banner_Native:
                return "bannerNative";
            case KSMGAMEAdsType.AT_Banner_Native_Top:
                return "bannerNativeTop";
            case KSMGAMEAdsType.AT_Int_RewardVideo:
                return "reward-int";
            case KSMGAMEAdsType.AT_Native_Int:
                return "native-int";
            case KSMGAMEAdsType.AT_IntGraphic:
                return "graphic-int";
            case KSMGAMEAdsType.AT_Interactive:
                return "Interactive";
            case KSMGAMEAdsType.AT_FullScreenVideo:
                return "fullScreen";
            case KSMGAMEAdsType.AT_Splash:
                return "splash";
            case KSMGAMEAdsType.CollapsibleBanner:
                return "collapsibleBanner";
            case KSMGAMEAdsType.CollapsibleBannerTop:
                return "collapsibleBannerTop";
            case KSMGAMEAdsType.PicIcon:
                return "pic-icon";
            case KSMGAMEAdsType.FolderIcon:
                return "folder-icon";
            case KSMGAMEAdsType.GifIcon:
                return "gif-icon";
            case KSMGAMEAdsType.AudioIcon:
                return "audio-icon";
            case KSMGAMEAdsType.RewardedIcon:
                return "rewarded-icon";
        }
        return String.valueOf(at);
    }

    /**
     * Overload that takes its key from the condition and delegates to the string-keyed lookup.
     */
    private int getParamByKey(KSMGAMEAdCondition data, KSMGAMEAdParam adData) {
        return getParamByKey(data.key, adData);
    }

    /**
     * Lists the types for which showConfigAd2 first asks the backend's checkConfigAd and may defer
     * the show for consent. Banners and icon types skip both steps.
     */
    private boolean isNeedCheck(KSMGAMEAdParam adData) {
        return adData.mType == KSMGAMEAdsType.AT_Interstitial ||
                adData.mType == KSMGAMEAdsType.AT_IntGraphic ||
                adData.mType == KSMGAMEAdsType.AT_RewardVideo ||
                adData.mType == KSMGAMEAdsType.AT_Int_RewardVideo ||
                adData.mType == KSMGAMEAdsType.AT_Native_Int ||
                adData.mType == KSMGAMEAdsType.AT_Splash;
    }

    private void putSceneMap(String placeId, KSMGAMEAdSceneParam adSceneParam) {
        if (mSceneMap == null) {
            mSceneMap = new HashMap<>();
        }
        mSceneMap.put(placeId, adSceneParam);
    }

    /**
     * Final show step. For isNeedCheck types it asks the backend whether the ad can show. If it
     * can and isMiBI is true, while the consent base is ready but its consent info is not yet
     * updated, the show is deferred instead. A clone waits for requestConsentInfoUpdate, and
     * callback codes 1, 2 or 3 rerun this method with that clone. Returns true only when
     * showConfigAd was called now.
     */
    private boolean showConfigAd2(KSMGAMEAdParam adData){
        boolean canShow = true;
        boolean check = isNeedCheck(adData);
        if (check) canShow = getAdBase().checkConfigAd(adData);
        if (check && canShow && KSMGAMEGameEntry.KSMGAMEUserMgr().isMiBI()) {
            // The consent base is looked up by its adapter key; if the adapter returns none, no
            // deferral happens.
            KSMGAMECMPBase googleCMP = (KSMGAMECMPBase) KSMGAMEGameEntry.Adapter().getBase("ksm_google_cmp");
            if (googleCMP != null) {
                if (googleCMP.getIsReady() && googleCMP.getIsConsentInfoUpdate() == false) {
                    canShow = false;
                    // Each deferred show holds its own clone while the consent update runs, since
                    // callers such as showAd recycle their own param as soon as the call returns.
                    final KSMGAMEAdParam deferred = adData.cloneAdParam();
                    // Retry showing the ad once consent info has been updated
                    googleCMP.requestConsentInfoUpdate(KSMGAMEGameEntry.KSMGAMEActivityMgr().getActivity(),
                            1, new KSMGAMECallBack() {
                        @Override
                        public void onCallBack(int code, String message) {
                            switch (code) {
                                case 1:
                                case 2:
                                case 3:
                                    showConfigAd2(deferred);
                                    deferred.Recycle();
                                    break;
                                default: break;
                            }
                        }
                    });
                    // Clearing check stops the failure branch below from calling OnFailed for a
                    // show that is only postponed.
                    check = false;
                }
            }
        }

        if (canShow) {
            getAdBase().showConfigAd(adData);
            return true;
        } else {
            KSMGAMEDebug.LogI("ksm_ad", "ShowConfigAd2()=> Ad check is false！" + adData.mCpPlaceId);
            // 重置广告
            if (check){
                getAdBase().OnFailed(adData.mType, adData.mCpPlaceId);
            }
        }
        return false;
    }

    /**
     * Parses one placement's remote config JSON. For a known placement only the config is swapped.
     * For a new one, the count is restored from the setting "Ad_" + CpPlaceId so show caps hold
     * across restarts, and the record is stored under the placement id and under "AdType_AdIdx".
     * Any parse or null error is logged and swallowed.
     */
    public void AddAdObject(final String adConfigData) {
        try {
            KSMGAMEAdConfigData config = JSON.parseObject(adConfigData, KSMGAMEAdConfigData.class);
            if (mRemoteConfigAdObjectHandlers.containsKey(config.CpPlaceId)) {
                KSMGAMEAdObject adObject = mRemoteConfigAdObjectHandlers.get(config.CpPlaceId);
                if (adObject != null) {
                    adObject.mAdConfigData = config;
                }
            } else {
                KSMGAMEAdObject adObject = new KSMGAMEAdObject();
                adObject.mAdConfigData = config;
                adObject.mCount = KSMGAMESetting.GetInt("Ad_" + adObject.mAdConfigData.CpPlaceId);
                mRemoteConfigAdObjectHandlers.put(adObject.mAdConfigData.CpPlaceId, adObject);

                String key = adObject.mAdConfigData.AdType + "_" + adObject.mAdConfigData.AdIdx;
                if (!mAdObjectGroupHandlers.containsKey(key)) {
                    mAdObjectGroupHandlers.put(key, adObject);
                }
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_ad", e);
        }
    }

    public KSMGAMEAdObject GetAdObject(String cpPlaceId) {
        return mRemoteConfigAdObjectHandlers.get(cpPlaceId);
    }

    /**
     * Replaces the GameCount, RoundCount and Stage tokens in an expression string with the param's
     * values, in that order. For example, with mGameCount 4, each GameCount token becomes "4".
     */
    String GetEvaluator(String evaluator, KSMGAMEAdParam adData) {
        if (evaluator.contains(KSMGAMEParamValues.GameCount)) {
            evaluator = evaluator.replace(KSMGAMEParamValues.GameCount, String.valueOf(getParamByKey(KSMGAMEParamValues.GameCount, adData)));
        }

        if (evaluator.contains(KSMGAMEParamValues.RoundCount)) {
            evaluator = evaluator.replace(KSMGAMEParamValues.RoundCount, String.valueOf(getParamByKey(KSMGAMEParamValues.RoundCount, adData)));
        }

        if (evaluator.contains(KSMGAMEParamValues.Stage)) {
            evaluator = evaluator.replace(KSMGAMEParamValues.Stage, String.valueOf(getParamByKey(KSMGAMEParamValues.Stage, adData)));
        }

        return evaluator;
    }

    /**
     * Checks a placement through a pooled param that is recycled before returning, so only the
     * boolean result leaves this method.
     */
    public boolean checkAd(final int type, final String cpPlaceId) {
        KSMGAMEAdParam adData = KSMGAMEAdParam.Create();
        adData.mType = type;
        adData.mCpPlaceId = cpPlaceId;
        boolean canShow = onCheckConfigAd(adData);
        adData.Recycle();
        return canShow;
    }

    /**
     * Swaps the request's type for the remote record's type when the two form one of three pairs:
     * bottom banner and native banner, top banner and native top banner, or interstitial and
     * native interstitial. The swap is kept only if the backend's checkConfigAd accepts the new
     * type; otherwise the original type is restored. For example, a bottom-banner request whose
     * record says native banner, rejected by the backend, goes back to bottom banner. The same
     * object is mutated and returned.
     */
    KSMGAMEAdParam checkCanReplaceAdType(KSMGAMEAdParam adData) {
        if (!mRemoteConfigAdObjectHandlers.isEmpty()) {
            if (getCanReplaceAdType(adData.mType)) {
                if (mRemoteConfigAdObjectHandlers.containsKey(adData.mCpPlaceId)) {
                    KSMGAMEAdObject adObject = mRemoteConfigAdObjectHandlers.get(adData.mCpPlaceId);
                    if (adObject != null && adObject.mAdConfigData.AdType != adData.mType) {
                        int tmpType = adData.mType;
                        if (adData.mType == KSMGAMEAdsType.AT_Banner_Bottom && adObject.mAdConfigData.AdType == KSMGAMEAdsType.AT_Banner_Native) {
                            adData.mType = adObject.mAdConfigData.AdType;
                        } else if (adData.mType == KSMGAMEAdsType.AT_Banner_Native && adObject.mAdConfigData.AdType == KSMGAMEAdsType.AT_Banner_Bottom) {
                            adData.mType = adObject.mAdConfigData.AdType;
                        } else if (adData.mType == KSMGAMEAdsType.AT_Banner_Top && adObject.mAdConfigData.AdType == KSMGAMEAdsType.AT_Banner_Native_Top) {
                            adData.mType = adObject.mAdConfigData.AdType;
                        } else if (adData.mType == KSMGAMEAdsType.AT_Banner_Native_Top && adObject.mAdConfigData.AdType == KSMGAMEAdsType.AT_Banner_Top) {
                            adData.mType = adObject.mAdConfigData.AdType;
                        } else if (adData.mType == KSMGAMEAdsType.AT_Interstitial && adObject.mAdConfigData.AdType == KSMGAMEAdsType.AT_Native_Int) {
                            adData.mType = adObject.mAdConfigData.AdType;
                        } else if (adData.mType == KSMGAMEAdsType.AT_Native_Int && adObject.mAdConfigData.AdType == KSMGAMEAdsType.AT_Interstitial) {
                            adData.mType = adObject.mAdConfigData.AdType;
                        }

                        if (tmpType != adData.mType) {
                            if (!getCanShowAd(adData)) {
                                adData.mType = tmpType;
                            }
                        }
                    }
                }
            }
        }
        return adData;
    }

    public boolean checkConfigAd(KSMGAMEAdParam adData) {
        return onCheckConfigAd(adData);
    }

    /**
     * Uses the pooled param for this JSON string when the pool returns one, and otherwise parses
     * the string. closeConfigAd and showConfigAd use the same string path.
     */
    public boolean checkConfigAd(String adData) {
        KSMGAMEDebug.LogD("ksm_ad", "checkConfigAd: ", adData);
        KSMGAMEAdParam adDataJS = (KSMGAMEAdParam) KSMGAMEObjReferencePool.AcquireObj(adData, KSMGAMEDataType.JsonObj, KSMGAMEAdParam.class);
        return onCheckConfigAd(adDataJS != null?adDataJS:JSON.parseObject(adData, KSMGAMEAdParam.class));
    }

    /**
     * Returns true only when the placement has a remote record. An empty map gives false.
     */
    public boolean checkRemoteAd(String placeId){
        if (!mRemoteConfigAdObjectHandlers.isEmpty()) {
            return mRemoteConfigAdObjectHandlers.containsKey(placeId);
        }
        return false;
    }

    /**
     * Closes by type alone through a pooled param, which is recycled after the close returns.
     */
    public void closeAd(final int type) {
        KSMGAMEAdParam adData = KSMGAMEAdParam.Create();
        adData.mType = type;
        onCloseConfigAd(adData);
        adData.Recycle();
    }

    public void closeConfigAd(KSMGAMEAdParam adData) {
        onCloseConfigAd(adData);
    }

    public void closeConfigAd(String adData) {
        KSMGAMEDebug.LogD("ksm_ad", "closeConfigAd: ", adData);
        KSMGAMEAdParam adDataJS = (KSMGAMEAdParam) KSMGAMEObjReferencePool.AcquireObj(adData, KSMGAMEDataType.JsonObj, KSMGAMEAdParam.class);
        onCloseConfigAd(adDataJS != null?adDataJS:JSON.parseObject(adData, KSMGAMEAdParam.class));
    }

    /**
     * Removes a queued load param. The key uses the "mType_mParamIdx" form built by
     * addLoadAdParam.
     */
    public void deleLoadAdParam(String key) {
        if (mAdParamList != null){
            mAdParamList.remove(key);
        }
    }

    /**
     * Fetches the backend lazily. While the adapter returns null, every call asks it again.
     */
    public KSMGAMEAdBase getAdBase() {
        if (mAdBase == null) {
            mAdBase = KSMGAMEGameEntry.Adapter().getAdBase("ksm_ad");
        }
        return mAdBase;
    }

    /**
     * Builds the key the same way as AddAdObject, so type 3 and index 1 give "3_1". Returns the
     * first record registered for that pair, or null.
     */
    public KSMGAMEAdObject getAdObjectByIdx(int type, int adIdx) {
        KSMGAMEAdObject adObject = null;
        String key = type + "_" + adIdx;
        adObject = mAdObjectGroupHandlers.get(key);
        return adObject;
    }

    boolean getCanReplaceAdType(int adType) {
        return adType == KSMGAMEAdsType.AT_Banner_Bottom ||
                adType == KSMGAMEAdsType.AT_Banner_Top ||
                adType == KSMGAMEAdsType.AT_Interstitial ||
                adType == KSMGAMEAdsType.AT_Banner_Native_Top ||
                adType == KSMGAMEAdsType.AT_Banner_Native ||
                adType == KSMGAMEAdsType.AT_Native_Int;
    }

    /**
     * Returns false when no backend exists, which makes checkCanReplaceAdType undo any swap.
     */
    boolean getCanShowAd(KSMGAMEAdParam adData) {
        if (getAdBase() != null) {
            return getAdBase().checkConfigAd(adData);
        }
        return false;
    }

    /**
     * Returns null when nothing is queued or the key is absent.
     */
    public KSMGAMEAdParam getLoadAdParam(String key) {
        if (mAdParamList != null){
            if (mAdParamList.containsKey(key)){
                return mAdParamList.get(key);
            }
        }
        return null;
    }

    /**
     * Maps a token name to the param's matching counter. Any other key yields 0.
     */
    int getParamByKey(String key, KSMGAMEAdParam adData) {
        if (Objects.equals(key, KSMGAMEParamValues.GameCount)) {
            return adData.mGameCount;
        } else if (Objects.equals(key, KSMGAMEParamValues.RoundCount)) {
            return adData.mRoundCount;
        } else {
            return Objects.equals(key, KSMGAMEParamValues.Stage)?adData.mStage:0;
        }
    }

    /**
     * Returns null when the placement has no scene or the map has not been built, and only the
     * unbuilt case logs a warning.
     */
    public KSMGAMEAdSceneParam getParamIdx(String placeId) {
        if (mSceneMap!=null) {
            if (mSceneMap.containsKey(placeId)) {
                return mSceneMap.get(placeId);
            }
        } else {
            KSMGAMEDebug.LogW("ksm_ad", "GetParamIdx()=> KSMGAMEAdBase GetParamIdx mSceneMap or mAdSceneObject is null");
        }
        return null;
    }

    public Map<String, KSMGAMEAdSceneParam> getSceneMap() {
        return mSceneMap;
    }

    public void init() {
    }

    /**
     * Records a completed show. Unless Total is 9999, the count is incremented and persisted under
     * "Ad_" + placeId, which keeps checkAdStatus's cap in step across restarts. Only the listed
     * full-screen types set the last-shown time, so other types never start a cooldown. Unknown
     * placements are warned about and ignored.
     */
    public void noteAdData(int type, String placeId) {
        KSMGAMEAdObject adObject = mRemoteConfigAdObjectHandlers.get(placeId);

        if (adObject == null) {
            KSMGAMEDebug.LogW("ksm_ad", "NoteAdData Ad does not exist " + placeId);
            return;
        }

        if (adObject.mAdConfigData.Total != 9999) {
            adObject.mCount++;
            KSMGAMESetting.SetInt("Ad_" + placeId, adObject.mCount);
        }

        if (type == KSMGAMEAdsType.AT_Interstitial ||
                type == KSMGAMEAdsType.AT_RewardVideo ||
                type == KSMGAMEAdsType.AT_Int_RewardVideo ||
                type == KSMGAMEAdsType.AT_Native_Int ||
                type == KSMGAMEAdsType.AT_IntGraphic) {
            adObject.mLastTime = System.currentTimeMillis();
        }
    }

    public void onLoadAd(final int type, final String cpPlaceId) {
    }

    /**
     * The white-package channel bypasses every check and returns true. Otherwise the type may be
     * swapped first. A placement that passes checkAdStatus still needs the backend's approval. A
     * remote placement that fails it returns false, and a placement with no remote record is left
     * to the backend alone. With no backend the result is false.
     */
    boolean onCheckConfigAd(KSMGAMEAdParam adData) {
        if (KSMGAMEAppInfoUtil.GetChannelId().equals(KSMGAMEChannel.WhitePackage.value())) {
            return true;
        } else {
            KSMGAMEAdParam data = checkCanReplaceAdType(adData);
            if (getAdBase() != null) {
                if (checkAdStatus(data)) {
                    return getAdBase().checkConfigAd(data);
                } else if (isRemoteAd) {
                    KSMGAMEDebug.LogD("Ad not filling well！" + data.mCpPlaceId);
                    return false;
                } else {
                    return getAdBase().checkConfigAd(data);
                }
            }
        }
        return false;
    }

    /**
     * Routes a close by type. The Icon_AppLuck type goes to a simple base, the PicIcon to
     * RewardedIcon range goes to a separate ad base, and everything else goes to the main backend.
     * If the chosen base is missing, the close is ignored.
     */
    void onCloseConfigAd(KSMGAMEAdParam data) {
        KSMGAMEAdParam adData = checkCanReplaceAdType(data);
        if (adData.mType == KSMGAMEAdsType.Icon_AppLuck) {
            KSMGAMEAdSimpleBase adBase = (KSMGAMEAdSimpleBase) KSMGAMEGameEntry.Adapter().getBase("ksm_appluck");
            if (adBase != null) {
                adBase.closeConfigAd(adData);
            }
        } else if (adData.mType >= KSMGAMEAdsType.PicIcon && adData.mType <= KSMGAMEAdsType.RewardedIcon) {
            KSMGAMEAdBase adBase = KSMGAMEGameEntry.Adapter().getAdBase("ksm_odeeo");
            if (adBase != null) {
                adBase.closeConfigAd(adData);
            }
        } else {
            if (getAdBase() != null) {
                getAdBase().closeConfigAd(adData);
            }
        }
    }

    /**
     * Parses a load request. If no backend exists yet, the request is queued through
     * addLoadAdParam instead of being sent.
     */
    public void onLoadConfigAd(String adData) {
        KSMGAMEAdParam adDataJS = JSON.parseObject(adData, KSMGAMEAdParam.class);
        if (getAdBase() != null) {
            getAdBase().onLoadConfigAd(adDataJS);
        } else {
            addLoadAdParam(adDataJS);
        }
    }

    /**
     * Show dispatch, routed by type like onCloseConfigAd; a null param returns false. On the
     * main-backend path, a remote placement rejected by checkAdStatus gets OnFailed. Returns true
     * only when showConfigAd2 showed the ad now or the white-package fallback succeeded. The icon
     * paths return false even after they show.
     */
    boolean onShowConfigAd(KSMGAMEAdParam data) {
        if (data==null) return false;
        boolean rst = false;
        KSMGAMEAdParam adData = checkCanReplaceAdType(data);
        if (adData.mType == KSMGAMEAdsType.Icon_AppLuck) {
            KSMGAMEAdSimpleBase adBase = (KSMGAMEAdSimpleBase) KSMGAMEGameEntry.Adapter().getBase("ksm_appluck");
            if (adBase != null) {
                adBase.showAd(adData);
            }
        } else if (adData.mType >= KSMGAMEAdsType.PicIcon && adData.mType <= KSMGAMEAdsType.RewardedIcon) {
            KSMGAMEAdBase adBase = KSMGAMEGameEntry.Adapter().getAdBase("ksm_odeeo");
            if (adBase != null) {
                adBase.showConfigAd(adData);
            }
        } else {
            if (getAdBase() != null) {
                if (checkAdStatus(adData)) {
                    rst = showConfigAd2(adData);
                } else if (isRemoteAd) {
                    KSMGAMEDebug.LogI("ksm_ad", "Ad not filling well！" + adData.mCpPlaceId);
                    getAdBase().OnFailed(adData.mType, adData.mCpPlaceId);
                } else {
                    rst = showConfigAd2(adData);
                }
            } else {
                KSMGAMEDebug.LogE("ksm_ad", "Ad lib does not exist ");

                // With no backend on the white-package channel, the reward callback is invoked
                // directly through reflection.
                if (KSMGAMEAppInfoUtil.GetChannelId().equals(KSMGAMEChannel.WhitePackage.value())) {
                    try {
                        KSMGAMEAdInfo adInfo = KSMGAMEAdInfo.Create();
                        adInfo.mType = adData.mType;
                        adInfo.mStatus = KSMGAMECallBackStatus.CALL_SUCCESS.intValue();
                        adInfo.mPlaceId = adData.mCpPlaceId;

                        // First tries a bridge method that takes only the ad info. If it is
                        // absent, tries a test method that also takes the current activity.
                        Method method = KSMGAMEFactory.GetStaticMethod("com.galrelix.service.KSMGAMEPushMessageToUnity", "OnVideoAdReward", KSMGAMEAdInfo.class);
                        if (method == null) {
                            KSMGAMEDebug.LogE("ksm_ad", "not is unity");
                            method = KSMGAMEFactory.GetStaticMethod("com.galrelix.base.PushJniService", "OnVideoAdRewardTest", Activity.class, KSMGAMEAdInfo.class);
                            if (method != null){
                                method.invoke(this, KSMGAMEGameEntry.KSMGAMEActivityMgr().getActivity(), adInfo);
                            } else {
                                KSMGAMEDebug.LogE("ksm_ad", "not get cocos2dx");
                            }
                        } else {
                            method.invoke(this, adInfo);
                        }

                        KSMGAMEAdInfo.Recycle(adInfo);
                        // rst becomes true only after the invoke returned without an exception.
                        // Reflection errors are logged and leave rst false.
                        rst = true;
                    } catch (Exception e) {
                        KSMGAMEDebug.LogE("ksm_ad", e.getMessage());
                    }
                }
            }
        }
        return rst;
    }

    /**
     * Applies mediation config to the splash, interstitial and reward ad objects at index 1, read
     * from the keys "splash", "int" and "reward". A null argument falls back to the remote value
     * from the FB base. Nothing is applied without a backend or when the JSON yields no object.
     */
    public void paraAdMediatedPlatformData(String remoteConfigJson) {
        if (getAdBase() == null) return;

        if (remoteConfigJson == null){
            if (KSMGAMEGameEntry.KSMGAMEFBBase() != null){
                remoteConfigJson = KSMGAMEGameEntry.KSMGAMEFBBase().getStrValue(KSMGAMEParamValues.Remote_AdMediatedPlatform);
            }
        }

        JSONObject remoteData = JSONObject.parseObject(remoteConfigJson);
        if (remoteData != null) {
            KSMGAMEAdInterface ad = getAdBase().getAdObj(KSMGAMEAdsType.AT_Splash, 1);
            KSMGAMEAdRemoteData adObjectData;
            if (ad != null) {
                adObjectData = remoteData.getObject("splash", KSMGAMEAdRemoteData.class);
                ad.setAdRemoteData(adObjectData);
            }

            ad = getAdBase().getAdObj(KSMGAMEAdsType.AT_Interstitial, 1);
            if (ad != null) {
                adObjectData = remoteData.getObject("int", KSMGAMEAdRemoteData.class);
                ad.setAdRemoteData(adObjectData);
            }

            ad = getAdBase().getAdObj(KSMGAMEAdsType.AT_RewardVideo, 1);
            if (ad != null) {
                adObjectData = remoteData.getObject("reward", KSMGAMEAdRemoteData.class);
                ad.setAdRemoteData(adObjectData);
            }
        }
    }

    /**
     * Builds the scene map once from the "AdScene" section of the config service. Each entry's key
     * is the placement id and is also written into palaceId. A map that already holds entries is
     * left as is.
     */
    public void setAdSceneData() {
        if (mSceneMap == null) {
            mSceneMap = new HashMap<>();
        }
        if (mSceneMap.isEmpty()) {
            if (KSMGAMEGameEntry.KSMGAMEConfigService().getConfig() != null){
                JSONObject data = KSMGAMEGameEntry.KSMGAMEConfigService().getConfig().getJSONObject("AdScene");
                if (data != null && !data.isEmpty()) {
                    for (String key : data.keySet()){
                        KSMGAMEAdSceneParam adSceneData = data.getObject(key, KSMGAMEAdSceneParam.class);
                        adSceneData.palaceId = key;
                        putSceneMap(key, adSceneData);
                    }
                }
            } else {
                KSMGAMEDebug.LogE("ksm_ad", "Init()=> mAdSceneObject is null");
            }
        }
    }

    public void setAllData(){
            if (!mRemoteConfigAdObjectHandlers.containsKey("")) {
                KSMGAMEAdObject adObject = new KSMGAMEAdObject();
                adObject.mAdConfigData = JSON.parseObject("", KSMGAMEAdConfigData.class);
                adObject.mCount = KSMGAMESetting.GetInt("Ad_" + "");
                mRemoteConfigAdObjectHandlers.put("", adObject);
            }
    }

    /**
     * The pooled param is recycled right after the call. showConfigAd2 clones it before any
     * consent deferral, so the deferred show keeps its own copy.
     */
    public void showAd(final int type, final String cpPlaceId) {
        KSMGAMEAdParam adData = KSMGAMEAdParam.Create();
        adData.mType = type;
        adData.mCpPlaceId = cpPlaceId;
        onShowConfigAd(adData);
        adData.Recycle();
    }

    /**
     * Same flow as the plain overload, with mPosX and mPosY added for position-aware backends.
     */
    public void showAd(final int type, final String cpPlaceId, final int px, final int py) {
        KSMGAMEAdParam adData = KSMGAMEAdParam.Create();
        adData.mType = type;
        adData.mCpPlaceId = cpPlaceId;
        adData.mPosX = px;
        adData.mPosY = py;
        onShowConfigAd(adData);
        adData.Recycle();
    }

    public void showConfigAd(String adData) {
        KSMGAMEDebug.LogD("ksm_ad", "showConfigAd: ", adData);
        KSMGAMEAdParam adDataJS = (KSMGAMEAdParam) KSMGAMEObjReferencePool.AcquireObj(adData, KSMGAMEDataType.JsonObj, KSMGAMEAdParam.class);
        onShowConfigAd(adDataJS != null?adDataJS:JSON.parseObject(adData, KSMGAMEAdParam.class));
    }

    /**
     * Object path that goes straight to dispatch without pool lookup or JSON parsing.
     */
    public boolean showConfigAd(KSMGAMEAdParam adData) {
        return onShowConfigAd(adData);
    }
}
