/*
 * Remote-value lookup hooks for an analytics back end. Unless overridden, they return the given
 * default, or 0, an empty string, or 0.0. The static Get* helpers take the instance from
 * KSMGAMEGameEntry.Adapter().getFBBase() and delegate to it, and return the same defaults when it
 * is null.
 */
package com.galrelix.analytics;

import com.galrelix.ad.data.KSMGAMEAdInfo;
import com.galrelix.entry.KSMGAMEGameEntry;

public class KSMGAMEFBBase extends KSMGAMEAnalyticsBase {
    public long getLongValue(final String key) {
        // Delegates with default 0, so an override of the two-argument form serves both forms.
        return getLongValue(key, 0);
    }

    public static long GetLongValue(final String key) {
        return GetLongValue(key, 0);
    }

    public long getLongValue(final String key, final long def) {
        return def;
    }

    /**
     * Only the getFBBase result is null-checked, so Adapter() must return an object.
     */
    public static long GetLongValue(final String key, final long def) {
        KSMGAMEFBBase fbBase = KSMGAMEGameEntry.Adapter().getFBBase();
        if (fbBase != null) {
            return fbBase.getLongValue(key, def);
        }
        return def;
    }

    public String getStrValue(final String key) {
        return "";
    }

    public static String GetStrValue(final String key) {
        KSMGAMEFBBase fbBase = KSMGAMEGameEntry.Adapter().getFBBase();
        if (fbBase != null) {
            return fbBase.getStrValue(key);
        }
        return "";
    }

    public double getDouble(final String key) {
        return 0.0;
    }

    public static double GetDouble(final String key) {
        KSMGAMEFBBase fbBase = KSMGAMEGameEntry.Adapter().getFBBase();
        if (fbBase != null) {
            return fbBase.getDouble(key);
        }
        return 0.0;
    }

    /**
     * The consent, CMP and ad hooks do nothing unless overridden.
     */
    public void setConsent(){}

    public void analyticsCMP() {}

    public void analyticsAdTaiChi(KSMGAMEAdInfo adInfo) {}
}
