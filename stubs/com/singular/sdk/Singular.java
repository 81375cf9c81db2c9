// Stand-in for the Singular SDK class com.singular.sdk.Singular (not served by any registry): there
// is no backend, so events and revenue go to Logcat (tag "Singular"). init keeps the config; a deep
// link is the link intent's data URI (passthrough = its "_p" query parameter, not deferred) and
// device attribution is the JSON object in the system property singular.attribution; both are
// handed to the config's callbacks on the main looper after init.
package com.singular.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Singular {
    private static final String TAG = "Singular";
    private static final String ATTRIBUTION_PROPERTY = "singular.attribution";

    private static SingularConfig config;
    /**
     * Nothing in this stub sets this to true, so send never drops a call because of it; in the
     * Singular SDK, stopAllTracking stops tracking until resumeAllTracking.
     */
    private static boolean trackingStopped;

    private Singular() {
    }

    public static boolean init(Context context, SingularConfig singularConfig) {
        if (context == null || singularConfig == null) {
            Log.e(TAG, "init: context or config is null");
            return false;
        }
        synchronized (Singular.class) {
            config = singularConfig;
        }
        Log.i(TAG, "init " + singularConfig);
        Handler main = new Handler(Looper.getMainLooper());

        SingularLinkHandler linkHandler = singularConfig.linkHandler;
        Uri data = singularConfig.linkIntent != null ? singularConfig.linkIntent.getData() : null;
        if (linkHandler != null && data != null) {
            String passthrough = data.isHierarchical() ? data.getQueryParameter("_p") : null;
            // The link is handed on as it stands and shortLinkTimeoutSec goes unused, unlike the
            // Singular SDK, which resolves short links over the network within that timeout.
            SingularLinkParams params = new SingularLinkParams(data.toString(), passthrough, false);
            Log.i(TAG, "deep link " + params);
            main.post(() -> linkHandler.onResolved(params));
        }

        SingularDeviceAttributionHandler attributionHandler = singularConfig.attributionHandler;
        String attribution = System.getProperty(ATTRIBUTION_PROPERTY);
        if (attributionHandler != null && attribution != null && !attribution.isEmpty()) {
            try {
                Map<String, Object> info = toMap(new JSONObject(attribution));
                Log.i(TAG, "device attribution " + info);
                main.post(() -> attributionHandler.onDeviceAttributionInfoReceived(info));
            } catch (JSONException e) {
                Log.e(TAG, "bad " + ATTRIBUTION_PROPERTY + ": " + e.getMessage());
            }
        }
        return true;
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, plain(json.get(key)));
        }
        return map;
    }

    private static Object plain(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    public static synchronized boolean isAllTrackingStopped() {
        return trackingStopped;
    }

    public static synchronized void resumeAllTracking() {
        trackingStopped = false;
        Log.i(TAG, "resumeAllTracking");
    }

    public static boolean event(String name) {
        return send("event " + name);
    }

    public static boolean eventJSON(String name, JSONObject args) {
        return send("event " + name + " " + (args != null ? args : new JSONObject()));
    }

    public static boolean revenue(String currency, double amount, Object purchase) {
        return send("revenue " + currency + " " + amount + " purchase=" + purchase);
    }

    public static boolean customRevenue(String eventName, String currency, double amount, Object purchase) {
        return send("customRevenue " + eventName + " " + currency + " " + amount + " purchase=" + purchase);
    }

    public static boolean adRevenue(SingularAdData adData) {
        if (adData == null) {
            return false;
        }
        return send("adRevenue " + adData);
    }

    /** Logs the call with the global properties, once init has run and tracking is on. */
    private static synchronized boolean send(String line) {
        if (config == null) {
            Log.w(TAG, "not initialised, dropped: " + line);
            return false;
        }
        if (trackingStopped) {
            Log.w(TAG, "tracking stopped, dropped: " + line);
            return false;
        }
        Log.i(TAG, line + " global=" + config.globalProperties);
        return true;
    }
}
