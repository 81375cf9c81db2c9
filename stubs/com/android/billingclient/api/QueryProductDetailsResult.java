// Stand-in for the Google Play Billing Library class com.android.billingclient.api.QueryProductDetailsResult
// (the billing service is not available here): the product details found by a query.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = Collections.unmodifiableList(new ArrayList<>(productDetailsList));
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
