/*
 * A tracking interface for an event and user-profile back end. Every method is empty here and does
 * nothing unless a subclass overrides it. The methods cover event tracking with several payload
 * types and timed events (start, pause, resume, end). They also cover user profile updates (set,
 * add, unset, set-once, delete), dynamic and static common properties, and purchase and
 * subscription reports.
 */
package com.galrelix.analytics;

import android.os.Bundle;

import com.galrelix.model.KSMGAMEModelBase;
import com.galrelix.util.KSMGAMEBundle;

import org.json.JSONObject;

public class KSMGAMETrackDataBase extends KSMGAMEAnalyticsBase {
    public void track(final String eventId) {

    }

    public void track(final String eventId, final Bundle bundle) {

    }

    /**
     * This JSONObject is org.json, not the fastjson2 type used in the base class.
     */
    public void track(final String eventId, final JSONObject properties) {

    }

    public void track(final String eventId, final KSMGAMEBundle bundle) {

    }

    public void track(final String eventId, final KSMGAMEModelBase bundle) {

    }

    /**
     * The timer hooks share one eventId from start to end. Only trackTimerEnd takes properties.
     */
    public void trackTimerStart(final String eventId) {

    }

    public void trackTimerPause(final String eventId) {

    }

    public void trackTimerResume(final String eventId) {

    }

    public void trackTimerEnd(final String eventId, JSONObject properties) {

    }

    public void userSet() {
    }

    public void userSet(final String key, final Object value) {
    }

    public void userAdd(final Bundle bundle) {}

    public void userAdd(JSONObject properties) {}

    /**
     * Varargs form. A call with exactly one String resolves to the single-key userUnset(String),
     * because Java prefers the non-varargs overload.
     */
    public void userUnset(String... keys) {}

    public void userUnset(final String key) {}

    public void userSetOnce(KSMGAMEModelBase bundle) {

    }

    public void userSetOnce(KSMGAMEBundle params) {

    }

    public void userSetOnce(JSONObject properties) {
    }

    public void userDelete() {}

    public void clearDynamicCommonProperties() {}

    public void setDynamicCommonProperties() {

    }

    public void setDynamicCommonProperties(final String key, final Object value) {
    }

    public void setDynamicCommonProperties(JSONObject properties) {}

    public void clearStaticCommonProperties() {}

    public void setStaticCommonProperties(final String key, final Object value) {
    }

    public void setStaticCommonProperties(JSONObject properties) {}

    public void reportPurchaseSuccess(String order, String sku, double price, String currency, Object properties) {}

    /**
     * Takes originalOrderId in addition to the purchase fields.
     */
    public void reportSubscribeSuccess(String originalOrderId, String order, String sku, double price, String currency, Object properties) {}
}
