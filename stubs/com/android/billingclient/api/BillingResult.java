// Stand-in for the Google Play Billing Library class com.android.billingclient.api.BillingResult (the billing
// service is not available here): an immutable response code plus debug message.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage == null ? "" : debugMessage;
    }

    /** For tests only: a result with this response code, as a store answer that the stand-in never gives. */
    public static BillingResult forTest(int responseCode) {
        return new BillingResult(responseCode, "test");
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
