// Stand-in for the Firebase SDK class com.google.firebase.analytics.FirebaseAnalytics (not served by
// any registry): there is no backend, so events, user properties and consent go to Logcat
// (tag "FirebaseAnalytics"), one line each with the event name and the Bundle's contents.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;
    private Bundle defaultEventParameters;

    public enum ConsentType {
        ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }

    public static class Param {
        public static final String ITEM_NAME = "item_name";
    }

    public static class Event {
        public static final String VIEW_ITEM = "view_item";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs the event with the default event parameters merged under its own parameters. */
    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        Bundle all = new Bundle();
        if (defaultEventParameters != null) {
            all.putAll(defaultEventParameters);
        }
        if (params != null) {
            all.putAll(params);
        }
        Log.i(TAG, "logEvent " + name + " " + bundleToString(all));
    }

    public void setUserProperty(String name, String value) {
        if (!collectionEnabled) {
            return;
        }
        Log.i(TAG, "setUserProperty " + name + "=" + value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.i(TAG, "setAnalyticsCollectionEnabled " + enabled);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consent) {
        Log.i(TAG, "setConsent " + consent);
    }

    /** Replaces the parameters added to every later event; null clears them. */
    public void setDefaultEventParameters(Bundle params) {
        defaultEventParameters = params == null ? null : new Bundle(params);
        Log.i(TAG, "setDefaultEventParameters " + bundleToString(params));
    }

    @SuppressWarnings("deprecation")
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : new TreeSet<>(bundle.keySet())) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }
}
