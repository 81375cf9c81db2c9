/*
 * Holds per-user analytics state: remote event configs, persisted counters and a few remotely
 * switched flags. init() reads the "RemoteConfigs" object from the config service, parses each
 * value into a KSMGAMEAnalyticsConfig and groups them by EventName, also keeping those with
 * TimeType 101 in a day list that cleanDayData later zeroes in KSMGAMESetting. The counter methods
 * share one in-memory map that lazily mirrors KSMGAMESetting, while the debug and filter-track
 * flags are loaded from the database during init and rewritten by onPushRemoteConfigData. Lookups
 * return nothing useful until init() has run.
 */
package com.galrelix.user;

import com.alibaba.fastjson2.JSONObject;
import com.galrelix.constant.KSMGAMEChannel;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.model.KSMGAMEAnalyticsConfig;
import com.galrelix.util.KSMGAMEFactory;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.util.KSMGAMETimes;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class KSMGAMEUserMgr {

    /**
     * Shared cache for both the count and the idx methods; keys are KSMGAMESetting keys, filled on
     * first read or on any write.
     */
    public Map<String, Long> NoteCount = new HashMap<>();

    protected Map<String, List<KSMGAMEAnalyticsConfig>> mAnalyticsConfigMapList = new HashMap<>();
    protected List<KSMGAMEAnalyticsConfig> mDayList = new ArrayList<>();
    /**
     * 0 means not yet checked, 4 means the Total_Ads_Revenue config is absent and 5 means present;
     * see checkTotalAdsRevenue.
     */
    protected int checkAdsRevenueStatus = 0;
    protected boolean mAdBlocking = false;
    /**
     * 0 means not yet matched, 1 means the BI channel list contained the Mi entry; only a match is
     * cached.
     */
    private int mBIChannel = 0;
    private boolean _isPropertiesSet = false;
    protected boolean mIsOpenSplash = false;

    private final String debugKey="gm_debug";
    private final String filter_trackKey="gm_filter_track";
    private boolean gm_debug  = false;
    private boolean gm_filter_track  = false;

    public KSMGAMEUserMgr() {

    }

    public void init() {
        initRemoteConfigs();
    }
    //region RemoteConfigs
    private void initRemoteConfigData(){
        gm_debug = KSMGAMEGameEntry.Database().findSettingBoolValue(debugKey);
        gm_filter_track= KSMGAMEGameEntry.Database().findSettingBoolValue(filter_trackKey);
    }
    private void initRemoteConfigs(){
        // Map keys of RemoteConfigs are ignored; grouping uses the EventName inside each parsed
        // value, so several keys can land in one list.
        if(KSMGAMEGameEntry.KSMGAMEConfigService().getConfig() != null){
            JSONObject configJsonObject = KSMGAMEGameEntry.KSMGAMEConfigService().getConfig().getJSONObject("RemoteConfigs");
            if(configJsonObject != null){
                for (String key : configJsonObject.keySet()) {
                    KSMGAMEAnalyticsConfig analyticsConfig = KSMGAMEFactory.CreatorModel(configJsonObject.getString(key), KSMGAMEAnalyticsConfig.class);
                    // parse
                    analyticsConfig.SetKeyValue();
                    if (mAnalyticsConfigMapList.containsKey(analyticsConfig.EventName)) {
                        Objects.requireNonNull(mAnalyticsConfigMapList.get(analyticsConfig.EventName)).add(analyticsConfig);
                    } else {
                        List<KSMGAMEAnalyticsConfig> analyticsConfigList = new ArrayList<>();
                        analyticsConfigList.add(analyticsConfig);
                        mAnalyticsConfigMapList.put(analyticsConfig.EventName, analyticsConfigList);
                    }
                    if (analyticsConfig.TimeType == 101) {
                        mDayList.add(analyticsConfig);
                    }
                }
            }

            // Flags are loaded only when a config exists; otherwise they keep their false
            // defaults.
            initRemoteConfigData();

        }else{
            KSMGAMEDebug.LogE("ksm_common", "mAdSceneObject is null");
        }
    }
    public void checkRemoteConfig(String data) {
        long time = KSMGAMETimes.CurrentTimeMillis();

        KSMGAMEAnalyticsConfig analyticsConfig = KSMGAMEFactory.CreatorModel(data, KSMGAMEAnalyticsConfig.class);
        // Only configs with Status 1 are applied; anything else is parsed and dropped.
        if ( analyticsConfig.Status == 1) {
            analyticsConfig.SetKeyValue();
            List<KSMGAMEAnalyticsConfig> analyticsConfigList = getAnalyticsConfigMapList(analyticsConfig.EventName);
            // An EventName with no list from init is ignored, so this method never creates new
            // groups, and it never adds to mDayList.
            if (analyticsConfigList != null) {
                boolean isExist = false;
                for (int i = 0; i < analyticsConfigList.size(); i++) {
                    KSMGAMEAnalyticsConfig item = analyticsConfigList.get(i);
                    if (Objects.equals(analyticsConfig.EventKey, item.EventKey)) {
                        // Replacing by EventKey removes the old entry and appends the new one at
                        // the end, changing the list order.
                        analyticsConfigList.remove(item);
                        analyticsConfigList.add(analyticsConfig);
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    KSMGAMEDebug.LogD("ksm_common","CheckRemoteConfig" +" add ", analyticsConfig.EventKey);
                    analyticsConfigList.add(analyticsConfig);
                }
            }
        }
        KSMGAMEDebug.LogI("ksm_common_bi", "CheckRemoteConfig = " + (KSMGAMETimes.CurrentTimeMillis() - time));
    }

    public void cleanDayData() {
        if (mDayList != null) {
            for (int i = 0; i < mDayList.size(); i++) {
                KSMGAMEAnalyticsConfig analyticsConfig = mDayList.get(i);
                KSMGAMESetting.SetLong(analyticsConfig.EventKey, 0L);
                KSMGAMESetting.SetLong(analyticsConfig.EventKeyIdx, 0L);

                KSMGAMESetting.SetLong(analyticsConfig.EventSingularKey, 0L);
                KSMGAMESetting.SetLong(analyticsConfig.EventSingularKeyIdx, 0L);
            }
            mDayList.clear();
        }
    }
    public List<KSMGAMEAnalyticsConfig> getAnalyticsConfigMapList(String key) {
        if (mAnalyticsConfigMapList.containsKey(key)) {
            return mAnalyticsConfigMapList.get(key);
        }
        return null;
    }

    public boolean checkTotalAdsRevenue() {
        // The answer is cached after the first call, so later changes to the config map don't
        // change it.
        if (checkAdsRevenueStatus == 4) {
            return false;
        }
        if (checkAdsRevenueStatus == 5) {
            return true;
        }
        List<KSMGAMEAnalyticsConfig> analyticsConfigList = getAnalyticsConfigMapList(KSMGAMEParamValues.Total_Ads_Revenue);
        if (analyticsConfigList == null) {
            checkAdsRevenueStatus = 4;
            return false;
        }
        checkAdsRevenueStatus = 5;
        return true;
    }
    //endregion


    //region 用户属性记录
    public void setNoteCount(String key, Long count, boolean isAdd) {
        // The addition uses only the cache: with a stored 3 cached, (k, 2, true) gives 5, but if k
        // was never read or written this run, 2 is stored as given.
        if (isAdd && NoteCount.containsKey(key)) {
            count += NoteCount.get(key);
        }
        NoteCount.put(key, count);
        KSMGAMESetting.SetLong(key, count);
    }

    public Long getNoteCount(String key) {
        if (NoteCount.containsKey(key)) {
            return NoteCount.get(key);
        } else {
            // A missing setting reads as 0 and is cached, so later calls skip KSMGAMESetting.
            Long count = KSMGAMESetting.GetLong(key, 0L);
            NoteCount.put(key, count);
            return count;
        }
    }

    public void setNoteIdx(String key, Long count, boolean isAdd) {
        if (isAdd && NoteCount.containsKey(key)) {
            count += NoteCount.get(key);
        }
        NoteCount.put(key, count);
        KSMGAMESetting.SetLong(key, count);
    }

    public Long getNoteIdx(String key) {
        if (NoteCount.containsKey(key)) {
            return NoteCount.get(key);
        } else {
            Long count = KSMGAMESetting.GetLong(key, 0L);
            NoteCount.put(key, count);
            return count;
        }
    }

    public void setAdBlockingStatus(boolean status) {
        mAdBlocking = status;
        KSMGAMESetting.SetBool("AdBlocking", status);
    }

    public boolean getAdBlockingStatus() {
        // Re-reads the persisted value each call, overwriting the field with it.
        mAdBlocking = KSMGAMESetting.GetBool("AdBlocking");
        return mAdBlocking;
    }

    public boolean getPropertiesSet(){
        return _isPropertiesSet;
    }
    public void setPropertiesSet(boolean isSet){
        _isPropertiesSet = isSet;
    }

    public void setIsOpenSplash(boolean isOpenSplash) {
        this.mIsOpenSplash = isOpenSplash;
    }

    public boolean getIsOpenSplash() {
        return this.mIsOpenSplash;
    }
    //endregion
    public Boolean isMiBI() {
        switch (mBIChannel) {
            case 1:
                return true;
            case 0:
                // A non-match leaves mBIChannel at 0, so the channel string is fetched and
                // searched again on the next call.
                String channels = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_bi_channel");
                if (channels.contains(KSMGAMEChannel.BI_MI.value())) {
                    mBIChannel = 1;
                    return true;
                }
                return false;
        }

        return false;
    }


    public void onPushRemoteConfigData(String value){
        try {
            JSONObject jsonObject = JSONObject.parseObject(value);
            if(jsonObject != null){
                // getBooleanValue gives false for an absent key, so a push without a flag turns
                // that flag off.
                boolean _isDebug = jsonObject.getBooleanValue(debugKey);
                // The database is written only when the value actually changes.
                if(_isDebug!=gm_debug){
                    gm_debug = _isDebug;
                    KSMGAMEGameEntry.Database().updateSettingBoolValue(debugKey,gm_debug);
                }

                boolean isfilterTrack = jsonObject.getBooleanValue(filter_trackKey);
                if(isfilterTrack != gm_filter_track){
                    gm_filter_track = isfilterTrack;
                    KSMGAMEGameEntry.Database().updateSettingBoolValue(filter_trackKey,gm_filter_track);
                }

            }
        } catch (Exception e) {
            // Any parse or database failure is rethrown unchecked, so callers see the exception.
            throw new RuntimeException(e);
        }
    }
    public boolean getDebug(){
        return gm_debug;
    }
    public boolean getFilterTrack(){
        return gm_filter_track;
    }
}
