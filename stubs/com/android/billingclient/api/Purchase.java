// Stand-in for the Google Play Billing Library class com.android.billingclient.api.Purchase (the billing
// service is not available here): an immutable record of one purchase made through the stand-in BillingClient.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An immutable purchase built from its fields; in this stub no store JSON or signature stands
 * behind it, unlike the Play Billing Library, which parses Purchase from JSON.
 */
public final class Purchase {
    private final String orderId;
    private final String purchaseToken;
    private final List<String> products;
    private final int purchaseState;
    private final long purchaseTime;
    private final int quantity;
    private final boolean acknowledged;

    Purchase(String orderId, String purchaseToken, List<String> products, int purchaseState,
             long purchaseTime, int quantity, boolean acknowledged) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.products = Collections.unmodifiableList(new ArrayList<>(products));
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
        this.quantity = quantity;
        this.acknowledged = acknowledged;
    }

    /** The same purchase, marked acknowledged. */
    Purchase withAcknowledged() {
        return new Purchase(orderId, purchaseToken, products, purchaseState, purchaseTime, quantity, true);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + ", products=" + products + ", purchaseState=" + purchaseState
                + ", purchaseTime=" + purchaseTime + ", quantity=" + quantity + ", acknowledged=" + acknowledged
                + ", purchaseToken=" + purchaseToken + "}";
    }

    public @interface PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}
