/*
 * Lists the tracks the event manager keys its handlers on. Each constant carries a fixed type
 * string used in log messages and for lookup by find.
 */
package com.galrelix.event;

import java.util.Arrays;
import java.util.Optional;

public enum KSMGAMEEventTrack {
    CocosActivity("CocosActivity"),
    ShuShuEvent("ShuShuOnEvent"),
    DataTower("DataTowerEvent"),
    KSMGAMEFBCrashlytics("FirebaseCrashlytics"),
    FirebaseEvent("Firebase_onEvent"),
    KSMGAMEFBPerformance("KSMGAMEFBPerformance"),

    BuglyEvent("BuglyEvent"),
    AdjustEvent("Adjust_Event"),

    BytePlusEvent("BytePlusEvent"),
    GPIRef("GooglePlayInstallReferrer"),
    TikTok("TikTok"),

    AppLuck("AppLuck"),
    LocalNotification("LocalNotification"),
    GooglePlayCore("GooglePlayCore"),
    GPGames("GPGames_customMethod"),
    Facebook_Logger("Facebook_Logger"),
    Facebook_Login("Facebook_Login"),
    Facebook_Share("Facebook_Share"),
    GameAnalytics("GameAnalytics"),

    TalkingData("TalkingData"),
    StarFavorSplash("StarFavorSplash"),
    AdmobMgr("AdmobMgr"),
    MaxMgr("MaxMgr"),
    OppoTrackMgr("OppoTrackMgr"),
    InmobTrackMgr("InmobTrackMgr"),
    MorePayMgr("MorePayMgr"),

    ;

    /**
     * The type string can differ from the constant name; for example, GPIRef has the type
     * "GooglePlayInstallReferrer".
     */
    private final String type;

    KSMGAMEEventTrack(String value) {
        this.type = value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose type equals value; a
     * null or unknown value gives an empty Optional. For example, find("ShuShuOnEvent") yields
     * ShuShuEvent, while find("ShuShuEvent") yields empty.
     */
    static Optional<KSMGAMEEventTrack> find(String value) throws IllegalArgumentException {
        return Arrays.stream(KSMGAMEEventTrack.values()).filter(parameter ->
                parameter.type.equals(value)).findFirst();
    }

    String getType() {
        return type;
    }
}
