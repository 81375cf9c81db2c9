// Stand-in for the ThinkingData SDK class cn.thinkingdata.analytics.TDAnalytics (not served by any
// registry): there is no backend, so after init every event and user-property call goes to Logcat
// (tag "ThinkingData") with its JSON. Events carry the super properties, the dynamic super
// properties and, after timeEvent, "#duration" in seconds. The device id is generated once and kept
// in the app's shared preferences.
package cn.thinkingdata.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class TDAnalytics {
    private static final String TAG = "ThinkingData";
    private static final String PREFS = "thinkingdata_standin";

    private static TDConfig config;
    private static String deviceId = "";
    private static boolean logEnabled;
    private static final JSONObject superProperties = new JSONObject();
    private static TDDynamicSuperPropertiesHandler dynamicSuperProperties;
    private static final Map<String, Long> timedEvents = new HashMap<>();

    private TDAnalytics() {
    }

    /** The device's region (country code), as the SDK reports it before init. */
    public static String getLocalRegion() {
        return Locale.getDefault().getCountry();
    }

    public static synchronized void init(TDConfig tdConfig) {
        if (tdConfig == null) {
            Log.w(TAG, "init: config is null");
            return;
        }
        config = tdConfig;
        deviceId = loadDeviceId(tdConfig.context);
        Log.i(TAG, "init " + tdConfig + " deviceId=" + deviceId);
    }

    private static String loadDeviceId(Context context) {
        if (context == null) {
            return UUID.randomUUID().toString();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** "" until init has run. */
    public static synchronized String getDeviceId() {
        return deviceId;
    }

    /**
     * In the ThinkingData SDK this turns on automatic collection of the given event types. This
     * stub collects nothing and only logs the types when enableLog(true) has been called.
     */
    public static synchronized void enableAutoTrack(int types) {
        if (logEnabled) {
            Log.d(TAG, "enableAutoTrack " + types);
        }
    }

    /**
     * The SDK starts tracking fragment page views here. This stub tracks none and only logs the
     * call when logging is enabled.
     */
    public static synchronized void trackFragmentAppViewScreen() {
        if (logEnabled) {
            Log.d(TAG, "trackFragmentAppViewScreen");
        }
    }

    /** Turns the SDK's own step logs on or off; event lines are always written. */
    public static synchronized void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public static synchronized void setDynamicSuperProperties(TDDynamicSuperPropertiesHandler handler) {
        dynamicSuperProperties = handler;
    }

    public static void track(String eventName) {
        track(eventName, null);
    }

    public static synchronized void track(String eventName, JSONObject properties) {
        if (!initialised("track " + eventName)) {
            return;
        }
        JSONObject event = new JSONObject();
        merge(event, superProperties);
        if (dynamicSuperProperties != null) {
            try {
                merge(event, dynamicSuperProperties.getDynamicSuperProperties());
            } catch (RuntimeException e) {
                Log.w(TAG, "dynamic super properties failed", e);
            }
        }
        merge(event, properties);
        Long start = timedEvents.remove(eventName);
        if (start != null) {
            put(event, "#duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
        }
        Log.i(TAG, "track " + eventName + " " + event);
    }

    /** Starts the clock for the event; its next track carries "#duration". */
    public static synchronized void timeEvent(String eventName) {
        if (!initialised("timeEvent " + eventName)) {
            return;
        }
        timedEvents.put(eventName, SystemClock.elapsedRealtime());
        Log.i(TAG, "timeEvent " + eventName);
    }

    public static synchronized void userSet(JSONObject properties) {
        userCall("userSet", properties);
    }

    public static synchronized void userSetOnce(JSONObject properties) {
        userCall("userSetOnce", properties);
    }

    public static synchronized void userAdd(JSONObject properties) {
        userCall("userAdd", properties);
    }

    public static synchronized void userUnset(String... propertyNames) {
        if (initialised("userUnset")) {
            Log.i(TAG, "userUnset " + Arrays.toString(propertyNames));
        }
    }

    public static synchronized void userDelete() {
        if (initialised("userDelete")) {
            Log.i(TAG, "userDelete");
        }
    }

    /** Merges into the stored super properties. */
    public static synchronized void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
        Log.i(TAG, "setSuperProperties " + superProperties);
    }

    public static synchronized void clearSuperProperties() {
        for (Iterator<String> it = superProperties.keys(); it.hasNext(); ) {
            it.next();
            it.remove();
        }
        Log.i(TAG, "clearSuperProperties");
    }

    public static synchronized void unsetSuperProperty(String name) {
        superProperties.remove(name);
        Log.i(TAG, "unsetSuperProperty " + name);
    }

    private static void userCall(String name, JSONObject properties) {
        if (initialised(name)) {
            Log.i(TAG, name + " " + (properties != null ? properties : new JSONObject()));
        }
    }

    private static boolean initialised(String call) {
        if (config == null) {
            Log.w(TAG, "not initialised, dropped: " + call);
            return false;
        }
        return true;
    }

    private static void merge(JSONObject target, JSONObject source) {
        if (source == null) {
            return;
        }
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String key = it.next();
            put(target, key, source.opt(key));
        }
    }

    private static void put(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "bad property " + key + ": " + e.getMessage());
        }
    }
}
