/*
 * Collects int message codes in an annotation type used as a constant holder; with no retention
 * given, the default class retention applies. Every value is distinct, so any of them can be case
 * labels in one switch.
 */
package com.galrelix.constant;

public @interface KSMGAMEMessageType {

    int InitSdk = 999;

    int Push = 1000;
    int PushTest = 1001;
    int ShowSplash = 1002;
    int CloseSplash = 1003;
    int ShowAd = 1004;
    int ShowSplash_Ad = 1005;
    int Permissions = 1006;
    int ToastMsg = 1007;
    int InitConfig = 1008;
    int AdCheckCloseTip = 195000;
    /**
     * Interface fields are static final whether or not this is written, so these entries behave
     * exactly like the ones without it.
     */
    static final int AdCheckStatus = 194000;

    int OneSignal = 2000;
    int TradPlus = 3000;



    int RC_SIGN_IN = 9001;
    int RC_ACHIEVEMENT_UI = 9002;
    int RC_LEADERBOARD_UI = 9004;
    int RC_ALL_LEADERBOARD_UI = 9005;



    int Facebook = 4000;
    int Firebase = 5000;
    int HippoAnalytics = 6000;
    static final int GooglePlayGames = 6200;
    static final int GooglePlayCore = 6100;

    static final int BytePlusInt = 6300;

    static final int FMCPush = 6400;
    static final int FMCPushHandlePush = 6401;
    static final int DragFloatButton = 6500;


    static final int InitData = 8000;
    static final int IntStatistic = 8001;
    static final int InitAdSdk = 8002;
    static final int InitMainToAdBaseSdk = 8003;


    /**
     * Ad codes lie between AdDefault 190000 and AdEnd 200000. The stage codes step by 1000, for
     * example AdLoad 192000 is AdDefault plus 2000, and the per-format codes below all stay under
     * AdInit.
     */
    static final int AdEnd = 200000;

    static final int AdDefault = 190000;
    static final int AdInit = 191000;
    static final int AdLoad = 192000;
    static final int AdStatus = 193000;

    static final int Ad_Banner_Top = 190001;
    static final int Ad_Banner_Bottom = 190002;
    static final int Ad_Interstitial = 190003;
    static final int Ad_Reward = 190004;
    static final int Ad_Native = 190005;
    static final int Ad_Reward_Int = 190012;
    static final int Ad_Native_Int = 190013;
    static final int Ad_Splash = 190014;

    static final int Ad_Banner_Native_Top = 190009;
    static final int Ad_Banner_Native_Bottom = 190008;



    static final int GooglePay = 6601;
    static final int GooglePay_Try = 6602;
    static final int GooglePay_BanSplashRe = 6603;
    static final int GooglePay2 = 6600;


}
