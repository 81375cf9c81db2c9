/*
 * Creates one Pangle tracker on first use, registers it with the game entry's adapter list, starts
 * the Pangle SDK, and passes ad revenue events to it. Init gets the instance through getInstance
 * and calls initActivity, which stores the debug flag before initPangleSdk reads it into the SDK
 * config. onEvent acts only on "AdRevenue". If the SDK has not finished starting, onEvent starts
 * it again and drops that event rather than queueing it.
 */
package com.galrelix.pangle.track;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.galrelix.analytics.KSMGAMEAnalyticsBase;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.debug.KSMGAMEDebug;

import org.json.JSONObject;

/**
 *  Pangle数据统计
 */
public class KSMGAMEPangleTrackMgr extends KSMGAMEAnalyticsBase {
    //region sdk
    private static KSMGAMEPangleTrackMgr mPangleInstance;

    /**
     * The first call creates the instance and registers it under "ksm_pangle_track". Every later
     * call returns that same object without registering it again.
     */
    protected static KSMGAMEPangleTrackMgr getInstance() {
        if(mPangleInstance == null){
            mPangleInstance = new KSMGAMEPangleTrackMgr();

            //将接口适配器添加到适配列表
            KSMGAMEGameEntry.Adapter().addAdapters("ksm_pangle_track", mPangleInstance);
        }

        return mPangleInstance;
    }

    public static void Init(boolean onInitDebug){
        KSMGAMEPangleTrackMgr pangleTrackMgr = getInstance();
        pangleTrackMgr.initActivity(onInitDebug);
    }

    public static void Init(){
        KSMGAMEPangleTrackMgr pangleTrackMgr = getInstance();
        pangleTrackMgr.initActivity(false);
    }
    //endregion

    //region Pangle初始化
    private boolean mIsDebug = false;

    private void initPangleSdk(){
        boolean isSuccess = PAGSdk.isInitSuccess();
        KSMGAMEDebug.LogD("ksm_pangle_track", "version",
                PAGSdk.getSDKVersion(),
                "pangle init success status = ",
                KSMGAMEDebug.LogStr(isSuccess));
        // Returning early here is what lets onEvent call this method again without the SDK being
        // initialized a second time once it has succeeded.
        if(isSuccess){
            return;
        }

        // The app id is read from the config key "lib_pangle_app_id".
        String appId = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_pangle_app_id");
        PAGConfig pagConfig = new PAGConfig.Builder()
                .appId(appId)
                .appIcon(1)
                .debugLog(mIsDebug)
                .build();
        // Initialization finishes asynchronously and both callbacks only log. Nothing stores the
        // result, so each later onEvent checks PAGSdk.isInitSuccess again.
        PAGSdk.init(getActivity(), pagConfig, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                KSMGAMEDebug.LogD("ksm_pangle_track", "pangle init success: ");
            }

            @Override
            public void fail(int code, String msg) {
                KSMGAMEDebug.LogD("ksm_pangle_track","pangle init fail: " + code);
            }
        });
        KSMGAMEDebug.LogD("ksm_pangle_track","init pangle");
    }

    public void initActivity(boolean isDebug) {
        // This must be set before initPangleSdk runs, because debugLog in the PAGConfig reads it.
        mIsDebug = isDebug;

        initPangleSdk();
    }
    //endregion

    public KSMGAMEPangleTrackMgr() {
        logVersionName("ksm_pangle_track", "com.galrelix.pangle.track.BuildConfig");
    }

    @Override
    public void onEvent(String eventName, JSONObject jsonObject) {
        KSMGAMEDebug.LogD("ksm_pangle_track", "onEvent eventId: ", eventName);
        if(jsonObject == null){
            return;
        }

        // Other event names are logged and otherwise ignored. An AdRevenue event that arrives
        // before initialization succeeds is dropped.
        if(eventName.equals("AdRevenue")){
            if(!PAGSdk.isInitSuccess()){
                initPangleSdk();
                return;
            }

            KSMGAMEDebug.LogD("ksm_pangle_track", "onEvent adRevenueJson: ", jsonObject.toString());
            PAGSdk.setAdRevenue(jsonObject);
        }
    }

}
