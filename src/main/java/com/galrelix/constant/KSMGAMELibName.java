/*
 * Gathers string identifiers, nearly all prefixed "ksm_", in an annotation type that serves only
 * as a constant holder. SOURCE retention drops the annotation at compile time. Its String fields
 * are implicitly public static final compile-time constants, so they are inlined into every class
 * that reads them. Blank lines and marker comments group the entries, but nothing ties one entry
 * to another.
 */
package com.galrelix.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KSMGAMELibName {
    /**
     * A changed value does not reach classes already compiled against the old one. The string was
     * inlined there, so they keep the old text until they are rebuilt.
     */
    String AdLib = "ksm_ad";
    String MorePayMgr = "ksm_more_pay";
    String RuStorePayMgr = "ksm_ru_store_pay";
    String BDAdMgr = "ksm_ba_ad";

    String TpLib = "ksm_tp";
    String CommonLib = "ksm_common";
    String CommonLibNotification = "ksm_common_notification";
    String CommonLibBI = "ksm_common_bi";
    String CommonLib_Pool = "ksm_common_pool";
    String NFLocation = "ksm_location";
    String GooglePlayInstallReferrerLib = "ksm_google_play_installReferrer";


    String MiH5Lib = "ksm_mi_h5_game";
    String MaxAmazonLib = "ksm_max_amazon";
    String InmobTrack = "ksm_inmob_track";
    String OnesignalLib = "ksm_onesignal";
    String MediationLib = "ksm_mediation";

    String HippoMutualPushLib = "ksm_hippo_mutual_push";


    //lib for third ======>
    String AppsflyerLib = "ksm_appsflyer";
    /**
     * Field order carries no meaning in an interface of constants, so the marker comment above
     * only groups entries by eye.
     */
    String SingularLib = "ksm_singular";
    String AdjustLib = "ksm_adjust";
    String TransLib = "ksm_transsion";
    String GooglePlayCore = "ksm_google_play_core";
    String LocalNotification = "ksm_localNotification";
    String Facebook = "ksm_facebook";
    String FacebookShare = "ksm_facebook_share";
    String FacebookLogin = "ksm_facebook_login";
    String TopOnLib = "ksm_topon";
    String TopOnMaxLib = "ksm_topon_max";
    String MaxLib = "ksm_max";
    String IflyLib = "ksm_ifly";
    String ShumengLib = "ksm_shumeng";


    /**
     * This is the bare stem; the Firebase entries that follow extend "ksm_firebase" with a suffix.
     */
    String Firebase = "ksm_firebase";

    //Firebase =====>
    String KSMGAMEFBPerformance = "ksm_firebase_performance";
    String KSMGAMEFBCrashlytics = "ksm_firebase_crashlytics";
    String FBCloudMessaging = "ksm_firebase_cloud_messaging";

    String HuaWeiAdLib = "ksm_huawei_ad";


    String AppLuckLib = "ksm_appluck";

    String KochavaTrackerLib = "ksm_kochava_tracker";
    String BytePlus = "ksm_byteplus";


    String HuaweiCoreLib = "ksm_huawei_core";
    String HuaweiDrmLib = "ksm_huawei_drm";

    String OdeeoLib = "ksm_odeeo";


    String GameAnalyticsLib = "ksm_game_analytics";
    String AmazonAppStoreLib = "ksm_amazon_appstrore";
    String TranssionSnowballLib = "ksm_transsion_snowball";

    String GoogleGames = "ksm_google_play_games";
    String GooglePay = "ksm_google_pay";
    String BuglyLib = "ksm_bugly";
    String TranssionAnalyticsLib = "ksm_transsion_analytics";
    String TranssionPayLib = "ksm_transsion_pay";
    String GoogleAnalyticsLib = "ksm_google_analytics";
    String DataTowerLib = "ksm_datatower";
    String IronsourceLib = "ksm_ironsource";

    String FlatAdsLib = "ksm_flat_ads";
    String FlatAdsAdapterLib = "ksm_flat_ads_adapter";
    String OhayooLoginPayLib = "ksm_ohayoo_login_pay";
    String AdmobLib = "ksm_admob";
    String FCM = "ksm_fcm";

    String OkspinLib = "ksm_okspin";
    String OkspinAdLib = "ksm_okspin_ad";

    /**
     * HWCore holds the same string as HuaweiCoreLib, so comparing values cannot tell which of the
     * two constants supplied it.
     */
    String HWCore = "ksm_huawei_core";
    String ShuShuLib = "ksm_shushu";


    /**
     * Unlike its neighbours, this value has no "ksm_" prefix and is mixed case. It never equals
     * OkspinLib or OkspinAdLib.
     */
    String OkSpinAd = "OkSpinAd";


    String CommonPushLib = "ksm_common_push";
    String CommonUnityLib = "ksm_common_unity";
    String MiGlobalLib = "ksm_mi_global_game_sdk";
    String TikTok = "ksm_tik_tok";
    String XsollaPay = "ksm_xsolla_pay";
    String MiAdLib = "ksm_mint";
    String UDataLib = "ksm_udata_analytics";
    String OhayooLib = "ksm_ohayoo";
    String StarFavorSplashAdLib = "ksm_star_favor_splash";
    String OaidLib = "ksm_oaid";
    String CMPLib = "ksm_google_cmp";

    String PangleTrack = "ksm_pangle_track";
    String OppoTrack = "ksm_oppo_track";
    String OppoAdLib = "ksm_oppo_ad";
}
