/*
 * Names configuration keys as String constants in an annotation type kept only at source level.
 * Most values carry a "lib_" prefix; a few use other lowercase forms such as "bd_ad_appsid" or
 * "xsolla_project_id"; the last block uses plain capitalized words. All values are compile-time
 * constants inlined into the classes that read them, and no value repeats another.
 */
package com.galrelix.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KSMGAMEParamName {
    /**
     * Java strings compare case-sensitively, so "lib_b_unit_Id", ending in capital "Id", is not
     * equal to "lib_b_unit_id".
     */
    String AppId = "lib_app_id";
    String AppKey = "lib_app_key_id";
    String Banner = "lib_b_unit_Id";
    String BannerTop = "lib_b_top_unit_Id";
    String Native = "lib_native_unit_Id";
    String NativeInt = "lib_native_int_unit_Id";
    String RewardVideo = "lib_rv_unit_Id";
    String RewardVideoInt = "lib_int_rv_unit_Id";
    String Interstitial = "lib_int_unit_Id";
    String InterstitialGraphic = "lib_int_graphic_unit_Id";
    String BannerNative = "lib_nb_unit_Id";
    String BannerNativeTop = "lib_nb_top_unit_Id";
    String Splash = "lib_splash_unit_Id";
    String CollapsibleBanner = "lib_cb_unit_Id";
    String CollapsibleBannerTop = "lib_cb_top_unit_Id";
    String Bundle = "lib_flat_bundle";
    String Cid = "lib_flat_cid";
    String Float = "lib_float_unit_Id";
    //OneSignal
    String OneSignalAppId = "lib_one_signal_app_id";
    String TTAppId = "lib_tt_app_id";
    String PangleAppId = "lib_pangle_app_id";
    /**
     * Unlike the keys around it, this key has no "lib_" prefix.
     */
    String BDADAppsid = "bd_ad_appsid";

    String AmazonId = "lib_amazon_id";
    String AmazonBanner = "lib_amazon_b_unit_Id";
    String AmazonBannerTop = "lib_amazon_b_top_unit_Id";
    String AmazonInt = "lib_amazon_int_unit_Id";
    String AmazonRv = "lib_amazon_rv_unit_Id";

    String ChannelId = "lib_channel_id";
    String GameAnalyticsKey = "lib_ga_key";
    String GameAnalyticsSecret = "lib_ga_secret";
    String GAResourceCurrencies = "lib_ga_resource_currencies";
    String GAResourceItemTypes = "lib_ga_resource_item_types";
    String InMobiId = "lib_inmobi_id";
    String AppToken = "lib_app_token";

    //S H U S H U
    String ShuShuTrackEventType = "lib_shushu_TrackEventType";
    String ShuShuCountryConfig = "lib_shushu_country_config";
    String ShuShuAppId = "lib_shushu_appid";
    String ShuShuServer = "lib_shushu_server";

    String HpAdjustToken = "lib_hp_adjust_token";
    String HpChannel = "lib_hp_channel";
    String HpId = "lib_hp_id";
    /**
     * These two constants are named after their own key strings rather than in camel case, so the
     * name and the value read the same.
     */
    String lib_byte_plus_channel = "lib_byte_plus_channel";
    String lib_byte_plus_id = "lib_byte_plus_id";

    //Data Tower
    String DataTowerAppId = "lib_datatower_appid";
    String DataTowerChannel = "lib_datatower_channel";
    String DataTowerServer = "lib_datatower_server";
    String DataTowerCountryConfig = "lib_datatower_country_config";
    String DataTowerTrackEventType = "lib_datatower_eventType";

    //Firebase
    String FirebaseTimeout = "lib_firebase_timeout";

    String ApplovinSdkKeyHere = "lib_applovin_sdk_key_here";
    String AdmobAppId = "lib_admob_app_id";

    //Pop Up
    String Open_Show_Loading = "lib_open_show_loading";
    String Ad_Splash_Place_Id = "lib_ad_splash_place_id";
    String Ad_Int_Place_Id = "lib_ad_int_place_id";
    String Ad_Open_Splash = "lib_ad_open_splash";

    String ShowGDPR = "lib_GDPR";
    String PrivacyPolicy = "lib_privacy_policy"; //隐私政策
    String BuglyId = "lib_bugly_id";
    String BI_Channel = "lib_bi_channel";

    //nf
    String NFFeedbackEmail = "feedback_email";
    /**
     * Both feedback keys drop the "lib_" prefix; the password key is the e-mail key with
     * "_app_password" appended.
     */
    String NFFeedbackEmailAppPassword = "feedback_email_app_password";

    //Singular
    String SingularKey = "lib_singular_key";
    String SingularSecret = "lib_singular_secret";
    String SingularOAID = "lib_singular_OAID";

    String AppluckPlacementId = "lib_appluck_placement_id";
    String AppluckPlacementMaterialApi = "lib_appluck_placement_material_api";
    String AppluckPlacementUrl = "lib_appluck_placement_url";
    String RewardedIcon = "lib_rewarded_icon";
    String ImageIcon = "lib_image_icon";
    String SubscribeUrl = "lib_subscribe_url";


    String SaveFileName = "lib_save_file_name";


    //miniH5 配置
    String MiniH5Url = "lib_slots_h5_url";
    /**
     * All three config keys share the "lib_slots_config_" stem, and the URL key above uses
     * "lib_slots_h5_url": the constant names say MiniH5 where the strings say slots.
     */
    String MiniH5ConfigType = "lib_slots_config_type";
    String MiniH5ConfigMax = "lib_slots_config_max";
    String MiniH5ConfigTarget = "lib_slots_config_target";


    //Snowball
    String SnowballAppId = "lib_snowball_app_id";

    //AppsFlyer
    String AppsFlyerKey = "lib_appsflyer_dev_key";

    String TalkingDataAppId = "lib_talk_data_app_id";

    //Xsolla pay
    String XsollaProjectId = "xsolla_project_id";
    /**
     * Neither Xsolla key has the "lib_" prefix.
     */
    String XsollaOauthClientId = "xsolla_oauth_client_id";

    //verv
    String VerveAppToken = "lib_verve_app_token";

    //starFavor splash
    String StarFavorSplashUrl = "lib_starfavor_splash_url";

    String TaurusXAppId = "lib_taurusx_app_id";

    //UDATA
    String UDataAppId = "lib_udata_app_id";
    String UDataAppSecret = "lib_udata_app_secret";
    String UDataLogServerUrl = "lib_udata_log_server_url";

    // xiaomi Global
    String MiGlobalGameSecretKey = "lib_mi_global_game_secret_key";

    /**
     * The value equals the constant name, matching the unprefixed style of the block that follows.
     */
    String isPAM = "isPAM";


    //log
    String LogcatAd = "LogcatAd";
    /**
     * In this block each value repeats its constant name, with two exceptions: M_Platform, whose
     * value is "Platform", and AdjustAppToken, whose value is "lib_adjust_app_token".
     */
    String LogcatCMP = "LogcatCMP";
    String LogcatPool = "LogcatPool";
    String LogcatShow = "LogcatShow";
    String LogcatData = "LogcatData";
    String RemoteConfigs = "RemoteConfigs";
    String ParamKeyValue = "ParamKeyValue";

    String M_Platform = "Platform";
    String Pay = "Pay";
    String Show_auto_start = "Show_auto_start";
    String Admob = "Admob";
    String Max = "Max";
    String IronSource = "IronSource";
    String Topon = "Topon";
    String ToponMax = "ToponMax";
    String MiMaxTopon = "MiMaxTopon";
    String TradPlus = "TradPlus";
    String Mint = "Mint";
    String OdeeoAd = "OdeeoAd";
    String XuanHu = "XuanHu";
    String Transsion = "Transsion";
    String Adjust = "Adjust";
    /**
     * This key keeps the lowercase "lib_" form though it sits among capitalized entries. It
     * differs from AppToken, whose value is "lib_app_token".
     */
    String AdjustAppToken = "lib_adjust_app_token";
    String AdScene = "AdScene";
    String OppoAd = "OppoAd";
    String Other = "Other";
    String Flat = "Flat";
}
