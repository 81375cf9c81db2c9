/*
 * Static entry points that take calls from the game side and pass them on to analytics, ads,
 * payments, consent, leaderboards, saved games and crash reporting. Most methods get a service
 * from KSMGAMEGameEntry or push a named action onto an event track through
 * KSMGAMEGameEntry.Event(). Many also pass the call to the optional delegate from
 * KSMGAMEJniBase.getDelegate(), either after the built-in handling or instead of it. String-keyed
 * methods parse a JSON string and choose a route by a method name or a track-type number. The only
 * state kept here is the InitGameFished flag, which InitGame sets.
 */
package com.galrelix.jni;

import android.text.TextUtils;

import com.galrelix.analytics.KSMGAMEGABase;
import com.galrelix.base.KSMGAMECMPBase;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.pay.KSMGAMEPayBase;
import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMEBundle;
import com.galrelix.util.KSMGAMEDeviceThemis;
import com.galrelix.util.KSMGAMEScreenUtil;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class KSMGAMEJniService {
    /**
     * flowType is turned into a resource type by KSMGAMEGABase.ResourceType.valueOf(int). When no
     * analytics service is available, the call is dropped without any log.
     */
    public static void OnResourceAction(final int flowType, final String currency, final float amount, final String itemType, final String itemId) {
        final KSMGAMEGABase gameAnalytics = KSMGAMEGameEntry.GameAnalytics();
        if (gameAnalytics != null) {
            gameAnalytics.onResourceAction(KSMGAMEGABase.ResourceType.valueOf(flowType), currency, amount, itemType, itemId);
        }
    }

    /**
     * Passes the values through unchanged, and only when an analytics service exists.
     */
    public static void OnProcessAction(final String type, final String world, final String level, final String id, final float score) {
        final KSMGAMEGABase gameAnalytics = KSMGAMEGameEntry.GameAnalytics();
        if (gameAnalytics != null) {
            gameAnalytics.onProcessAction(type, world, level, id, score);
        }
    }

    /**
     * When no delegate is registered, the call only writes a debug log and nothing is initialised.
     */
    public static void InitSdk(final int flag) {
        KSMGAMEDebug.LogD("ksm_common", "InitSdk");
        if (KSMGAMEJniBase.getDelegate() != null) {
            KSMGAMEJniBase.getDelegate().InitSdk(flag);
        }
    }


    /**
     * The switch runs the built-in handling for known names. After it, the delegate receives the
     * same method and jsonStr for every name, including names with no built-in handling. A
     * JSONException thrown in any case is caught and logged, but it skips the delegate forwarding
     * for that call.
     */
    public static void customMethod(final String method, final String jsonStr) {
        try {
            KSMGAMEDebug.LogD("ksm_common", "customMethod eventType:", method, ",param:", jsonStr);
            // Both locals are shared by the cases. LeaderboardScores uses them to pick between
            // showing one leaderboard and showing all, and PrivacyPolicy reuses url.
            String url = null;
            Object logEvent = null;
            switch (method) {
                case "ExitGame":
                case "MoreGame":
                    break;
                case "SubmitScore":
                    final JSONObject submitScoreJson = new JSONObject(jsonStr);
                    String callBackName;
                    String leaderBoardId;
                    // "score_long" is read in every case, but "type_int" and "callBackName" are
                    // read only when a delegate exists, because only the delegate maps type_int to
                    // a leaderboard id. Without a delegate, both the id and the callback name are
                    // "". A missing key throws JSONException before the push, so the score is not
                    // sent.
                    if (KSMGAMEJniBase.getDelegate() != null) {
                        leaderBoardId = KSMGAMEJniBase.getDelegate().getLeaderBoardId(submitScoreJson.getInt("type_int"));
                        if (submitScoreJson.has("callBackName")) {
                            callBackName = submitScoreJson.getString("callBackName");
                        } else {
                            callBackName = "";
                        }
                    } else {
                        callBackName = "";
                        leaderBoardId = callBackName;
                    }
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GPGames, "SubmitScore", leaderBoardId,
                            submitScoreJson.getLong("score_long"), callBackName);
                    break;
                // Example: {"type_int":2} with a delegate pushes showLeaderboard with the id the
                // delegate returns. An empty jsonStr, a missing type_int, no delegate, or an empty
                // returned id all push showAllLeaderboards.
                case "LeaderboardScores":
                    if (!KSMGAMEString.IsNullOrEmpty(jsonStr)) {
                        final JSONObject leaderboardScoresJson = new JSONObject(jsonStr);
                        if (leaderboardScoresJson.has("type_int") && KSMGAMEJniBase.getDelegate() != null) {
                            String scoresLeaderBoardId = KSMGAMEJniBase.getDelegate().getLeaderBoardId(leaderboardScoresJson.getInt("type_int"));
                            logEvent = scoresLeaderBoardId;
                            url = scoresLeaderBoardId;
                        }
                    }
                    if (KSMGAMEString.IsNullOrEmpty(url)) {
                        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GPGames, "LeaderboardScores", "showAllLeaderboards");
                    } else {
                        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GPGames, "LeaderboardScores", "showLeaderboard", logEvent);
                    }
                    break;
                case "LoadTopScores":
                    // This case and the similar Load*, icon and snapshot cases below all follow
                    // one rule. An empty or null jsonStr pushes a null payload, while any
                    // non-empty text must parse as a JSON object or a JSONException ends the call.
                    final Object topScoresJson = !KSMGAMEString.IsNullOrEmpty(jsonStr) ? new JSONObject(jsonStr) : null;
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GPGames, "LeaderboardScores", "loadTopScores", topScoresJson);
                    break;
                case "GetLeaderboardPlayIcon":
                    final Object getLeaderboardPlayIconJson = !KSMGAMEString.IsNullOrEmpty(jsonStr) ? new JSONObject(jsonStr) : null;
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GPGames, "LeaderboardScores", "getLeaderboardPlayIcon", getLeaderboardPlayIconJson);
                    break;
                case "LoadCurrentPlayerScore":
                    final Object loadCurrentPlayerScoreJson = !KSMGAMEString.IsNullOrEmpty(jsonStr) ? new JSONObject(jsonStr) : null;
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GPGames, "LeaderboardScores", "loadCurrentPlayerScore", loadCurrentPlayerScoreJson);
                    break;
                case "LoadPlayerCenteredScores":
                    final Object loadPlayerCenteredScoresJson = !KSMGAMEString.IsNullOrEmpty(jsonStr) ? new JSONObject(jsonStr) : null;
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GPGames, "LeaderboardScores", "loadPlayerCenteredScores", loadPlayerCenteredScoresJson);
                    break;
                case "ShowSavedGamesUI":
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GPGames, "GPSavedGames", "ShowSavedGamesUI");
                    break;
                case "WriteSnapshot":
                    final Object writeSnapshotJson = !KSMGAMEString.IsNullOrEmpty(jsonStr) ? new JSONObject(jsonStr) : null;
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GPGames, "GPSavedGames", "WriteSnapshot", writeSnapshotJson);
                    break;
                case "ResolvedSnapshot":
                    final Object resolvedSnapshotJson = !KSMGAMEString.IsNullOrEmpty(jsonStr) ? new JSONObject(jsonStr) : null;
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GPGames, "GPSavedGames", "ResolvedSnapshot", resolvedSnapshotJson);
                    break;
                case "LoadSnapshot":
                    final Object loadSnapshotJson = !KSMGAMEString.IsNullOrEmpty(jsonStr) ? new JSONObject(jsonStr) : null;
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GPGames, "GPSavedGames", "LoadSnapshot", loadSnapshotJson);
                    break;
                case "GotoReview":
                    // The raw string is passed through without parsing.
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GooglePlayCore, "GotoReview", jsonStr);
                    break;
                case "LogException":
                    // The text is wrapped in a new Exception so the crash track receives a
                    // throwable whose message is jsonStr. LogExceptionStr below sends the plain
                    // string instead.
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogException", new Exception(jsonStr));
                    break;
                case "LogExceptionStr":
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogExceptionStr", jsonStr);
                    break;
                case "LogPerfStart":
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogPerfStart", jsonStr);
                    break;
                case "LogPerfStop":
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogPerfStop", jsonStr);
                    break;
                case "LogNormal":
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogNormal", jsonStr);
                    break;
                // These cases do nothing themselves, but they still fall through to the delegate
                // forwarding after the switch.
                case "CopyTextToClipboard":
                    break;
                case "Personal":
                    break;
                case "RealName":
                    break;
                case "LocalNotification":
                    // The push uses the "ShareText" action on the LocalNotification track, not an
                    // action named after the case.
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.LocalNotification, "ShareText", jsonStr);
                    break;
                case "ShowSplashStatus":
                    // Boolean.parseBoolean accepts "true" in any letter case and gives false for
                    // anything else, including null.
                    final boolean showSplashStatus = Boolean.parseBoolean(jsonStr);
                    KSMGAMEGameEntry.KSMGAMEActivityMgr().setShowSplashStatus(showSplashStatus);
                    break;
                case "checkSubs":
                    final KSMGAMEPayBase payBase = KSMGAMEGameEntry.Adapter().getPayBase();
                    if (payBase != null) {
                        payBase.checkSubscribeState();
                    }
                    break;
                case "AdBlocking":
                    // An empty string leaves the stored status unchanged. Any other text is parsed
                    // with parseBoolean, so "yes" stores false.
                    if (!jsonStr.isEmpty()) {
                        KSMGAMEGameEntry.KSMGAMEUserMgr().setAdBlockingStatus(Boolean.parseBoolean(jsonStr));
                    }
                    break;
                case "ShowAutoDialog":
                    // Unlike the Load* cases, this case and GotoAutoPermission always parse
                    // jsonStr. An empty string therefore throws JSONException, and the call ends
                    // without reaching the delegate.
                    final JSONObject showAutoDialogJson = new JSONObject(jsonStr);
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.LocalNotification, "ShowAutoDialog", showAutoDialogJson);
                    break;
                case "GotoAutoPermission":
                    final JSONObject gotoAutoPermissionJson = new JSONObject(jsonStr);
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.LocalNotification, "GotoAutoPermission", gotoAutoPermissionJson);
                    break;
                // The URL is picked by comparing jsonStr with the Subscribe and Privacy values.
                // Any other value gives "", and no page opens. jsonStr is also passed on as the
                // second argument to openWebViewUrl.
                case "PrivacyPolicy":
                    if (KSMGAMEGameEntry.KSMGAMEConfigService() != null) {
                        if (KSMGAMEString.Equals(jsonStr, KSMGAMEParamValues.Subscribe)) {
                            url = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_subscribe_url");
                        } else if (KSMGAMEString.Equals(jsonStr, KSMGAMEParamValues.Privacy)) {
                            url = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_privacy_policy");
                        } else {
                            url = "";
                        }
                        if (!TextUtils.isEmpty(url))
                            KSMGAMEGameEntry.KSMGAMEActivityMgr().openWebViewUrl(url, jsonStr);
                    }
                    break;
                case "CMPPolicy":
                    // The base registered under "ksm_google_cmp" is cast to KSMGAMECMPBase. The
                    // parameter is matched by substring, and "request" is tested first, so text
                    // containing both "request" and "reset" triggers only a consent update.
                    final KSMGAMECMPBase cmpBase = (KSMGAMECMPBase) KSMGAMEGameEntry.Adapter().getBase("ksm_google_cmp");
                    if (cmpBase != null) {
                        if (jsonStr.contains("request")) {
                            cmpBase.requestConsentInfoUpdate(KSMGAMEGameEntry.KSMGAMEActivityMgr().getActivity(), 1, null);
                        } else if (jsonStr.contains("reset")) {
                            cmpBase.reset();
                        }
                    }
                    break;
                default:
                    break;
            }
            // This forwarding runs after every case that finished without a JSONException.
            if (KSMGAMEJniBase.getDelegate() != null) {
                KSMGAMEJniBase.getDelegate().customMethod(method, jsonStr);
            }
        } catch (JSONException e) {
            KSMGAMEDebug.LogE("ksm_common", "customMethod error:" + e.getMessage());
        }
    }

    /**
     * When a delegate is registered, it alone handles the call. Otherwise method names both the
     * event track and the action, and className is not used.
     */
    public static void customMethod(final String className, final String method, final String param) {
        if (KSMGAMEJniBase.getDelegate() != null) {
            KSMGAMEJniBase.getDelegate().customMethod(className, method, param);
        } else {
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.valueOf(method), method, param);
        }
    }

    /**
     * Returns an answer directly for the names handled here and asks the delegate for all other
     * names. Any exception is logged, and "0" is returned. With no delegate registered, the
     * default case fails inside the try, so unknown names also return "0".
     */
    public static String customMethodByString(final String method, final String jsonStr) {
        try {
            KSMGAMEDebug.LogD("ksm_common", "customMethodByString eventType:", method, ",param:", jsonStr);
            String result = "";
            switch (method) {
                case "ExitGame":
                    // The track is looked up by the method name itself. A null result becomes "".
                    Object data = KSMGAMEGameEntry.Event().getData(KSMGAMEEventTrack.valueOf(method), jsonStr);
                    if (data != null) {
                        return data.toString();
                    }
                    return "";
                case "FeedbackEmail":
                    return KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("feedback_email");
                case "FeedbackEmailPassword":
                    return KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("feedback_email_app_password");
                case "GetShareFilePath":
                    // Returns the four-character text "null", not a null reference.
                    return "null";
                case "GetAppVersion":
                    result = getVersion();
                    return result;
                case "CheckRomHadAutoStart":
                    // The LocalNotification track is queried with the "GotoAutoPermission" action.
                    // A null result fails on toString and produces "0" through the catch.
                    return KSMGAMEGameEntry.Event().getData(KSMGAMEEventTrack.LocalNotification, "GotoAutoPermission", jsonStr).toString();
                // Returns the subscribe or privacy URL from config. Any other parameter, or a
                // missing config service, returns "".
                case "PrivacyPolicy":
                    if (KSMGAMEGameEntry.KSMGAMEConfigService() != null) {
                        if (KSMGAMEString.Equals(jsonStr, KSMGAMEParamValues.Subscribe)) {
                            result = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_subscribe_url");
                        } else if (KSMGAMEString.Equals(jsonStr, KSMGAMEParamValues.Privacy)) {
                            result = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_privacy_policy");
                        }
                    }
                    return result;
                case "GetDeviceLevel":
                    // Levels 0, 1 and 2 are logged by name, and any other value is returned
                    // without a log. The result is the decimal text, for example "1".
                    int deviceLevel = KSMGAMEDeviceThemis.judgeDeviceLevel(KSMGAMEGameEntry.KSMGAMEActivityMgr().getActivity());
                    switch (deviceLevel) {
                        case 0:
                            KSMGAMEDebug.LogD("ksm_common", "KSMGAMEDeviceThemis KSMGAMEDeviceThemis.DEVICE_LEVEL_LOW");
                            break;
                        case 1:
                            KSMGAMEDebug.LogD("ksm_common", "KSMGAMEDeviceThemis KSMGAMEDeviceThemis.DEVICE_LEVEL_MID");
                            break;
                        case 2:
                            KSMGAMEDebug.LogD("ksm_common", "KSMGAMEDeviceThemis KSMGAMEDeviceThemis.DEVICE_LEVEL_HIGH");
                            break;
                    }
                    return String.valueOf(deviceLevel);
                case "CMPPolicy":
                    final KSMGAMECMPBase cmpBase = (KSMGAMECMPBase) KSMGAMEGameEntry.Adapter().getBase("ksm_google_cmp");
                    // Returns "Obtained" only when the parameter is exactly "consentStatus" and
                    // consent has been obtained. Every other case returns "0", so a caller cannot
                    // tell an unknown query apart from consent not obtained.
                    if (cmpBase != null && KSMGAMEString.Equals(jsonStr, "consentStatus")) {
                        if (cmpBase.isObtained()) {
                            return "Obtained";
                        }
                    }
                    return "0";
                case "CheckPermission":
                    // Expects input such as {"permission":"android.permission.CAMERA"}. If the key
                    // is missing, the JSONException is caught and the result is "0" rather than
                    // "false".
                    JSONObject json = new JSONObject(jsonStr);
                    String permission = json.getString("permission");
                    if (CheckPermission(permission)) {
                        return "true";
                    } else {
                        return "false";
                    }
                default:
                    return KSMGAMEJniBase.getDelegate().customMethodByString(method, jsonStr);
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
        }
        // Reached only after an exception, because every case returns.
        return "0";
    }

    /**
     * With a delegate, the delegate's answer is returned. Otherwise className names the event
     * track and method names the action; a null result gives "".
     */
    public static String customMethodByString(final String className, final String method, final String param) {
        if (KSMGAMEJniBase.getDelegate() != null) {
            return KSMGAMEJniBase.getDelegate().customMethodByString(className, method, param);
        } else {
            Object object = KSMGAMEGameEntry.Event().getData(KSMGAMEEventTrack.valueOf(className), method, param);
            if (object != null) {
                return object.toString();
            }
            return "";
        }
    }

    @Deprecated
    public static void onEventCount(final String key, final String jsonStr) throws JSONException {
        // Every JSON key is copied into the bundle as a string value. The only exception is the
        // ShuShu key, which is kept out of the bundle and whose value, if it contains "true",
        // turns on an extra JSON push. Because the check is by substring, the value "untrue" also
        // turns it on.
        final KSMGAMEBundle bundle = KSMGAMEBundle.Create();
        boolean shuShu = false;
        JSONObject jsonObject = null;
        if (!jsonStr.isEmpty()) {
            final JSONObject json = new JSONObject(jsonStr);
            final Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                final String jsonKey = keys.next();
                final String value = json.getString(jsonKey);
                if (KSMGAMEString.Equals(jsonKey, KSMGAMEParamValues.ShuShu) && value.contains("true")) {
                    shuShu = true;
                } else {
                    bundle.putBundle(jsonKey, value);
                }
            }
            jsonObject = json;
        }
        if (KSMGAMEGameEntry.KSMGAMEFBBase() != null) {
            KSMGAMEGameEntry.KSMGAMEFBBase().onEvent(key, bundle);
        }
        if (shuShu) {
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.ShuShuEvent, "TrackJson", key, jsonObject);
        }
        // "success_bool" takes priority over "success". Only the text "true", in any case, counts.
        // For example {"success":"TRUE"} counts and {"success":"yes"} does not.
        boolean success = false;
        // With no JSON, success stays false, so a level end can never be recorded from an empty
        // jsonStr.
        if (jsonObject != null) {
            String successBool = jsonObject.optString("success_bool");
            if (successBool.isEmpty()) {
                successBool = jsonObject.optString("success");
            }
            if (!successBool.isEmpty() && KSMGAMEString.Equals(successBool, "true")) {
                success = true;
            }
        }
        // levelEnd is triggered only when the key equals LevelEnd and the success value is "true".
        if (key.equals(KSMGAMEParamValues.LevelEnd) && jsonObject != null && success) {
            KSMGAMEGameEntry.RBI().levelEnd();
        }
        // Any key containing "level_" is also pushed as JSON, even when jsonObject is null.
        if (key.contains("level_")) {
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.OppoTrackMgr, "TrackJson", key, jsonObject);
        }
        if (KSMGAMEJniBase.getDelegate() != null) {
            KSMGAMEJniBase.getDelegate().onEventCount(key, bundle);
        }
        // The bundle is recycled after the delegate has used it, so nothing may read it after this
        // line.
        bundle.recycle();
    }

    /**
     * The track type defaults to 1 when jsonStr is empty. Non-empty JSON must contain the
     * TrackType key, and otherwise the JSONException goes to the caller. Example: type 4 gets only
     * the general analytics push, the "level_" push and the delegate. Types 1 and 7 also get the
     * FB event and the level-end check. Types 2, 3 and 7 also send JSON to two further tracks.
     * Types 5 and 6 go to the bundle and JSON log tracks as shown below.
     */
    public static void onTrack(final String key, final String jsonStr) throws JSONException {
        final KSMGAMEBundle bundle = KSMGAMEBundle.Create();
        int trackType = 1;
        JSONObject jsonObject = null;
        boolean success = false;
        if (!jsonStr.isEmpty()) {
            final JSONObject json = new JSONObject(jsonStr);
            jsonObject = json;
            trackType = json.getInt(KSMGAMEParamValues.TrackType);
            // Removing the type key changes jsonObject too, so neither the bundle nor any pushed
            // JSON carries the routing number.
            json.remove(KSMGAMEParamValues.TrackType);
            final Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                final String jsonKey = keys.next();
                bundle.putObject(jsonKey, json.get(jsonKey));
            }
        }
        if (trackType == 1 || trackType == 7) {
            if (KSMGAMEGameEntry.KSMGAMEFBBase() != null) {
                KSMGAMEGameEntry.KSMGAMEFBBase().onEvent(key, bundle);
            }
            // Unlike onEventCount, only "success" is read, through optBoolean, which accepts a
            // JSON true or the text "true".
            if (key.equals(KSMGAMEParamValues.LevelEnd) && jsonObject != null && jsonObject.optBoolean("success")) {
                success = true;
            }
            if (success) {
                KSMGAMEGameEntry.RBI().levelEnd();
            }
        }
        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GameAnalytics, "EventNormal", key, bundle, jsonObject);
        if (key.contains("level_")) {
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.OppoTrackMgr, "TrackJson", key, jsonObject);
        }
        if (trackType == 2 || trackType == 3) {
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.ShuShuEvent, "TrackJson", key, jsonObject);
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.DataTower, "TrackJson", key, jsonObject);
        } else if (trackType == 5) {
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.TalkingData, "LogEvent_NFBundle", key, bundle);
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.BytePlusEvent, "LogEvent_JSON", key, jsonObject);
        } else if (trackType == 6) {
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.BytePlusEvent, "LogEvent_JSON", key, jsonObject);
        } else if (trackType == 7) {
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.ShuShuEvent, "TrackJson", key, jsonObject);
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.DataTower, "TrackJson", key, jsonObject);
        }
        if (KSMGAMEJniBase.getDelegate() != null) {
            KSMGAMEJniBase.getDelegate().onEventCount(key, bundle);
        }
        // The bundle is recycled last, because the pushes and the delegate above all receive it.
        bundle.recycle();
    }

    /**
     * TrackType is read only so that its absence fails the call. Both control keys are then
     * removed, so the pushed JSON holds only the event's own properties. An empty jsonStr pushes
     * an empty action with a null object.
     */
    public static void onTrackTimer(final String key, final String jsonStr) throws JSONException {
        JSONObject jsonObject = null;
        String trackTimerAction = "";
        if (!jsonStr.isEmpty()) {
            final JSONObject json = new JSONObject(jsonStr);
            jsonObject = json;
            // The value read here is discarded; only its presence is required.
            json.getInt(KSMGAMEParamValues.TrackType);
            json.remove(KSMGAMEParamValues.TrackType);
            trackTimerAction = json.getString(KSMGAMEParamValues.TrackTimerAction);
            json.remove(KSMGAMEParamValues.TrackTimerAction);
        }
        // Both tracks get the same action, key and object.
        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.DataTower, "TrackTimerJson", trackTimerAction, key, jsonObject);
        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.ShuShuEvent, "TrackTimerJson", trackTimerAction, key, jsonObject);
    }

    /**
     * Nothing is sent until the user manager reports that properties are set. An unrecognised key
     * is ignored. Each recognised key sends the same payload to two tracks, and an empty jsonStr
     * sends null.
     */
    public static void onUserProperty(final String key, final String jsonStr) throws JSONException {
        if (KSMGAMEGameEntry.KSMGAMEUserMgr().getPropertiesSet()) {
            JSONObject properties = null;
            if (!jsonStr.isEmpty()) {
                properties = new JSONObject(jsonStr);
            }
            if (KSMGAMEString.Equals(key, "userSet")) {
                KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.ShuShuEvent, "UserPropertiesJson", properties);
                KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.DataTower, "UserPropertiesJson", properties);
            } else if (KSMGAMEString.Equals(key, "userSetOnce")) {
                KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.ShuShuEvent, "UserPropertiesOnceJson", properties);
                KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.DataTower, "UserPropertiesOnceJson", properties);
            } else if (KSMGAMEString.Equals(key, "userAdd")) {
                KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.ShuShuEvent, "UserPropertiesAddJson", properties);
                KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.DataTower, "UserPropertiesAddJson", properties);
            }  else if (KSMGAMEString.Equals(key, "userPublic")) {
                KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.ShuShuEvent, "LogActionPublicEventJson", properties);
                KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.DataTower, "LogActionPublicEventJson", properties);
            }
        }
    }

    /**
     * The property is written to the FB base when present, and it is also pushed, as name and
     * value, to the bundle log track.
     */
    public static void onEventUserProperty(final String name, final String value) {
        if (KSMGAMEGameEntry.KSMGAMEFBBase() != null) {
            KSMGAMEGameEntry.KSMGAMEFBBase().setUserProperty(name, value);
        }
        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.BytePlusEvent, "LogEvent_NFBundle", name, value);
    }

    public static void onPushRemoteConfigData(final String param) {
        // Passes the raw parameter on without parsing it.
        KSMGAMEGameEntry.KSMGAMEUserMgr().onPushRemoteConfigData(param);
    }

    public static int getVersionCode() {
        return KSMGAMEAppInfoUtil.getVersionCode();
    }

    public static String getVersion() {
        return KSMGAMEAppInfoUtil.getVersionName();
    }

    public static boolean IsPad() {
        // Decided from the current activity.
        return KSMGAMEAppInfoUtil.IsPad(KSMGAMEGameEntry.KSMGAMEActivityMgr().getActivity());
    }

    public static boolean IsDebug() {
        return KSMGAMEDebug.IsDebug();
    }

    public static String packageName() {
        return KSMGAMEAppInfoUtil.getPackageName();
    }

    public static boolean isIphoneX() {
        // Reports whether the current activity's screen has a notch, whatever the device.
        return KSMGAMEScreenUtil.hasNotchInScreen(KSMGAMEGameEntry.KSMGAMEActivityMgr().getActivity());
    }

    public static String getChannel() {
        return KSMGAMEAppInfoUtil.GetChannelId();
    }

    public static String dataTowerId() {
        return KSMGAMEAppInfoUtil.getDataTowerId();
    }

    /**
     * The built-in purchase always runs first with a fixed third argument of 0, and the delegate
     * is then told about the same id and type.
     */
    public static void toPay(final int id, final int type) {
        KSMGAMEGameEntry.KSMGAMEMorePayControl().purchaseInAppOreSubs(id, type, 0);
        if (KSMGAMEJniBase.getDelegate() != null) {
            KSMGAMEJniBase.getDelegate().toPay(id, type);
        }
    }

    /**
     * This JSON variant goes only to the purchase control and is never passed to the delegate.
     */
    public static void toPay(final String jsonStr) {
        KSMGAMEGameEntry.KSMGAMEMorePayControl().purchaseInAppOreSubs(jsonStr);
    }

    public static boolean checkAd(final int type, final String adPlaceId) {
        return KSMGAMEGameEntry.KSMGAMEAdManager().checkAd(type, adPlaceId);
    }

    public static boolean CheckConfigAd(String adPlaceId) {
        return KSMGAMEGameEntry.KSMGAMEAdManager().checkConfigAd(adPlaceId);
    }

    public static void closeAd(final int type) {
        KSMGAMEGameEntry.KSMGAMEAdManager().closeAd(type);
    }

    public static void ShowConfigAd(final String adPlaceId) {
        KSMGAMEGameEntry.KSMGAMEAdManager().showConfigAd(adPlaceId);
    }

    public static void CloseConfigAd(final String adPlaceId) {
        KSMGAMEGameEntry.KSMGAMEAdManager().closeConfigAd(adPlaceId);
    }

    public static void OnLoadConfigAd(final String adPlaceId) {
        KSMGAMEGameEntry.KSMGAMEAdManager().onLoadConfigAd(adPlaceId);
    }

    public static void onLoadAd(final int type, final String adPlaceId) {
        KSMGAMEGameEntry.KSMGAMEAdManager().onLoadAd(type, adPlaceId);
    }

    public static void showAd(final int type, final String adPlaceId) {
        // When the delegate sets IsShowAdCustomize, it alone shows the ad. Otherwise the ad
        // manager does. The two paths never both run.
        if (KSMGAMEJniBase.getDelegate() != null && KSMGAMEJniBase.getDelegate().IsShowAdCustomize) {
            KSMGAMEJniBase.getDelegate().showAD(type, adPlaceId);
        } else {
            KSMGAMEGameEntry.KSMGAMEAdManager().showAd(type, adPlaceId);
        }
    }


    public static void showAd(final int type, final String adPlaceId, final int x, final int y) {
        // Same choice as the two-argument showAd, with the position passed through.
        if (KSMGAMEJniBase.getDelegate() != null && KSMGAMEJniBase.getDelegate().IsShowAdCustomize) {
            KSMGAMEJniBase.getDelegate().showAD(type, adPlaceId, x, y);
        } else {
            KSMGAMEGameEntry.KSMGAMEAdManager().showAd(type, adPlaceId, x, y);
        }
    }

    public static boolean CheckPermission(String permission) {
        // Checked against the current activity from the activity manager.
        return KSMGAMEGameEntry.Permission().checkSelfPermission(KSMGAMEGameEntry.KSMGAMEActivityMgr().getActivity(), permission);
    }

    public static String uniqueIdentifier() {
        return KSMGAMEAppInfoUtil.GetAdvertisingId();
    }

    /**
     * Only sets the flag and logs; nothing else in this class reads InitGameFished.
     */
    public static void InitGame() {
        InitGameFished = true;
        KSMGAMEDebug.LogD("ksm_common", "InitGame");
    }

    public static void UnitySendMessage(String gameObjectName, String funcName, String message) {
        if (KSMGAMEJniBase.getDelegate() != null) {
            KSMGAMEJniBase.getDelegate().UnitySendMessage(gameObjectName, funcName, message);
        }
    }

    public static void logException(Throwable throwable) {
        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogException", throwable);
    }

    /**
     * Starts false, is set to true by InitGame, and is never reset here.
     */
    public static boolean InitGameFished = false;

}
