// Stand-in for the Google Play Billing Library class com.android.billingclient.api.PendingPurchasesParams
// (the billing service is not available here): records whether pending one-time purchases are supported.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private final boolean oneTimeProductsEnabled;

    private PendingPurchasesParams(boolean oneTimeProductsEnabled) {
        this.oneTimeProductsEnabled = oneTimeProductsEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    boolean oneTimeProductsEnabled() {
        return oneTimeProductsEnabled;
    }

    public static final class Builder {
        private boolean oneTimeProducts;

        private Builder() {
        }

        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams(oneTimeProducts);
        }
    }
}
