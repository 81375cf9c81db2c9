// Stand-in for the Firebase SDK class com.google.firebase.remoteconfig.FirebaseRemoteConfig (not
// served by any registry): the backend can't be had. Defaults come from the XML resource given to
// setDefaultsAsync (<defaultsMap><entry><key/><value/></entry>...</defaultsMap>, read through the
// FirebaseApp's context); the "console" is a JSON object file (key -> value) named by the system
// property firebase.remoteconfig.file, read by fetchAndActivate. Active values overlay the defaults.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final String FILE_PROPERTY = "firebase.remoteconfig.file";
    private static final int SOURCE_STATIC = 0;
    private static final int SOURCE_DEFAULT = 1;
    private static final int SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    /** Fetched but not yet activated values; null when there are none. */
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final List<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();

    /** A defaults resource given before the FirebaseApp had a context; read at the next use. */
    private int pendingDefaultsResId;
    private TaskCompletionSource<Void> pendingDefaultsTask;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        Log.d(TAG, "settings " + settings);
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with those of the XML resource. */
    public synchronized Task<Void> setDefaultsAsync(int xmlResId) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (pendingDefaultsTask != null) {
            pendingDefaultsTask.trySetException(new IllegalStateException("replaced by a later setDefaultsAsync"));
        }
        pendingDefaultsResId = xmlResId;
        pendingDefaultsTask = source;
        loadPendingDefaults();
        return source.getTask();
    }

    private void loadPendingDefaults() {
        if (pendingDefaultsTask == null) {
            return;
        }
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == null) {
            return; // no context yet: tried again at the next use
        }
        TaskCompletionSource<Void> source = pendingDefaultsTask;
        int resId = pendingDefaultsResId;
        pendingDefaultsTask = null;
        pendingDefaultsResId = 0;
        try {
            Map<String, String> values = readDefaults(app.getApplicationContext(), resId);
            defaults.clear();
            defaults.putAll(values);
            Log.d(TAG, "defaults " + values.size() + " keys");
            source.setResult(null);
        } catch (Exception e) {
            Log.e(TAG, "cannot read defaults resource " + resId, e);
            source.setException(e);
        }
    }

    private static Map<String, String> readDefaults(Context context, int resId) throws Exception {
        Map<String, String> values = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key, value != null ? value : "");
                    }
                    tag = null;
                }
            }
        } finally {
            parser.close();
        }
        return values;
    }

    /** Reads the console file (when the property is set) and activates it. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> values;
        try {
            values = readConsoleFile();
        } catch (Exception e) {
            Log.w(TAG, "fetch failed: " + e);
            return Tasks.forException(new FirebaseRemoteConfigException("fetch failed: " + e.getMessage(), e));
        }
        synchronized (this) {
            loadPendingDefaults();
            fetched = values;
        }
        return activate();
    }

    /** Makes the last fetched values active; true when that changed the active values. */
    public synchronized Task<Boolean> activate() {
        loadPendingDefaults();
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        fetched = null;
        Log.d(TAG, "activated " + active.size() + " remote keys, changed=" + changed);
        return Tasks.forResult(changed);
    }

    private static Map<String, String> readConsoleFile() throws Exception {
        Map<String, String> values = new HashMap<>();
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return values;
        }
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        JSONObject json = new JSONObject(text);
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = json.get(key);
            if (value != JSONObject.NULL) {
                values.put(key, String.valueOf(value));
            }
        }
        return values;
    }

    public synchronized ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }

    private synchronized FirebaseRemoteConfigValue value(String key) {
        loadPendingDefaults();
        String remote = active.get(key);
        if (remote != null) {
            return new FirebaseRemoteConfigValue(remote, SOURCE_REMOTE);
        }
        String def = defaults.get(key);
        if (def != null) {
            return new FirebaseRemoteConfigValue(def, SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValue("", SOURCE_STATIC);
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        loadPendingDefaults();
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : defaults.keySet()) {
            all.put(key, value(key));
        }
        for (String key : active.keySet()) {
            all.put(key, value(key));
        }
        return all;
    }

    public String getString(String key) {
        return value(key).asString();
    }

    /** The active value, else the default, when it reads as a whole number; else 0. */
    public synchronized long getLong(String key) {
        loadPendingDefaults();
        for (String text : new String[]{active.get(key), defaults.get(key)}) {
            if (text != null) {
                try {
                    return Long.parseLong(text.trim());
                } catch (NumberFormatException ignored) {
                    // not a long: try the next source
                }
            }
        }
        return 0L;
    }

    /** The active value, else the default, when it reads as a number; else 0. */
    public synchronized double getDouble(String key) {
        loadPendingDefaults();
        for (String text : new String[]{active.get(key), defaults.get(key)}) {
            if (text != null) {
                try {
                    return Double.parseDouble(text.trim());
                } catch (NumberFormatException ignored) {
                    // not a number: try the next source
                }
            }
        }
        return 0.0;
    }

    /** The active value, else the default, when it reads as a boolean (1/true/t/yes/y/on or 0/false/f/no/n/off); else false. */
    public synchronized boolean getBoolean(String key) {
        loadPendingDefaults();
        for (String text : new String[]{active.get(key), defaults.get(key)}) {
            if (text != null) {
                switch (text.trim().toLowerCase(java.util.Locale.ROOT)) {
                    case "1": case "true": case "t": case "yes": case "y": case "on":
                        return true;
                    case "0": case "false": case "f": case "no": case "n": case "off": case "":
                        return false;
                    default:
                        break; // not a boolean: try the next source
                }
            }
        }
        return false;
    }
}
