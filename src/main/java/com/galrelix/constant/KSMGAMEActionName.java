/*
 * Action names used as string keys, each a compile-time String that callers get inlined, so
 * matching is by exact, case-sensitive text. With SOURCE retention the annotation type itself has
 * no runtime presence and serves only as a holder for these constants.
 */
package com.galrelix.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KSMGAMEActionName {
    public final static String EventNormal = "EventNormal";
    /**
     * These three values put the verb first (CheckAd, ShowAd, CloseAd) while the field names do
     * not, so text received from elsewhere must be compared with the value, not the field name.
     */
    public final static String Ad_Check = "CheckAd";
    public final static String Ad_Show = "ShowAd";
    public final static String Ad_Close = "CloseAd";
    public final static String LogNormal = "LogNormal";
    /**
     * The value is PublicEvent, without the Log prefix the field name has.
     */
    public final static String LogPublicEvent = "PublicEvent";
    public final static String LogException = "LogException";
    public final static String GetOpenId = "GetOpenId";
    public final static String GetAdId = "GetAdId";
    public final static String Pay = "Pay";
    public final static String AdBlocking = "AdBlocking";
    public final static String Login = "Login";
    public final static String Logout = "Logout";
    public final static String LeaderboardScores = "LeaderboardScores";
    public final static String GetShareFilePath = "GetShareFilePath";
    public final static String MoreGame = "MoreGame";
    public final static String ShareText = "ShareText";
    public final static String ShareImage = "ShareImage";
    public final static String ShareMessenger = "ShareMessenger";
    public final static String OpenUrl = "OpenUrl";
    public final static String PrivacyPolicy = "PrivacyPolicy";
    public final static String ExitGame = "ExitGame";
    public final static String RealName = "RealName";
    public final static String CheckStatus = "CheckStatus";
    public final static String Init = "Init";
    public final static String Revenue = "Revenue";
    public final static String Status = "Status";
    public final static String UserId = "UserId";
    public final static String CloseTip = "CloseTip";
    /**
     * Unlike most entries, the value starts with a lowercase letter, so remoteConfig and
     * RemoteConfig are different keys.
     */
    public final static String RemoteConfig = "remoteConfig";
    public final static String FriendIds = "FriendIds";
    public final static String UserProperty = "UserProperty";
    public final static String GPSavedGames = "GPSavedGames";
    public final static String LoadSnapshot = "LoadSnapshot";
    public final static String ResolvedSnapshot = "ResolvedSnapshot";
    public final static String WriteSnapshot = "WriteSnapshot";
    public final static String Load = "Load";
    public final static String LoadTopScores = "LoadTopScores";
    public final static String LoadPlayerCenteredScores = "LoadPlayerCenteredScores";
    public final static String LoadCurrentPlayerScore = "LoadCurrentPlayerScore";
    public final static String SubmitScore = "SubmitScore";
    public final static String CheckRomHadAutoStart = "CheckRomHadAutoStart";
    public final static String ShowAutoDialog = "ShowAutoDialog";
    public final static String GotoAutoPermission = "GotoAutoPermission";
    public final static String AutoPermissionAvailable = "AutoPermissionAvailable";
    public final static String LocalNotification = "LocalNotification";
    /**
     * Lowercase first letter in the value, mapKey, unlike the field name.
     */
    public final static String MapKey = "mapKey";
    public final static String CopyTextToClipboard = "CopyTextToClipboard";
    public final static String ShowSplashStatus = "ShowSplashStatus";
    public final static String GetAppVersion = "GetAppVersion";
    /**
     * GotoReview and GotoReview1 differ only in the case of the first letter. Exact matching
     * treats them as two distinct actions, so a lookup for one does not match the other.
     */
    public final static String GotoReview = "GotoReview";
    public final static String GotoReview1 = "gotoReview";
    public final static String GetLeaderboardPlayIcon = "GetLeaderboardPlayIcon";
    public final static String JoinQQGroup = "JoinQQGroup";
    public final static String CMPPolicy = "CMPPolicy";
    public final static String IsDebug = "IsDebug";
    public final static String LogPerfStart = "LogPerfStart";
    public final static String LogPerfStop = "LogPerfStop";
    /**
     * The values of NFFeedbackEmail and NFFeedbackEmailPassword drop the NF prefix carried by the
     * field names.
     */
    public final static String NFFeedbackEmail = "FeedbackEmail";
    public final static String NFFeedbackEmailPassword = "FeedbackEmailPassword";

    /**
     * The value is lowercase customize, so it does not equal the field name's text.
     */
    public final static String Customize = "customize";
    public final static String PremissionResult = "PremissionResult";
    public final static String LogEvent = "LogEvent";
    /**
     * LogEvent_NFBundle, LogEvent_JSON and LogEvent_JSONStr are separate keys from LogEvent. Each
     * matches only its own full text.
     */
    public final static String LogEvent_NFBundle = "LogEvent_NFBundle";
    public final static String LogEvent_JSON = "LogEvent_JSON";
    public final static String LogEvent_JSONStr = "LogEvent_JSONStr";
    public final static String LogExceptionStr = "LogExceptionStr";
    public final static String Permission = "Permission";
    public final static String ShowSavedGamesUI = "ShowSavedGamesUI";
    public final static String ActivityResult = "ActivityResult";
    public final static String CheckPermission = "CheckPermission";
    public final static String Vibrate = "Vibrate";
    public final static String Light = "Light";
    public final static String PauseAndResumeSound = "PauseAndResumeSound";
    public final static String SimulateBackgroundAction = "SimulateBackgroundAction";
    /**
     * The value checkSubs shares nothing but a prefix with the field name, so a rename of the
     * field leaves the key unchanged.
     */
    public final static String CheckSubscribeState = "checkSubs";
    public final static String PaySubs = "PaySubs";
    public final static String Personal = "Personal";
    public final static String GetDeviceLevel = "GetDeviceLevel";
    /**
     * The value starts lowercase: launchMarket.
     */
    public final static String LaunchMarket = "launchMarket";
    public final static String LogActionPublicEvent = "LogActionPublicEvent";
    public final static String ShareToFriend = "ShareToFriend";
    public final static String LogEvent_AdInfo = "LogEvent_AdInfo";
    public final static String LogEvent_HP = "LogEvent_HP";
    public final static String UserPropertiesOnce = "UserPropertiesOnce";
    public final static String UserPropertiesAdd = "UserPropertiesAdd";
    public final static String UserProperties = "UserProperties";
    public final static String TenjinOnEvent = "TenjinOnEvent";
    /**
     * The value is the word Empty, a non-empty string, not the empty string.
     */
    public final static String Empty = "Empty";
    public final static String AdRevenue = "AdRevenue";
    /**
     * The value starts lowercase: appUpdate.
     */
    public final static String AppUpdate = "appUpdate";
}
