/*
 * Adds an ad id that starts empty, a Google ad id, and an event-token hook that does nothing.
 */
package com.galrelix.analytics;

public class KSMGAMEAdjustBase extends KSMGAMEAnalyticsBase {
    protected String mAdId = "";
    protected String mGoogleAdId;

    public String getAdId() {
        return mAdId;
    }

    public String getGAID() {
        return mGoogleAdId;
    }

    public void onEvent(String eventToken) {}
}
