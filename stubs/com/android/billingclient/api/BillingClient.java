// Stand-in for the Google Play Billing Library class com.android.billingclient.api.BillingClient (the billing
// service is not available here): a local store that connects at once, lists every asked-for product at one
// plain price, and never takes payment: every purchase flow ends USER_CANCELED unless a test has called
// setTestPurchase for that product. Each client keeps the purchases it made; consume removes one, acknowledge
// marks it. All callbacks are posted to the main looper. endConnection closes the client for good.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    /** Purchases that tests have allowed to succeed: product id -> order id. */
    private static final Map<String, String> testPurchases = new HashMap<>();

    private record OwnedPurchase(String productType, Purchase purchase) {
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final List<OwnedPurchase> ownedPurchases = new ArrayList<>();
    private int state = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * For tests only. Makes the next launchBillingFlow for {@code productId} (on any client) succeed: the
     * PurchasesUpdatedListener gets OK and one PURCHASED, unacknowledged Purchase with this order id, a new
     * purchase token and quantity 1, and the client then owns that purchase. Without this call no purchase
     * ever succeeds.
     */
    public static void setTestPurchase(String productId, String orderId) {
        if (productId == null || orderId == null) {
            throw new IllegalArgumentException("productId and orderId are required");
        }
        synchronized (testPurchases) {
            testPurchases.put(productId, orderId);
        }
    }

    /** For tests only. Forgets every purchase allowed by setTestPurchase that has not been used yet. */
    public static void clearTestPurchases() {
        synchronized (testPurchases) {
            testPurchases.clear();
        }
    }

    private static String takeTestPurchase(String productId) {
        synchronized (testPurchases) {
            return testPurchases.remove(productId);
        }
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static void postToMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public synchronized boolean isReady() {
        return state == CONNECTED;
    }

    public void startConnection(BillingClientStateListener listener) {
        final BillingResult refusal;
        synchronized (this) {
            if (state == CONNECTED) {
                refusal = result(BillingResponseCode.OK, "");
            } else if (state == CONNECTING) {
                refusal = result(BillingResponseCode.DEVELOPER_ERROR,
                        "Client is already in the process of connecting to billing service.");
            } else if (state == CLOSED) {
                refusal = result(BillingResponseCode.DEVELOPER_ERROR,
                        "Client was already closed and can't be reused. Please create another instance.");
            } else {
                refusal = null;
                state = CONNECTING;
            }
        }
        if (refusal != null) {
            postToMain(() -> listener.onBillingSetupFinished(refusal));
            return;
        }
        postToMain(() -> {
            synchronized (this) {
                if (state != CONNECTING) {
                    return; // closed before the connection was made
                }
                state = CONNECTED;
            }
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public synchronized void endConnection() {
        state = CLOSED;
    }

    /**
     * The activity argument is not used and no purchase screen opens, unlike the library, which
     * shows Google Play's purchase dialog over that activity. Only the first entry of the product
     * details list is read.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        ProductDetails productDetails = params.productDetailsParamsList().get(0).productDetails();
        String productId = productDetails.getProductId();
        String orderId = takeTestPurchase(productId);
        if (orderId == null) {
            BillingResult canceled = result(BillingResponseCode.USER_CANCELED, "User canceled the purchase.");
            postToMain(() -> purchasesUpdatedListener.onPurchasesUpdated(canceled, null));
            return result(BillingResponseCode.OK, "");
        }
        Purchase purchase = new Purchase(orderId, "token." + UUID.randomUUID(), Collections.singletonList(productId),
                Purchase.PurchaseState.PURCHASED, System.currentTimeMillis(), 1, false);
        synchronized (this) {
            ownedPurchases.add(new OwnedPurchase(productDetails.getProductType(), purchase));
        }
        BillingResult ok = result(BillingResponseCode.OK, "");
        postToMain(() -> purchasesUpdatedListener.onPurchasesUpdated(ok, Collections.singletonList(purchase)));
        return ok;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            postToMain(() -> listener.onProductDetailsResponse(disconnected(),
                    new QueryProductDetailsResult(Collections.emptyList())));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList()) {
            found.add(new ProductDetails(product.productId(), product.productType()));
        }
        QueryProductDetailsResult answer = new QueryProductDetailsResult(found);
        postToMain(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), answer));
    }

    /**
     * The library returns the purchases owned by the Play account, including those made earlier or
     * elsewhere. This stub returns only what this client instance bought and has not consumed,
     * filtered by product type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            postToMain(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> found = new ArrayList<>();
        synchronized (this) {
            for (OwnedPurchase owned : ownedPurchases) {
                if (owned.productType().equals(params.productType())) {
                    found.add(owned.purchase());
                }
            }
        }
        postToMain(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.purchaseToken();
        BillingResult answer;
        if (!isReady()) {
            answer = disconnected();
        } else {
            boolean removed;
            synchronized (this) {
                removed = ownedPurchases.removeIf(owned -> owned.purchase().getPurchaseToken().equals(token));
            }
            answer = removed ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        }
        postToMain(() -> listener.onConsumeResponse(answer, token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult answer;
        if (!isReady()) {
            answer = disconnected();
        } else {
            boolean found = false;
            synchronized (this) {
                for (int i = 0; i < ownedPurchases.size(); i++) {
                    OwnedPurchase owned = ownedPurchases.get(i);
                    if (owned.purchase().getPurchaseToken().equals(params.purchaseToken())) {
                        ownedPurchases.set(i, new OwnedPurchase(owned.productType(), owned.purchase().withAcknowledged()));
                        found = true;
                        break;
                    }
                }
            }
            answer = found ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        }
        postToMain(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams pendingPurchasesParams) {
            this.pendingPurchasesParams = pendingPurchasesParams;
            return this;
        }

        /**
         * The context is only checked for null and is not kept, whereas the library uses it to
         * bind to the Play billing service.
         */
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null || !pendingPurchasesParams.oneTimeProductsEnabled()) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }
}
