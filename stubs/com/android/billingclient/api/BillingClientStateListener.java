// Stand-in for the Google Play Billing Library class com.android.billingclient.api.BillingClientStateListener
// (the billing service is not available here): told when the connection is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
