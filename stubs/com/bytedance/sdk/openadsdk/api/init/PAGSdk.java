// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.api.init.PAGSdk (not served by any public registry):
// init() always succeeds (isInitSuccess() turns true and success() is called, posted to the main looper);
// setAdRevenue logs the JSON with android.util.Log.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class PAGSdk {
    private static final String TAG = "PAGSdk";
    private static volatile boolean initSuccess;

    private PAGSdk() {
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static String getSDKVersion() {
        return "0.0.0-stub";
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        Log.i(TAG, "init appId=" + config.appId + " appIcon=" + config.appIcon + " debugLog=" + config.debugLog);
        new Handler(Looper.getMainLooper()).post(() -> {
            initSuccess = true;
            if (callback != null) {
                callback.success();
            }
        });
    }

    public static void setAdRevenue(JSONObject adRevenue) {
        Log.i(TAG, "setAdRevenue " + adRevenue);
    }
}
