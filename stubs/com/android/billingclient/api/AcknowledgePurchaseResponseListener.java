// Stand-in for the Google Play Billing Library class com.android.billingclient.api.AcknowledgePurchaseResponseListener
// (the billing service is not available here): receives the answer of acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
