/*
 * Integer ad type codes kept as constants of a source-retention annotation and used as plain ints,
 * for example AT_Splash as an ad param's mType. The annotation itself is not kept in compiled
 * classes.
 */
package com.galrelix.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KSMGAMEAdsType{
    int AT_Banner_Top = 1;

    int AT_Banner_Bottom = 2;

    int AT_Interstitial = 3;

    int AT_RewardVideo = 4;

    int AT_Native = 5;

    int AT_FullScreenVideo = 6;

    //闪屏
    int AT_Splash = 7;

    int AT_Banner_Native = 8;
    int AT_Banner_Native_Top = 9;
    int AT_Interactive = 11;
    int AT_Int_RewardVideo = 12;//插屏 RewardVide 类型列表

    int AT_Native_Int = 13;//插屏 原生
    int AT_IntGraphic = 14;

    int StarFavorSplash = 15;

    int CollapsibleBanner = 16;

    int CollapsibleBannerTop = 17;

    /**
     * Icon kinds use their own range starting at 200, apart from the 1 to 17 placement codes.
     */
    int PicIcon = 200;
    int FolderIcon = 201;
    int GifIcon = 202;
    int AudioIcon = 203;
    int RewardedIcon = 204;
    int Icon_AppLuck = 401;
}
