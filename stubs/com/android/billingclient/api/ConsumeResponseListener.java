// Stand-in for the Google Play Billing Library class com.android.billingclient.api.ConsumeResponseListener
// (the billing service is not available here): receives the answer of consumeAsync and the consumed token.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
