// Stand-in for the Google Play Billing Library class com.android.billingclient.api.ProductDetailsResponseListener
// (the billing service is not available here): receives the answer of queryProductDetailsAsync (Billing 8 shape).
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult);
}
