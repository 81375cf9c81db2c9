/*
 * Registry of SDK adapters keyed by string and held in a concurrent map. Adapters arrive through
 * addAdapters or initPush. Typed getters look one up by key, cast it to the ad, analytics, adjust,
 * FB, GA or pay base, and return null when the key is absent. getFBBase and getPayBase cache their
 * first non-null result. The init methods ask KSMGAMEFactory for the getInstance result of a named
 * class.
 */
package com.galrelix.adapter;

import android.app.Activity;

import com.galrelix.ad.base.KSMGAMEAdBase;
import com.galrelix.analytics.KSMGAMEAdjustBase;
import com.galrelix.analytics.KSMGAMEAnalyticsBase;
import com.galrelix.analytics.KSMGAMEFBBase;
import com.galrelix.analytics.KSMGAMEGABase;
import com.galrelix.pay.KSMGAMEPayBase;
import com.galrelix.util.KSMGAMEFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KSMGAMEAdapterManager {

    private final ConcurrentHashMap<String, KSMGAMEBaseAdapter> mBaseAdapters = new ConcurrentHashMap<String, KSMGAMEBaseAdapter>() {
    };

    /**
     * Name of the static method passed to KSMGAMEFactory for every class looked up by name.
     */
    String staticMethodName = "getInstance";

    KSMGAMEPayBase mPayBase;

    KSMGAMEFBBase mFBBase;

    public KSMGAMEAdapterManager() {
    }

    public KSMGAMEAnalyticsBase analyticsBase(String key) {
        // The cast throws ClassCastException if the adapter stored under the key is not an
        // analytics base.
        if (mBaseAdapters.containsKey(key)) {
            return (KSMGAMEAnalyticsBase) mBaseAdapters.get(key);
        }
        return null;
    }

    public boolean checkLocationMgr() {

        // True only when the factory returns a non-null instance for the location manager class.
        return KSMGAMEFactory.GetInstanceMethod("com.galrelix.location.LocationMgr", staticMethodName) != null;
    }

public KSMGAMEAdBase getAdBase(String key) {
        if (mBaseAdapters.containsKey(key)) {
            return (KSMGAMEAdBase) mBaseAdapters.get(key);
        }
        return null;
    }

    public KSMGAMEAdjustBase getAdJustBase(String key) {
        if (mBaseAdapters.containsKey(key)) {
            return (KSMGAMEAdjustBase) mBaseAdapters.get(key);
        }
        return null;
    }

    public KSMGAMEBaseAdapter getBase(String key) {
        if (mBaseAdapters.containsKey(key)) {
            return mBaseAdapters.get(key);
        }
        return null;
    }

    public Map<String, KSMGAMEBaseAdapter> getBaseAdapters() {
        // Returns the live map, not a copy, so callers can add or remove adapters directly.
        return mBaseAdapters;
    }

    public KSMGAMEFBBase getFBBase() {
        // Cached once found. While ksm_firebase is absent, the lookup repeats on each call; once
        // cached, a later replacement under that key is not seen.
        if (mFBBase == null) {
            mFBBase = getFBBase("ksm_firebase");
        }
        return mFBBase;
    }

    public KSMGAMEFBBase getFBBase(String key) {
        if (mBaseAdapters.containsKey(key)) {
            return (KSMGAMEFBBase) mBaseAdapters.get(key);
        }
        return null;
    }

    public KSMGAMEGABase getGABase(String key) {
        if (mBaseAdapters.containsKey(key)) {
            return (KSMGAMEGABase) mBaseAdapters.get(key);
        }
        return null;
    }

    public KSMGAMEPayBase getPayBase() {
        // The first present key in this order wins; with both Google and Amazon adapters
        // registered, Google is used with mPayLibIdx 2. If none is present, null is returned and
        // the search runs again on the next call.
        if (mPayBase == null) {
            if (mBaseAdapters.containsKey("ksm_google_pay")) {
                mPayBase = (KSMGAMEPayBase) mBaseAdapters.get("ksm_google_pay");
                mPayBase.mPayLibIdx = 2;
            } else if (mBaseAdapters.containsKey("ksm_amazon_appstrore")) {
                mPayBase = (KSMGAMEPayBase) mBaseAdapters.get("ksm_amazon_appstrore");
                mPayBase.mPayLibIdx = 3;
            } else if (mBaseAdapters.containsKey("ksm_ru_store_pay")) {
                mPayBase = (KSMGAMEPayBase) mBaseAdapters.get("ksm_ru_store_pay");
                mPayBase.mPayLibIdx = 4;
            }else if (mBaseAdapters.containsKey("ksm_xsolla_pay")) {
                mPayBase = (KSMGAMEPayBase) mBaseAdapters.get("ksm_xsolla_pay");
                mPayBase.mPayLibIdx = 4;
            }
        }
        return mPayBase;
    }


    /**
     * Does nothing with the Activity.
     */
    public void init(Activity ac) {
    }

    public void initBytePlus() {

        // The returned instance is discarded; only the getInstance call takes effect.
        KSMGAMEFactory.GetInstanceMethod("com.galrelix.byteplus.BytePlusMgr", staticMethodName);
    }

    public void initGooglePlayCoreManager() {

        KSMGAMEFactory.GetInstanceMethod("com.galrelix.google.KSMGAMEGooglePlayCoreMgr", staticMethodName);
    }

    public void initPush() {
        KSMGAMEBaseAdapter adapter = KSMGAMEFactory.GetInstanceMethod("com.push.service.LocalNotification", staticMethodName);
        // Registered only when the factory returns an instance, so a missing notification class
        // leaves the map unchanged.
        if (adapter != null) {
            mBaseAdapters.put("ksm_localNotification", adapter);
        }
    }

    public void addAdapters(String key, KSMGAMEBaseAdapter adapter) {
        // Replaces any adapter already under the key, but a cached FB or pay base is not updated.
        // A null key or adapter makes ConcurrentHashMap throw NullPointerException.
        mBaseAdapters.put(key, adapter);
    }

}
