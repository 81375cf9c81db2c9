// Stand-in for the Google Play Billing Library class com.android.billingclient.api.PurchasesResponseListener
// (the billing service is not available here): receives the purchases a queryPurchasesAsync found.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
