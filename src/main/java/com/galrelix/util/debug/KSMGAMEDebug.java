/*
 * Sends the library's diagnostic text to Android logcat, and sends exceptions and info notes to
 * crash-reporting event tracks. Most output is gated by IsDebug, which is true after
 * SetDebug(true) or when the user manager reports debug. The IsDebug2 family instead checks a
 * device system property through KSMGAMESystemPropertiesUtil and caches the answer per key. The
 * many LogD, LogW and LogToast overloads fill their unused slots with null and pass everything to
 * two protected methods, which build the text in getLogString and, for toasts, also hand it to the
 * log window. The LogStr and Log*Status helpers return null when debug is off, so no formatted
 * string is produced in that case.
 */
package com.galrelix.util.debug;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson2.JSON;
import com.galrelix.ad.KSMGAMEAdManager;
import com.galrelix.ad.KSMGAMEAdsStatus;
import com.galrelix.constant.KSMGAMECallBackStatus;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.model.KSMGAMEModelBase;
import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMEString;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class KSMGAMEDebug {
    /**
     * Set only by SetDebug. When true it turns IsDebug on regardless of the user manager, and it
     * also unlocks IsDebug1.
     */
    private static boolean mIsDebug = false;
    /**
     * These property keys are read from the config service once, when the class is first loaded,
     * so the config service must already answer by then. A key that comes back null or empty makes
     * its IsDebug2 check return false.
     */
    public static final String AD = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("LogcatAd");
    public static final String LogcatData = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("LogcatData");
    public static final String CMP = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("LogcatCMP");
    public static final String Logcat = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("LogcatShow");
    public static final String LogcatPool = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("LogcatPool");

    // Cached property results per key: 1 = enabled, 2 = disabled
    private static final Map<String, Integer> _DebugTest = new ConcurrentHashMap<>();


    public static boolean IsAdLog() {
        return IsDebug2(AD);
    }

    public static boolean IsCMP() {
        return IsDebug2(CMP);
    }

    /**
     * Returns true without asking the user manager once SetDebug(true) has run. Otherwise the
     * answer is whatever getDebug returns on each call, so it can change while the app runs.
     */
    public static boolean IsDebug() {
        return mIsDebug ? mIsDebug : KSMGAMEGameEntry.KSMGAMEUserMgr().getDebug();
    }

    /**
     * Needs both SetDebug(true) and the property. The user manager's debug flag alone does not
     * enable it: with mIsDebug false it returns false without reading the property or touching the
     * cache.
     */
    public static boolean IsDebug1(String key) {
        return mIsDebug ? IsDebug2(key) : false;
    }

    /**
     * Enabled when the system property named by key reads exactly "VERBOSE" or exactly the app's
     * package name. The result is cached for the life of the process, so a property changed later
     * is not seen. A failed read yields an empty string and is cached as disabled.
     */
    public static boolean IsDebug2(String key) {
        if (KSMGAMEString.IsNullOrEmpty(key)) {
            return false;
        }
        // Two threads that miss the cache together both read the property and both store a result;
        // the later put wins, so the race only costs an extra read.
        if (_DebugTest.containsKey(key)) {
            Integer state = _DebugTest.get(key);
            return state != null && state == 1;
        } else {
            // read starts a getprop process, which makes this branch slow. It runs once per key
            // because both outcomes are cached below.
            String data = KSMGAMESystemPropertiesUtil.read(key);
            // The comparison is case-sensitive and covers the whole first output line, so
            // "verbose" or "VERBOSE " with a trailing space stays disabled.
            if (!data.equals("VERBOSE") && !data.equals(KSMGAMEAppInfoUtil.getPackageName())) {
                _DebugTest.put(key, 2);
                return false;
            } else {
                _DebugTest.put(key, 1);
                return true;
            }
        }
    }

    public static boolean IsLogcat() {
        return IsDebug2(Logcat);
    }

    public static boolean IsLogcatData() {
        return IsDebug2(LogcatData);
    }

    public static boolean IsLogcatPool() {
        return IsDebug2(LogcatPool);
    }

    /**
     * When debug is on, status must not be null, because switching on a null enum throws
     * NullPointerException. Constants without a case fall back to the enum's toString through
     * String.valueOf.
     */
    public static String LogAdStatus(KSMGAMEAdsStatus status) {
        if (!IsDebug()) {
            return null;
        }
        switch (status) {
            case Ad_None:
                return "None";
            case Ad_Ready:
                return "Ready";
            case Ad_Show:
                return "Show";
            case Ad_Close:
                return "Close";
            case Ad_Failed:
                return "Failed";
            case Ad_Try:
                return "Try";
            case Ad_Click:
                return "Click";
            default:
                return String.valueOf(status);
        }
    }

    /**
     * Returns null when debug is off; otherwise the name comes from
     * KSMGAMEAdManager.getAdTypeName.
     */
    public static String LogAdType(int type) {
        return IsDebug() ? KSMGAMEAdManager.getAdTypeName(type) : null;
    }

    /**
     * Works like LogAdStatus: null when debug is off, a short label for each listed callback
     * status, and toString for any status not listed. A null status throws once debug is on.
     */
    public static String LogCBStatus(KSMGAMECallBackStatus status) {
        if (!IsDebug()) {
            return null;
        }
        switch (status) {
            case CALL_SUCCESS:
                return "Success";
            case CALL_FAILED:
                return "Failed";
            case CALL_SURE:
                return "Suer";
            case CALL_CANCEL:
                return "Cancel";
            case CALL_GO:
                return "Go";
            case CALL_LOAD_FAILED:
                return "LoadFailed";
            case CALL_ERROR:
                return "Error";
            case CALL_AD_SHOW:
                return "AdShow";
            case CALL_AD_CLICK:
                return "AdClick";
            case CALL_AD_LOADED:
                return "AdLoaded";
            case CALL_START:
                return "Start";
            case CALL_UPDATE:
                return "Update";
            case CALL_INVALID:
                return "Invalid";
            case CALL_SKIPPED:
                return "Skipped";
            case CALL_CLOSE:
                return "Close";
            case CALL_REQUEST_SHOW:
                return "RequestShow";
            case CALL_Revenue:
                return "Revenue";
            case CALL_AD_IMPRESSION:
                return "AdImpression";
            case CALL_AD_START_LOAD:
                return "AdStartLoad";
            case CALL_AD_COMPLETED:
                return "AdCompleted";
            case CALL_AD_DISPLAY_FAILED:
                return "AdDisplayFailed";
            case CALL_AD_SHOWED:
                return "AdShowed";
            default:
                return String.valueOf(status);
        }
    }

    /**
     * Debug-level log under the common tag. It goes through the protected LogD with every other
     * slot null and no log window, so nothing is written unless IsDebug is true.
     */
    public static void LogD(String data) {
        LogD("ksm_common", data, null, null, null, null, null, null, null, null, null, null, null, false);
    }

    public static void LogD(String tag, String data) {
        LogD(tag, data, null, null, null, null, null, null, null, null, null, null, null, false);
    }

    /**
     * Each overload from here up to twelve data parts only fills the remaining slots with null
     * before calling the protected LogD. Parts are joined with no separator, so LogD(tag, "a",
     * null, "b") logs "ab".
     */
    public static void LogD(String tag, String data_one, String data_two) {
        LogD(tag, data_one, data_two, null, null, null, null, null, null, null, null, null, null, false);
    }

    public static void LogD(String tag, String data_one, String data_two, String data_three) {
        LogD(tag, data_one, data_two, data_three, null, null, null, null, null, null, null, null, null, false);
    }

    public static void LogD(String tag, String data_one, String data_two, String data_three, String dataFour) {
        LogD(tag, data_one, data_two, data_three, dataFour, null, null, null, null, null, null, null, null, false);
    }

    public static void LogD(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, null, null, null, null, null, null, null, false);
    }

    public static void LogD(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, null, null, null, null, null, null, false);
    }

    public static void LogD(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, null, null, null, null, null, false);
    }

    public static void LogD(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven, String eight) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, null, null, null, null, false);
    }

    public static void LogD(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven, String eight, String nine) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, nine, null, null, null, false);
    }

    public static void LogD(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven, String eight, String nine, String ten) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, nine, ten, null, null, false);
    }

    public static void LogD(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven, String eight, String nine, String ten, String eleven) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, nine, ten, eleven, null, false);
    }

    public static void LogD(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven, String eight, String nine, String ten, String eleven, String twelve) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, nine, ten, eleven, twelve, false);
    }

    /**
     * Logged at error level whatever IsDebug says, prefixed with the caller's class, method and
     * line. Depth 4 is one less than LogW's 5 because this method calls getLogString directly
     * instead of through a second wrapper.
     */
    public static void LogE(String data) {
        String text = getLogString(data, null, null, null, null, null, null, null, null, null, null, null, true, 4);
        Log.e("ksm_common", text);
    }

    /**
     * Not gated by IsDebug: it writes the full stack trace to logcat and pushes the exception to
     * both event tracks. An exception whose getMessage is null produces no output at all.
     */
    public static void LogE(String tag, Exception ex) {
        if (ex != null && ex.getMessage() != null) {
            Log.e(tag, Log.getStackTraceString(ex));
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogException", ex);
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.BuglyEvent, "LogException", ex);
        }

    }

    /**
     * Same as LogE(String) but under the caller's tag. The same depth 4 applies because it too
     * calls getLogString directly.
     */
    public static void LogE(String tag, String data) {
        String text = getLogString(data, null, null, null, null, null, null, null, null, null, null, null, true, 4);
        Log.e(tag, text);
    }

    /**
     * Info-level logs are written whatever IsDebug says.
     */
    public static void LogI(String data) {
        Log.i("ksm_common", data);
    }

    public static void LogI(String tag, String data) {
        Log.i(tag, data);
    }

    /**
     * Sends the text only to the two event tracks, not to logcat, and is not gated by IsDebug.
     */
    public static void LogInfo(String nameLog) {
        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogNormal", nameLog);
        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.BuglyEvent, "LogNormal", nameLog);
    }

    /**
     * Not gated. 1 maps to the local label, 2 to the server label, and any other value, including
     * 0 or negatives, to the default label.
     */
    public static String LogSource(int source) {
        return source == 1 ? "Local data" : (source == 2 ? "Server data" : "Default value");
    }

    /**
     * The LogStr overloads return null when debug is off, so a log argument costs no formatting.
     * Java picks the overload by the argument's static type, so a Bundle or JSONObject held in an
     * Object variable goes through the JSON path below instead of its own overload.
     */
    public static String LogStr(int value) {
        return IsDebug() ? value + "" : null;
    }

    public static String LogStr(long value) {
        return IsDebug() ? String.valueOf(value) : null;
    }

    public static String LogStr(Bundle value) {
        return IsDebug() && value != null ? String.valueOf(value) : null;
    }

    public static String LogStr(KSMGAMEModelBase value) {
        return IsDebug() && value != null ? value.toString() : null;
    }

    public static String LogStr(Long value) {
        return IsDebug() && value != null ? Long.toString(value) : null;
    }

    /**
     * Serializes with fastjson2 instead of calling toString, for values that have no more specific
     * overload. Null input returns null.
     */
    public static String LogStr(Object value) {
        return IsDebug() && value != null ? JSON.toJSONString(value) : null;
    }

    public static String LogStr(JSONObject value) {
        return IsDebug() && value != null ? value.toString() : null;
    }

    public static String LogStr(boolean value) {
        return IsDebug() ? Boolean.toString(value) : null;
    }

    /**
     * Same gate as LogStr(Object), but uses the value's own toString instead of JSON
     * serialization.
     */
    public static String LogToStr(Object value) {
        return IsDebug() && value != null ? value.toString() : null;
    }

    /**
     * Like LogD, but it also passes the text to KSMGAMEGameEntry.showLogWindowManager. The
     * overloads take two to eleven data parts, and nothing happens when IsDebug is false.
     */
    public static void LogToast(String tag, String data_one, String data_two) {
        LogD(tag, data_one, data_two, null, null, null, null, null, null, null, null, null, null, true);
    }

    public static void LogToast(String tag, String data_one, String data_two, String data_three) {
        LogD(tag, data_one, data_two, data_three, null, null, null, null, null, null, null, null, null, true);
    }

    public static void LogToast(String tag, String data_one, String data_two, String data_three, String dataFour) {
        LogD(tag, data_one, data_two, data_three, dataFour, null, null, null, null, null, null, null, null, true);
    }

    public static void LogToast(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, null, null, null, null, null, null, null, true);
    }

    public static void LogToast(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, null, null, null, null, null, null, true);
    }

    public static void LogToast(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, null, null, null, null, null, true);
    }

    public static void LogToast(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven, String eight) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, null, null, null, null, true);
    }

    public static void LogToast(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven, String eight, String nine) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, nine, null, null, null, true);
    }

    public static void LogToast(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven, String eight, String nine, String ten) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, nine, ten, null, null, true);
    }

    public static void LogToast(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven, String eight, String nine, String ten, String eleven) {
        LogD(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, nine, ten, eleven, null, true);
    }

    /**
     * The single-string verbose and warning forms skip getLogString, so their lines carry no
     * caller prefix.
     */
    public static void LogV(String data) {
        if (IsDebug()) {
            Log.v("ksm_common", data);
        }

    }

    public static void LogW(String data) {
        if (IsDebug()) {
            Log.w("ksm_common", data);
        }

    }

    public static void LogW(String tag, String data) {
        if (IsDebug()) {
            Log.w(tag, data);
        }

    }

    /**
     * These overloads fill in null up to eleven parts and reach the protected LogW, which, unlike
     * the two-argument form, prefixes the caller's location.
     */
    public static void LogW(String tag, String data_one, String data_two) {
        LogW(tag, data_one, data_two, null, null, null, null, null, null, null, null, null);
    }

    public static void LogW(String tag, String data_one, String data_two, String data_three) {
        LogW(tag, data_one, data_two, data_three, null, null, null, null, null, null, null, null);
    }

    public static void LogW(String tag, String data_one, String data_two, String data_three, String dataFour) {
        LogW(tag, data_one, data_two, data_three, dataFour, null, null, null, null, null, null, null);
    }

    public static void LogW(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive) {
        LogW(tag, data_one, data_two, data_three, dataFour, dataFive, null, null, null, null, null, null);
    }

    public static void LogW(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix) {
        LogW(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, null, null, null, null, null);
    }

    public static void LogW(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven) {
        LogW(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, null, null, null, null);
    }

    public static void LogW(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven, String eight) {
        LogW(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, null, null, null);
    }

    public static void LogW(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven, String eight, String nine) {
        LogW(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, nine, null, null);
    }

    public static void LogW(String tag, String data_one, String data_two, String data_three, String dataFour, String dataFive, String dataSix, String dataSeven, String eight, String nine, String ten) {
        LogW(tag, data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, nine, ten, null);
    }

    /**
     * Passing false does not force debug off; IsDebug then falls back to the user manager.
     */
    public static void SetDebug(boolean isDebug) {
        mIsDebug = isDebug;
    }

    /**
     * Every public LogD and LogToast ends here. The text is built only when IsDebug is true, so a
     * disabled call costs just that check.
     */
    protected static void LogD(
            String tag,
            String data_one,
            String data_two,
            String data_three,
            String dataFour,
            String dataFive,
            String dataSix,
            String dataSeven,
            String eight,
            String nine,
            String ten,
            String eleven,
            String twelve,
            boolean showWindow) {
        if (IsDebug()) {
            // Passing false means no caller prefix, so depth 5 is unused here and debug lines
            // carry only the joined parts.
            String data = getLogString(data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, nine, ten, eleven, twelve, false, 5);
            Log.d(tag, data);
            if (showWindow) {
                // Only LogToast sets showWindow; the window receives the same text that was
                // written to logcat.
                KSMGAMEGameEntry.showLogWindowManager(tag, data);
            }
        }

    }

    protected static void LogW(
            String tag,
            String data_one,
            String data_two,
            String data_three,
            String dataFour,
            String dataFive,
            String dataSix,
            String dataSeven,
            String eight,
            String nine,
            String ten,
            String eleven) {
        if (IsDebug()) {
            // Passing true adds the caller prefix. Depth 5 counts this method and the public LogW
            // overload above it, one more frame than LogE has.
            String data = getLogString(data_one, data_two, data_three, dataFour, dataFive, dataSix, dataSeven, eight, nine, ten, eleven, null, true, 5);
            Log.w(tag, data);
        }

    }

    /**
     * depth is the stack index of the frame printed as the caller's location. It depends on how
     * many calls sit between the real caller and getStackTrace, so adding or removing a wrapper
     * level reports a different frame. It must be smaller than the stack depth, or the array
     * access throws.
     */
    protected static String getLogString(
            String data_one,
            String data_two,
            String data_three,
            String dataFour,
            String dataFive,
            String dataSix,
            String dataSeven,
            String eight,
            String nine,
            String ten,
            String eleven,
            String twelve,
            boolean isOpenLogcatData,
            int depth) {
        // The builder is cleared first because every append below and the final toString go
        // through KSMGAMEString.StringBuilder(), which this method treats as one reused builder.
        // Without the clear, text left from an earlier call would lead the result.
        KSMGAMEString.StringBuilder().setLength(0);
        if (isOpenLogcatData) {
            // Prefix with the caller's class, method and line, taken from the stack at the given depth
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StackTraceElement caller = stackTrace[depth];
            String className = caller.getClassName();
            String methodName = caller.getMethodName();
            int lineNumber = caller.getLineNumber();
            KSMGAMEString.StringBuilder().append(className);
            KSMGAMEString.StringBuilder().append(".");
            KSMGAMEString.StringBuilder().append(methodName);
            KSMGAMEString.StringBuilder().append("line:");
            KSMGAMEString.StringBuilder().append(lineNumber);
            KSMGAMEString.StringBuilder().append("\n");
        }

        // The first part is appended without a check, so a null first part appears as the text
        // "null". Later parts are skipped when null or empty.
        KSMGAMEString.StringBuilder().append(data_one);
        if (data_two != null && !data_two.isEmpty()) {
            KSMGAMEString.StringBuilder().append(data_two);
        }
        if (data_three != null && !data_three.isEmpty()) {
            KSMGAMEString.StringBuilder().append(data_three);
        }
        if (dataFour != null && !dataFour.isEmpty()) {
            KSMGAMEString.StringBuilder().append(dataFour);
        }
        if (dataFive != null && !dataFive.isEmpty()) {
            KSMGAMEString.StringBuilder().append(dataFive);
        }
        if (dataSix != null && !dataSix.isEmpty()) {
            KSMGAMEString.StringBuilder().append(dataSix);
        }
        if (dataSeven != null && !dataSeven.isEmpty()) {
            KSMGAMEString.StringBuilder().append(dataSeven);
        }
        if (eight != null && !eight.isEmpty()) {
            KSMGAMEString.StringBuilder().append(eight);
        }
        if (nine != null && !nine.isEmpty()) {
            KSMGAMEString.StringBuilder().append(nine);
        }
        if (ten != null && !ten.isEmpty()) {
            KSMGAMEString.StringBuilder().append(ten);
        }
        if (eleven != null && !eleven.isEmpty()) {
            KSMGAMEString.StringBuilder().append(eleven);
        }
        if (twelve != null && !twelve.isEmpty()) {
            KSMGAMEString.StringBuilder().append(twelve);
        }
        // toString copies the current contents, so the returned string is unaffected when the
        // builder is cleared on the next call.
        return KSMGAMEString.StringBuilder().toString();
    }
}
