package com.galrelix.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KSMGAMEParamValues {
    /**
     * Unity method names for UnitySendMessage. The "M_" prefix is in the name only: the value is
     * the name without it, e.g. "EnterForeground".
     */
    String M_AdStatusListen = "AdStatusListen";
    String M_AttributionData = "AttributionData";
    String M_DeepLinkData = "DeepLinkData";
    String M_DoCustomCallBack = "DoCustomCallBack";
    String M_EnterForeground = "EnterForeground";
    String M_FireBaseRemoteConfigData = "FireBaseRemoteConfigData";
    String M_InitSdkCompleted = "InitSdkCompleted";
    String M_IsOpenDebug = "IsOpenDebug";
    String M_LoginData = "LoginData";
    String M_OnGetMultipleSnapshots = "OnGetMultipleSnapshots";
    String M_OnGetSnapshot = "OnGetSnapshot";
    String M_OnVideoAdReward = "OnVideoAdReward";
    String M_PaymentDataList = "PaymentDataList";
    String M_PaymentReturnData = "PaymentReturnData";
    String M_PermissionsFinish = "PermissionsFinish";
    String M_RecheckReturnData = "RecheckReturnData";

    //JNI json keys and values from the game
    String TrackType = "TrackType";
    String TrackTimerAction = "TrackTimerAction";
    String ShuShu = "ShuShu";
    String LevelEnd = "LevelEnd";
    /**
     * Lower case: KSMGAMEPrivacyDialog2 compares the same text with "subscribe" and "privacy".
     */
    String Subscribe = "subscribe";
    String Privacy = "privacy";

    //Remote Config
    /**
     * The two suffixes and the two keys below are spelled as in KSMGAMEGABase.RemoteKey.
     */
    String Remote_Ad_json = "_ad_json";
    String Remote_EventJson = "_event_json";
    String Remote_MoreGameList = "MoreGameList";
    String Remote_StarFavorSplash = "star_favor_splash";
    String Remote_MediatedPlatform = "Remote_MediatedPlatform";
    String Remote_AppLuckPlacement = "Remote_AppLuckPlacement";
    String Remote_AdMediatedPlatform = "Remote_AdMediatedPlatform";
    String Remote_PAM_Ad_Mediation_android_unit = "Remote_PAM_Ad_Mediation_android_unit";
    String Remote_MixJsonData = "Remote_MixJsonData";
    String Remote_PayPlatform = "Remote_PayPlatform";
    String FB_APP_UPDATE = "FB_APP_UPDATE";
    String FB_APP_UPDATE_INFO = "FB_APP_UPDATE_INFO";
    String FB_EM_Revenue_Value = "FB_EM_Revenue_Value";
    String FB_LOCK_SCREEN_TIME = "FB_LOCK_SCREEN_TIME";
    String FB_NEW_USER_INT = "FB_NEW_USER_INT";
    /**
     * Keys inside the FB_EM_Revenue_Value JSON, which KSMGAMESingularMgr documents as value1
     * (multiplier) and value2 (eCPM floor).
     */
    String Ecpm_value1 = "value1";
    String Ecpm_value2 = "value2";
    //FB_APP_UPDATE_INFO json
    String AppUpgradeSureBtnTitle = "AppUpgradeSureBtnTitle";
    String AppUpgradeCancelTitle = "AppUpgradeCancelTitle";
    String AppUpgradeForceUpdate = "AppUpgradeForceUpdate";
    //GooglePlayCore appUpdate payload
    String UpdateType1 = "UpdateType1";

    //Setting
    String S_First_Open_Time = "S_First_Open_Time";
    String S_Running_Days = "S_Running_Days";
    String FB_APP_UPDATEState = "FB_APP_UPDATEState";
    String TaichiTroasCache = "TaichiTroasCache";
    String UserAB = "UserAB";
    String UserAttribution = "UserAttribution";

    //RemoteConfigs EventName
    String Retention = "Retention";
    String Online = "Online";
    String OnlineOnce = "OnlineOnce";
    String AdsTime = "AdsTime";
    String IntShow = "IntShow";
    String RvShow = "RvShow";
    String GameEnd = "GameEnd";
    String Total_Ads_Revenue = "Total_Ads_Revenue";
    String Total_Ads_Revenue_001 = "Total_Ads_Revenue_001";
    String Ad_Impression_Revenue = "Ad_Impression_Revenue";

    //Evaluator
    /**
     * Lower case: it is the JEval variable that "#{ecpm}" resolves to.
     */
    String Ecpm = "ecpm";
    String GameCount = "GameCount";
    String RoundCount = "RoundCount";
    String Stage = "Stage";

    //Ad config json
    String Values = "Values";
    String AutoInt = "AutoInt";
    String LoadingTiming = "LoadingTiming";
    String ActionName = "ActionName";
    String ActionKey = "ActionKey";

    //Analytics
    String E_Ad_Event = "E_Ad_Event";
    String AdPlatform = "AdPlatform";
    String Platform = "Platform";
    String d_str_name = "d_str_name";
    String d_str_value = "d_str_value";
    String d_str_type = "d_str_type";
    String d_str_source = "d_str_source";
    String D_Error = "D_Error";
    String D_Time = "D_Time";
    String D_Init_Success = "D_Init_Success";
    String D_Ad_Show_Ready = "D_Ad_Show_Ready";
    String D_Ad_Load = "D_Ad_Load";
    String D_Ad_Sdk_Load_Success = "D_Ad_Sdk_Load_Success";
    String D_Ad_Sdk_Load_Fail = "D_Ad_Sdk_Load_Fail";
    String D_Ad_Sdk_Imp_Fail = "D_Ad_Sdk_Imp_Fail";
    String D_Ad_Sdk_Impression = "D_Ad_Sdk_Impression";
    String D_Ad_Sdk_Close = "D_Ad_Sdk_Close";
    String D_Ad_Sdk_Revenue = "D_Ad_Sdk_Revenue";
    String D_Ad_Sdk_Reward = "D_Ad_Sdk_Reward";
    String D_Ad_Sdk_Clicked = "D_Ad_Sdk_Clicked";
    String D_Ad_Show = "D_Ad_Show";
    String D_Ad_Close = "D_Ad_Close";
    String launch_market_success = "launch_market_success";
    String launch_market_fail = "launch_market_fail";
    String launch_review_success = "launch_review_success";
    String launch_review_fail = "launch_review_fail";
    /**
     * The JSON form of a KSMGAMEAnalyticsModel: the type is its eventType field, the same field
     * that the model overload of KSMGAMESingularMgr.onEvent compares with "AdRevenue".
     */
    String OnEvent = "eventType";
    String AdRevenue = "AdRevenue";
}
