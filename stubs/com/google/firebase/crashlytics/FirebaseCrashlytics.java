// Stand-in for the Firebase SDK class com.google.firebase.crashlytics.FirebaseCrashlytics (not
// served by any registry): there is no backend, so log lines and recorded exceptions go to Logcat
// (tag "FirebaseCrashlytics") while collection is enabled.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.i(TAG, "setCrashlyticsCollectionEnabled " + enabled);
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled && throwable != null) {
            Log.e(TAG, "recordException " + throwable, throwable);
        }
    }

    public void log(String message) {
        if (collectionEnabled) {
            Log.i(TAG, "log " + message);
        }
    }
}
