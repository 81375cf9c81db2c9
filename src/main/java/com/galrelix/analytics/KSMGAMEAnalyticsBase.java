/*
 * Base for analytics back ends: every event, revenue and property hook is empty here, so only the
 * hooks a subclass overrides do anything. A static session-parameter map is shared by all
 * instances. AddSessionParameter creates it on first use and DeleteSessionParameter drops it. Each
 * instance also holds an init-finished flag and a Google ad id.
 */
package com.galrelix.analytics;

import android.os.Bundle;

import com.alibaba.fastjson2.JSONObject;
import com.galrelix.adapter.KSMGAMEBaseAdapter;
import com.galrelix.analytics.model.KSMGAMEAnalyticsModel;
import com.galrelix.util.KSMGAMEBundle;

import java.util.HashMap;
import java.util.Map;

public class KSMGAMEAnalyticsBase extends KSMGAMEBaseAdapter {
    /**
     * Null until the first AddSessionParameter, so any reader must handle null.
     */
    protected static Map<String, String> mSessionParameter = null;
    protected String mGoogleAdId;
    /**
     * Stays false unless a subclass sets it. isInitFinished reads it.
     */
    protected boolean mIsInitFinished;

    public static void AddSessionParameter(String key, String value) {
        if (mSessionParameter == null) {
            mSessionParameter = new HashMap();
        }
        // A repeated key replaces the earlier value.
        mSessionParameter.put(key, value);
    }

    public static void DeleteSessionParameter() {
        if (mSessionParameter != null) {
            mSessionParameter.clear();
        }
        // Set to null after clearing, so the next AddSessionParameter starts with a fresh empty
        // map.
        mSessionParameter = null;
    }

    public boolean isInitFinished() {
        return this.mIsInitFinished;
    }

    public void onEvent(KSMGAMEAnalyticsModel model) {

    }

    public void onEvent(JSONObject jsonObject) {

    }

    public void onEvent(final String eventId) {

    }

    public void onEvent(final String eventId, final KSMGAMEBundle bundle) {

    }

    public void onEvent(final String eventId, final Bundle bundle) {

    }

    public void onEvent(final String eventId, final org.json.JSONObject params) {

    }

    public void onEvent(final String eventId, final String key, final String value) {

    }

    public void onRevenue(String currency, double amount, Object purchase) {

    }

    public void onCustomRevenue(String eventName, String purchase_data, double amount, Object purchase) {

    }

    public String getGAID() {
        return this.mGoogleAdId;
    }

    public void setUserProperty(final String name, final String value) {
    }

    public void setGlobalProperty(final String name, final Object value) {
    }
}
