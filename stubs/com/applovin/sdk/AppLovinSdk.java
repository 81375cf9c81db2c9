// Stand-in for the AppLovin MAX SDK class com.applovin.sdk.AppLovinSdk (not served by any registry):
// one instance per process; initialize() always succeeds and calls back on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * One process-wide instance whose initialize() never fails and whose debugger call only logs.
 */
public class AppLovinSdk {
    private static final String TAG = "AppLovinSdk";
    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    private volatile boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Makes no network call: it posts success with the fixed configuration to the main looper,
     * where the real SDK first fetches its configuration from AppLovin's servers.
     */
    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        Log.i(TAG, "initialize sdkKey=" + config.sdkKey + " mediationProvider=" + config.mediationProvider
                + " segments=" + config.segmentCollection + " package=" + context.getPackageName());
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(configuration);
            }
        });
    }

    /**
     * Only logs a line, unlike the real SDK, which opens its Mediation Debugger screen.
     */
    public void showMediationDebugger() {
        Log.i(TAG, "showMediationDebugger (no debugger in the stand-in)");
    }
}
