package com.galrelix.pay;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson2.JSONObject;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.galrelix.analytics.KSMGAMEAnalyticsBase;
import com.galrelix.analytics.KSMGAMETrackDataBase;
import com.galrelix.constant.KSMGAMECallBackStatus;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.room.db.pay.KSMGAMEDBPayEntity;
import com.galrelix.util.KSMGAMEBundlePool;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.galrelix.util.KSMGAMEString.IsNullOrEmpty;
import static com.galrelix.util.debug.KSMGAMEDebug.LogD;
import static com.galrelix.util.debug.KSMGAMEDebug.LogE;
import static com.galrelix.util.debug.KSMGAMEDebug.LogToast;
import static com.galrelix.util.debug.KSMGAMEDebug.LogW;

public class KSMGAMEGooglePayMgr extends KSMGAMEPayBase {

    /**
     * Used as the log tag, and by getInstance as the key under which this manager is registered as
     * an adapter.
     */
    private static final String KSM_GOOGLE_PAY = "ksm_google_pay";
    /**
     * Handler message codes read by myHandleMessage: the reload code rebuilds the client after a
     * disconnect, and the splash code turns splash screens back on after a purchase flow ends.
     */
    private static final int Message_ReloadTry_RBI = 6602;
    private static final int Message_BanSplash = 6603;

    /**
     * Lazily created by getInstance on its first call.
     */
    private static KSMGAMEGooglePayMgr mGooglePayMgrInstance;

    /**
     * Set by getPurchasesSizeSubs when it starts a subscription query and cleared in that query's
     * callback; while it is true, getPurchasesSizeSubs returns null without issuing another query.
     */
    boolean mIsQuerySubs;


    /**
     * Identifies which billing step failed. doFailLog logs only name(); the tag string is not read
     * in this class.
     */
    public enum GoogleBillingListenerTag {
        Query("Query"),
        Purchase("Purchase"),
        Setup("Setup"),
        Consume("Consume"),
        AcKnowledgePurchase("AcKnowledgePurchase"),
        History("History");

        public String tag;

        GoogleBillingListenerTag(String _tag) {
            tag = _tag;
        }
    }

    /**
     * Compared with mPayType and mType on pay data. getSkuType maps INAPP to ProductType.INAPP and
     * any other value to ProductType.SUBS.
     */
    public @interface BillingType {
        int INAPP = 1;
        int SUBS = 2;
    }

    /**
     * Created in createClient and set back to null on disconnect or endConnection, so every method
     * that uses it checks for null first.
     */
    BillingClient mBillingClient;

    protected JSONObject mPayObject;
    /**
     * True from the moment startConnection calls the client until either connection callback runs.
     * It stops overlapping connection attempts. initGooglePay and both callbacks reset it.
     */
    boolean mStartConnection;

    /**
     * Filled by onQuerySuccess. purchase() finds products only here, so a product can be bought
     * only after a details query has returned it.
     */
    protected Map<String, ProductDetails> mProductDetailsByProductId = new HashMap<>();

    /**
     * mPayingProductId and mServiceOrder are set when a flow is launched and cleared by
     * doPurchaseFail; payErrorTrack reads both when it builds a failure event.
     */
    String mPayingProductId = "";
    /**
     * A value of 0 means no pay id is loaded. getPayId rereads the persisted value while it is 0,
     * and setPayId writes both the field and the stored setting.
     */
    int mPayId = 0;
    String mServiceOrder = null;
    /**
     * True only from the launch of a billing flow until the next purchase update, which then
     * schedules the splash restore.
     */
    boolean mBanSplash = false;
    /**
     * When true, unacknowledged non-consumables and subscriptions are acknowledged automatically.
     * It is only assigned here.
     */
    boolean mIsAutoAcknowledgePurchase = true;
    String pay_api = "7.1.1";
    /**
     * Counts reconnect attempts after a disconnect and is reset when setup finishes. Because the
     * check is <=, a limit of 6 allows retries at counts 0 through 6, which is seven retries.
     */
    int mReloadTryCount = 0;
    int mMaxReloadTryCount = 6;
    /**
     * Subscription purchases from the last successful SUBS query. It stays null until that query
     * succeeds.
     */
    List<Purchase> mSubs = null;

    /**
     * Logs the module's version name, read from the named BuildConfig class.
     */
    public KSMGAMEGooglePayMgr() {
        logVersionName(KSM_GOOGLE_PAY, "com.galrelix.pay.BuildConfig");
    }


    /**
     * Creates the singleton if needed and starts billing setup.
     */
    public static void Init() {

        KSMGAMEGooglePayMgr.getInstance().initActivity();
    }

    /**
     * The listener is set before setup starts, so callbacks raised by setup, such as the product
     * list from onQuerySuccess, reach it.
     */
    public static void Init(KSMGAMEPayListener listener) {
        KSMGAMEGooglePayMgr.SetListener(listener);
        Init();

    }

    private static void SetListener(KSMGAMEPayListener listener) {
        KSMGAMEGooglePayMgr.getInstance().mListener = listener;
    }

    /**
     * Does nothing when there is no client. On success it clears the persisted pay id, marking the
     * order as finished. On failure it only logs and tracks, so the purchase stays unacknowledged
     * until a later query acknowledges it.
     */
    private void acknowledgePurchase(String purchaseToken) {
        if(mBillingClient==null){
            return;
        }
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            setPayId(0);
                            LogD(KSM_GOOGLE_PAY, "Confirmation of successful purchase of the item.");
                        } else {
                            doFailLog(GoogleBillingListenerTag.AcKnowledgePurchase, billingResult);
                        }
                    }
                });
    }

    /**
     * Returns false for an empty id or for an order already recorded in the database, so an order
     * is accepted at most once. Otherwise the result depends on the pattern below.
     */
    private boolean checkOrderViable(String orderId) {
        if (IsNullOrEmpty(orderId)) {
            return false;
        }

        // Google Play 订单号都是以 GPA. 开头, 紧接17位纯数字 .. 0-36 组成
        // 例如: GPA.3332-0996-6936-93018
        if (KSMGAMEGameEntry.Database().orderExists(orderId)) {
            // Hitting this branch means onPurchaseSuccess already stored this order, so a repeated
            // delivery of the same purchase is marked as failed.
            LogD(KSM_GOOGLE_PAY, "check has order");
            return false;
        }

        // Accepts "GPA.", three groups of four digits each followed by a hyphen, then five digits,
        // with an optional ".." and a number without a leading zero. Worked cases:
        // "GPA.3332-0996-6936-93018" matches, as does the same id with "..5" appended; with "..05"
        // appended it fails.
        String patternString = "^GPA\\.(\\d{4}-){3}\\d{5}(\\.\\.(0|[1-9]\\d?|3[0-6]))?$";
        Pattern pattern = Pattern.compile(patternString);
        Matcher m = pattern.matcher(orderId);

        return m.matches();
    }

    /**
     * A subscription reconciliation. If the client is not ready, it starts a connection instead,
     * and the query runs later from onConnectionSuccess.
     */
    private void checkSubs() {
        queryPurchasesAsync(BillingClient.ProductType.SUBS);
    }


    /**
     * Each purchase first goes through onPurchaseSuccess, which validates, tracks and records it.
     * With exactly one purchase, the listener gets both callbacks at once. With several, the
     * results are collected and sent once after the loop as a list with a null single item. After
     * reporting, each purchase is consumed or acknowledged.
     */
    private void doProcessPurchases(List<Purchase> purchases) {

        int purchases_size = purchases.size();
        KSMGAMEPayList dataList = null;

        for (Purchase purchase : purchases) {

            KSMGAMEPayData nfPayData = onPurchaseSuccess(purchase);

            if (mListener != null) {
                if (purchases_size == 1) {
                    mListener.onPaymentReturnData(nfPayData);
                    mListener.onPaymentReturnMoreData(nfPayData, null);
                } else {
                    if (dataList == null) {
                        dataList = new KSMGAMEPayList();
                    }
                    dataList.addData(nfPayData);
                }
            }

            // onPurchaseSuccess sets mConsume only for PURCHASED data whose mType is INAPP.
            boolean isConsume = nfPayData.mConsume;

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) { // 如果订单处于已购状态
                // getSkuType returns null when the product is not configured for the current pay
                // id. In that case neither branch runs, and the purchase is neither consumed nor
                // acknowledged here.
                String skuType = getSkuType(KSMGAMEPurchaseUtil.getSku(purchase));

                if (BillingClient.ProductType.INAPP.equals(skuType)) {//商品
                    if (isConsume) {//消耗品
                        consumeAsync(purchase.getPurchaseToken());
                    } else {//非消耗品
                        if (mIsAutoAcknowledgePurchase && !purchase.isAcknowledged()) {
                            acknowledgePurchase(purchase.getPurchaseToken());
                        }
                    }
                } else if (BillingClient.ProductType.SUBS.equals(skuType)) {//订阅
                    if (mIsAutoAcknowledgePurchase && !purchase.isAcknowledged()) {
                        acknowledgePurchase(purchase.getPurchaseToken());
                    }
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // Pending purchases are only logged. They are consumed or acknowledged when a
                // later update or queryPurchasesAsync reports them as PURCHASED.
                LogD(KSM_GOOGLE_PAY, "Pending orders:", KSMGAMEPurchaseUtil.getSku(purchase));
            }
        }
        // The batch callback fires only when more than one purchase was processed, because
        // dataList is created only in that branch.
        if (mListener != null && dataList != null) {
            mListener.onPaymentReturnMoreData(null, dataList);
        }
    }


    /**
     * On first creation, the instance is also registered in the entry's adapter registry under
     * KSM_GOOGLE_PAY.
     */
    public static KSMGAMEGooglePayMgr getInstance() {
        if (mGooglePayMgrInstance == null) {
            mGooglePayMgrInstance = new KSMGAMEGooglePayMgr();
            KSMGAMEGameEntry.Adapter().addAdapters(KSM_GOOGLE_PAY, mGooglePayMgrInstance);
        }
        return mGooglePayMgrInstance;
    }

    /**
     * While the stored value is also 0, each call reads the setting again.
     */
    private int getPayId() {
        if (mPayId == 0) {
            mPayId = KSMGAMESetting.GetInt("NF_pay_id");
        }
        return mPayId;
    }


    /**
     * Turns a purchase state into readable text for log lines only.
     */
    private String getPurchaseStateTxt(int purchaseState) {
        if (Purchase.PurchaseState.PURCHASED == purchaseState) {
            return "PURCHASED";
        } else if (Purchase.PurchaseState.PENDING == purchaseState) {
            return "PENDING";
        } else if (purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            return "UNSPECIFIED_STATE";
        } else {
            return "Unknown status.";
        }
    }

    /**
     * Runs on the main thread because callers post it there. It needs a ready client and cached
     * ProductDetails for the product; if either is missing, it reports a purchase failure instead
     * of launching a flow.
     */
    private void purchase(String productId, String serviceOrder) {

        if (mBillingClient == null) {
            LogD(KSM_GOOGLE_PAY, "Error occurred: Not initialized properly.");
            return;
        }

        if (mBillingClient.isReady()) {
            //购买前禁止插屏、切后台
            LogD(KSM_GOOGLE_PAY, "You cannot play interstitial ads after switching to the background.");
            // Splash screens stay blocked until doPurchasesUpdated schedules their restore, which
            // keeps the flow from being interrupted.
            mBanSplash = true;
            KSMGAMEGameEntry.KSMGAMEActivityMgr().setShowSplashStatus(false);

            // Stored before the details lookup, so that a failure on the paths below is tracked
            // with this product and service order.
            mPayingProductId = productId;
            mServiceOrder = serviceOrder;

            ProductDetails productDetails = mProductDetailsByProductId.get(productId);
            if (productDetails != null) {

                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

                // A subscription flow needs an offer token; the first offer returned by the query
                // is used. Other products are sent with their details only.
                if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType()) && productDetails.getSubscriptionOfferDetails() != null) {
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build());
                } else {
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build());
                }

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(serviceOrder != null ? serviceOrder : "")
                        .setObfuscatedProfileId(serviceOrder == null ? "" : serviceOrder).build();
                // The outcome arrives later through the listener registered in createClient, which
                // calls doPurchasesUpdated.
                mBillingClient.launchBillingFlow(getActivity(), billingFlowParams);
            } else {
                doPurchaseFail(GoogleBillingListenerTag.Purchase, null);
            }
        } else {
            doPurchaseFail(GoogleBillingListenerTag.Purchase, null);
        }

    }

    /**
     * Posts the query to the main thread. It builds the product list from the configured pay data
     * whose type matches queryType and passes a successful result to onQuerySuccess.
     */
    private void queryInventory(final String queryType) {
        if (getActivity() == null) {
            LogE(KSM_GOOGLE_PAY, "mActivity is null");
            return;
        }
        KSMGAMEGameEntry.Handler().postMain(() -> {
            if (mBillingClient == null) {
                doFailLog(GoogleBillingListenerTag.Query, null);
                return;
            }
            // Turns the Play product type string into the BillingType int that pay data uses, so
            // entries can be filtered by type.
            int payType;
            if (queryType.equals(BillingClient.ProductType.SUBS)) {
                payType = BillingType.SUBS;
            } else {
                payType = BillingType.INAPP;
            }
            LogD(KSM_GOOGLE_PAY, "Querying product type: ", queryType);
            if (!mPayDataMapByProductId.isEmpty()) {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

                //查询商品ID
                for (Map.Entry<String, List<KSMGAMEPayData>> entry : mPayDataMapByProductId.entrySet()) {
                    // Only the first pay data entry under each product id is checked, so each
                    // product id is queried at most once.
                    KSMGAMEPayData ksmPayData = entry.getValue().get(0);
                    if (ksmPayData.mPayType == payType) {
                        if (ksmPayData.mProductId != null) {
                            productList.add(QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(ksmPayData.mProductId)
                                    .setProductType(queryType)
                                    .build());
                            LogD(KSM_GOOGLE_PAY, "Product ID being queried:", ksmPayData.mProductId);
                        }

                    }
                }
                // When no configured product has this type, no query is sent; the call only logs.
                if (!productList.isEmpty()) {

                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(productList)
                                    .build();

                    mBillingClient.queryProductDetailsAsync(
                            queryProductDetailsParams,
                            new ProductDetailsResponseListener() {
                                @Override
                                public void onProductDetailsResponse(BillingResult billingResult,
                                                                     QueryProductDetailsResult queryProductDetailsResult) {
                                    // check billingResult
                                    // process returned productDetailsList
                                    if (KSMGAMEDebug.IsDebug()) {
                                        LogD(KSM_GOOGLE_PAY, "New query results:", billingResult.toString());
                                    }
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                                        onQuerySuccess(queryType, productDetailsList, payType);
                                    } else {
                                        doFailLog(GoogleBillingListenerTag.Query, billingResult);
                                    }
                                }
                            }
                    );
                } else {
                    if (payType == BillingType.INAPP) {
                        LogD(KSM_GOOGLE_PAY, "Unable to find consumption product configuration information.");
                    } else {
                        LogD(KSM_GOOGLE_PAY, "Subscription product configuration information not found.");
                    }
                }
            } else {
                LogD(KSM_GOOGLE_PAY, "Product configuration information not found.");
            }
        });
    }

    /**
     * Returns false when the client is missing or not ready, and true once the query is issued,
     * whatever its later outcome. The callback only logs and tracks failures; returned purchases
     * are not processed.
     */
    private boolean queryPurchaseHistoryAsync(String skuType) {

        if (mBillingClient == null || !mBillingClient.isReady()) {
            return false;
        }

        PurchasesResponseListener listener = new PurchasesResponseListener() {

            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
                    doFailLog(GoogleBillingListenerTag.History, billingResult);
                }
            }
        };
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(skuType).build(), listener);

        return true;
    }

    /**
     * If the client is not ready, a connection is started and the query is dropped.
     * onConnectionSuccess then issues the INAPP and SUBS queries again.
     */
    private void queryPurchasesAsync(String skuType) {
        if (mBillingClient == null) {
            return;
        }

        if (!mBillingClient.isReady()) {
            startConnection();
            return;
        }

        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(skuType)
                        .build(),
                (billingResult, purchases) -> {
                    //1:验证订单状态
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            // doRecheck reports the owned purchase to the listener and decides
                            // whether it is consumable. It returns false for unmatched products,
                            // so an unmatched INAPP purchase is acknowledged rather than consumed.
                            boolean isConsume = doRecheck(skuType, purchase, billingResult);//区分耗材、非耗材
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) { // 如果订单处于已购状态
                                // This branch decides using the query's product type, not
                                // getSkuType as doProcessPurchases does.
                                if (skuType.equals(BillingClient.ProductType.INAPP)) {//商品
                                    if (isConsume) {//消耗品
                                        consumeAsync(purchase.getPurchaseToken());
                                    } else {//非消耗品
                                        if (mIsAutoAcknowledgePurchase && !purchase.isAcknowledged()) {
                                            acknowledgePurchase(purchase.getPurchaseToken());
                                        }
                                    }
                                } else if (skuType.equals(BillingClient.ProductType.SUBS)) {//订阅
                                    if (mIsAutoAcknowledgePurchase && !purchase.isAcknowledged()) {
                                        acknowledgePurchase(purchase.getPurchaseToken());
                                    }
                                }
                            } else {
                                LogD(KSM_GOOGLE_PAY, "Unpaid order:", KSMGAMEPurchaseUtil.getSku(purchase));
                            }
                        }
                        // Caches subscriptions for getPurchasesSizeSubs, but only after a
                        // successful response.
                        if (skuType.equals(BillingClient.ProductType.SUBS)) {
                            mSubs = purchases;
                            LogD(KSM_GOOGLE_PAY, "Cache subscription order information.");
                        }
                    }
                    // Cleared on any response, OK or not, so the next getPurchasesSizeSubs call
                    // can query again.
                    if (skuType.equals(BillingClient.ProductType.SUBS)) {
                        mIsQuerySubs = false;
                    }
                });

    }

    /**
     * Persists the id so that a purchase interrupted by process death can be matched to its pay
     * data on the next start. Writing 0 marks the order as done.
     */
    private void setPayId(int payId) {
        KSMGAMESetting.SetInt("NF_pay_id", payId);
        this.mPayId = payId;
    }

    /**
     * Runs a fresh SUBS query; its results go through the same consume and acknowledge path.
     */
    @Override
    public void checkSubscribeState() {
        checkSubs();
    }

    /**
     * 消耗型商品消耗函数
     *
     * @param purchaseToken 购买成功后得到的购买token（序列号）
     */
    protected void consumeAsync(final String purchaseToken) {

        if (mBillingClient == null) {
            return;
        }
        // Generating Consumption Parameters
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        // On success, the persisted pay id is cleared. On failure, the token stays unconsumed, and
        // the INAPP query in onConnectionSuccess retries it on the next connection.
        ConsumeResponseListener listener = (billingResult, outToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                LogD(KSM_GOOGLE_PAY, "Consumption of item successful : ", purchaseToken);
                setPayId(0);

            } else {
                doFailLog(GoogleBillingListenerTag.Consume, billingResult);
            }
        };
        // Consumption commodity
        mBillingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Builds the client only once, with purchase updates routed to doPurchasesUpdated and pending
     * one-time purchases enabled. It calls startConnection every time, so reloadTry can reuse it
     * after a disconnect.
     */
    void createClient() {
        LogD(KSM_GOOGLE_PAY, "Create connection");
        if (mBillingClient == null && getActivity() != null) {
            PurchasesUpdatedListener purchasesUpdatedListener = (result, purchases) -> doPurchasesUpdated(result, purchases);

            mBillingClient = BillingClient.newBuilder(getActivity())
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        }
        startConnection();

    }

    /**
     * Logs a response code of 0 when there is no result. payErrorTrack reports -1000 for the same
     * case.
     */
    public void doFailLog(GoogleBillingListenerTag tag, BillingResult billingResult) {

        if (billingResult != null) {
            int responseCode = billingResult.getResponseCode();
            LogD(KSM_GOOGLE_PAY, "Pay operation failed: tag=", tag.name(),
                    ",responseCode=", KSMGAMEDebug.LogStr(responseCode),
                    "msg:", billingResult.getDebugMessage()
            );
        } else {
            LogD(KSM_GOOGLE_PAY, "Pay operation failed: tag=", tag.name(),
                    ",responseCode=", KSMGAMEDebug.LogStr(0),
                    "msg:null"
            );
        }

        payErrorTrack(billingResult);


    }

    /**
     * Only the Purchase tag produces a listener callback. The failure is logged and tracked before
     * the paying product and service order are cleared, so tracking still sees them.
     * ITEM_ALREADY_OWNED gets its own status; every other failure gets CALL_FAILED.
     */
    void doPurchaseFail(GoogleBillingListenerTag tag, BillingResult billingResult) {

        doFailLog(tag, billingResult);

        if (tag == GoogleBillingListenerTag.Purchase) {
            // 商品购买失败
            KSMGAMEPayData data = KSMGAMEPayData.creato(getPayDataByPayId(mPayId));
            mPayingProductId = "";
            mServiceOrder = null;

            if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

                data.mStatus = KSMGAMECallBackStatus.CALL_BILLING_ALREADY_OWNED.intValue();

            } else {
                data.mStatus = KSMGAMECallBackStatus.CALL_FAILED.intValue();
            }

            if (mListener != null) {
                mListener.onPaymentReturnData(data);
                mListener.onPaymentReturnMoreData(data, null);
            }

        }
    }

    //处理产品购买结果。有可能是新买的也有可能是购买失败或者重复购买的验证
    void doPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Splash screens come back 1000 ms later, when myHandleMessage receives Message_BanSplash.
        // The flag is cleared first, so only one restore is scheduled per flow.
        if (mBanSplash) {
            //购买流程关闭插屏，延迟再设置可以插屏、切后台
            LogD(KSM_GOOGLE_PAY, "Delay setting can play and switch background interstitial screen");
            mBanSplash = false;
            KSMGAMEGameEntry.Handler().sendEmptyMessageDelayed(Message_BanSplash, 1000);
        }

        if (billingResult == null) {
            LogE(KSM_GOOGLE_PAY, "doPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        if (KSMGAMEDebug.IsDebug()) {
            String debugMessage = billingResult.getDebugMessage();
            LogD(KSM_GOOGLE_PAY, "doPurchasesUpdated responseCode:", responseCode + ", debugMessage:", debugMessage);
        }

        // OK with a list, and ITEM_ALREADY_OWNED with a non-empty list, go to doProcessPurchases.
        // Every other case, including OK with a null list, is a failure.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases == null) {
                    LogD(KSM_GOOGLE_PAY, "doPurchasesUpdated: null purchase list");
                    doPurchaseFail(GoogleBillingListenerTag.Purchase, billingResult);
                } else {
                    doProcessPurchases(purchases);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                LogD(KSM_GOOGLE_PAY, "doPurchasesUpdated: User canceled the purchase/User canceled");
                doPurchaseFail(GoogleBillingListenerTag.Purchase, billingResult);
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                LogW(KSM_GOOGLE_PAY, "doPurchasesUpdated: Developer error Configuration not recognized. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with the release key.");
                doPurchaseFail(GoogleBillingListenerTag.Purchase, billingResult);
                break;
            // An owned item that comes with its purchases is processed like a new purchase. For
            // example, a consumable left unconsumed is reported and then consumed.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:// 重复购买
                LogW(KSM_GOOGLE_PAY, "doPurchasesUpdated: The user already owns this item/User already owns this product");
                if (purchases == null || purchases.isEmpty()) {
                    doPurchaseFail(GoogleBillingListenerTag.Purchase, billingResult);
                } else {
                    doProcessPurchases(purchases);
                }
                break;
            default:
                doPurchaseFail(GoogleBillingListenerTag.Purchase, billingResult);
        }
    }

    /**
     * For a PURCHASED order, finds the pay id in the persisted setting, or else in the database
     * record for the order. It then looks up the pay data, sends a copy to onRecheckReturnData,
     * and returns true only when that data's mType is INAPP. Orders that are not purchased or not
     * matched return false.
     */
    public boolean doRecheck(String skuType, Purchase purchase, BillingResult billingResult) {
        LogD(KSM_GOOGLE_PAY, "Checking order (", skuType, "): Product ID:", KSMGAMEPurchaseUtil.getSku(purchase), " (Order status:", getPurchaseStateTxt(purchase.getPurchaseState()), ")");
        boolean isConsume = false;
        int purchaseState = purchase.getPurchaseState();
        if (purchaseState == Purchase.PurchaseState.PURCHASED) {
            //当前购买的商品
            String skusStr = KSMGAMEPurchaseUtil.getSku(purchase);
            int payId = getPayId();
            if (payId == 0) {
                KSMGAMEDBPayEntity orderEntity = KSMGAMEGameEntry.Database().getPayEntity(purchase.getOrderId());
                if (orderEntity != null) {
                    // The stored value was written as a decimal string of mPayId by
                    // onPurchaseSuccess, so it parses back to the original id.
                    payId = Integer.parseInt(orderEntity.mPayId);
                }
            }
            KSMGAMEPayData ksmPayData = getPayDataListByProductId(payId, skusStr);
            if (ksmPayData != null) {
                KSMGAMEPayData nfPayData = KSMGAMEPayData.creato(ksmPayData);
                // The copy carries platform 0, success status, and this purchase's time, order id
                // and token, so the listener can verify or grant the item.
                nfPayData.mPayPlatform = 0;
                nfPayData.mStatus = KSMGAMECallBackStatus.CALL_SUCCESS.intValue();
                nfPayData.mPurchaseTime = purchase.getPurchaseTime();
                isConsume = nfPayData.mType == BillingType.INAPP;//商品
                nfPayData.mOrderId = purchase.getOrderId();
                nfPayData.mToken = purchase.getPurchaseToken();
                if (KSMGAMEDebug.IsDebug()) {
                    LogD(KSM_GOOGLE_PAY, "Checking order details:", purchase.toString(), "Is it a consumable item:", isConsume ? "Yes" : "No");
                } else {
                    LogD(KSM_GOOGLE_PAY, "Purchased item:", skusStr, "Is it a consumable item:", isConsume ? "Yes" : "No");
                }
                if (mListener != null) {
                    mListener.onRecheckReturnData(nfPayData);
                }
            } else {
                LogD(KSM_GOOGLE_PAY, "Not found:", skusStr);
            }
        } else {
            LogD(KSM_GOOGLE_PAY, "Not yet paid.");
        }
        return isConsume;

    }

    /// <summary>
    /// Clean up as necessary
    /// </summary>
    public void endConnection() {
        // Only a ready client is closed and dropped. Afterwards, methods that need the client
        // return early until createClient runs again.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    /**
     * Returns an empty string, not null, for an unknown pay id; callers test it with
     * IsNullOrEmpty.
     */
    public String getProductIdByPayId(int payId) {
        KSMGAMEPayData payData = getPayDataByPayId(payId);
        if (payData != null) {
            return payData.mProductId;
        }
        return "";
    }

    /**
     * Returns the current cache at once and starts a refresh. For example, the first call returns
     * null and fires a query; once its callback has stored the list, a later call returns that
     * list. While a refresh is in flight, calls return null.
     */
    public List<Purchase> getPurchasesSizeSubs() {
        if (mIsQuerySubs) {
            return null;
        }
        mIsQuerySubs = true;
        int subsSize = mSubs == null ? 0 : mSubs.size();
        LogD(KSM_GOOGLE_PAY, "No subscription cache found. Proceed to query subscription order information.  subs.size=", KSMGAMEDebug.LogStr(subsSize));

        queryPurchasesAsync(BillingClient.ProductType.SUBS);
        return mSubs;
    }

    /**
     * Returns null when no pay data matches the product for the current pay id, or when the
     * matched data's product id differs from sku.
     */
    protected String getSkuType(String sku) {
        KSMGAMEPayData payData = getPayDataListByProductId(getPayId(), sku);
        if (payData != null && payData.mProductId.equals(sku)) {
            if (payData.mPayType == BillingType.INAPP) {
                return BillingClient.ProductType.INAPP;
            } else {
                return BillingClient.ProductType.SUBS;
            }
        }

        return null;
    }

    /// <summary>
    /// Create and initialize BillingClient
    /// </summary>
    @Override
    protected void initActivity() {
        initGooglePay();
    }

    /**
     * Pay data is loaded first because queryInventory builds its product list from it. The
     * connection flag is reset so that startConnection is not blocked by an earlier attempt.
     */
    void initGooglePay() {
        KSMGAMEGameEntry.KSMGAMEMorePayControl().initPayData();

        mStartConnection = false;
        //创建连接
        createClient();
    }

    @Override
    public void myHandleMessage(Message message) {
        // Acts only when the message has a data bundle, and returns that bundle to the pool after
        // handling.
        Bundle data = message.getData();
        if (data != null) {
            if (message.what == Message_BanSplash) {
                LogD(KSM_GOOGLE_PAY, "After receiving the delay setting, you can play and switch to background interstitial screen.");
                KSMGAMEGameEntry.KSMGAMEActivityMgr().setShowSplashStatus(true);

            } else if (message.what == Message_ReloadTry_RBI) {
                reloadTry();
            }
            KSMGAMEBundlePool.Recycle(data);
        }
    }

    /**
     * Queries product details for both types, then reconciles owned INAPP purchases and
     * subscriptions. This is where purchases left unconsumed or unacknowledged by an earlier
     * session are finished.
     */
    public void onConnectionSuccess() {
        //耗品商品查询
        LogD(KSM_GOOGLE_PAY, "Begin querying consumed product information.");
        queryInventory(BillingClient.ProductType.INAPP);
        //订阅
        LogD(KSM_GOOGLE_PAY, "Begin querying subscription product information.");
        queryInventory(BillingClient.ProductType.SUBS);

        LogD(KSM_GOOGLE_PAY, "Begin querying valid subscription information.");
        LogD(KSM_GOOGLE_PAY, "Begin querying the consumption product order status.");
        queryPurchasesAsync(BillingClient.ProductType.INAPP);

        //是否完成订阅订单
        checkSubs();
    }

    @Override
    public void onDestroy() {  // 保持调用，这里已做判断，不会出现重复调用
        // Releases the client before the base class cleanup.
        endConnection();
        super.onDestroy();
    }

    /**
     * Builds the result data for one purchase update. Status stays CALL_SUCCESS only for a
     * PURCHASED order whose id starts with "GPA." and passes checkOrderViable. Tracking runs
     * whatever the status. Only on success, and when the user's filter_track switch is off, is the
     * order recorded and revenue reported.
     */
    KSMGAMEPayData onPurchaseSuccess(Purchase purchase) {
        String skuStr = KSMGAMEPurchaseUtil.getSku(purchase);
        KSMGAMEPayData ksmGameData = getPayDataListByProductId(getPayId(), skuStr);
        KSMGAMEPayData nfPayData = KSMGAMEPayData.creato(ksmGameData);

        // When no configured data matches, at least the stored pay id is carried so the listener
        // can link the result.
        if (ksmGameData == null) {
            nfPayData.mPayId = getPayId();
        }

        nfPayData.mPayPlatform = 0;
        nfPayData.mQuantity = purchase.getQuantity();
        nfPayData.mOrderId = purchase.getOrderId();
        nfPayData.mToken = purchase.getPurchaseToken();
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            nfPayData.mStatus = KSMGAMECallBackStatus.CALL_SUCCESS.intValue();
            nfPayData.mPurchaseTime = purchase.getPurchaseTime();

            if (nfPayData.mOrderId != null && !nfPayData.mOrderId.startsWith("GPA.")) {
                nfPayData.mStatus = KSMGAMECallBackStatus.CALL_FAILED.intValue();
                LogE(KSM_GOOGLE_PAY, new Exception("Pay failed, OrderId is error, mOrderId=" + nfPayData.mOrderId));
            }

            // Because the order is inserted into the database only after this check, a second
            // delivery of the same order fails here.
            if (!checkOrderViable(nfPayData.mOrderId)) {
                nfPayData.mStatus = KSMGAMECallBackStatus.CALL_FAILED.intValue();
                LogE(KSM_GOOGLE_PAY, new Exception("Pay failed, Check orderId is error , mOrderId=" + nfPayData.mOrderId));
            }
            payTrack(nfPayData, purchase);

            if (nfPayData.mStatus == KSMGAMECallBackStatus.CALL_SUCCESS.intValue()) {

                //filter_track开关关掉所有数据上报(singular和AppsFlyer)
                if (!KSMGAMEGameEntry.KSMGAMEUserMgr().getFilterTrack()) {
                    //ksm重复验证用表
                    KSMGAMEGameEntry.Database().insertPayEntity(nfPayData.mOrderId, nfPayData.mPayId + "", nfPayData.mProductId);

                    //收益上报
                    KSMGAMEAnalyticsBase singular = (KSMGAMEAnalyticsBase) KSMGAMEGameEntry.Adapter().getBase("ksm_singular");
                    // Micros become currency units. For example, 4990000 micros becomes 4.99; the
                    // division is done in float and then widened to double.
                    double revenue = (float) nfPayData.mPriceAmountMicros / 1000000f;
                    if (singular != null) {
                        // Two analytics adapters are looked up by key, and each is called only if
                        // it is registered.
                        singular.onRevenue(nfPayData.mPriceCurrencyCode, revenue, purchase);
                    }
                    KSMGAMEAnalyticsBase appsFlyer = (KSMGAMEAnalyticsBase) KSMGAMEGameEntry.Adapter().getBase("ksm_appsflyer");
                    if (appsFlyer != null) {
                        appsFlyer.onRevenue(nfPayData.mPriceCurrencyCode, revenue, nfPayData);
                    }
                    KSMGAMEGameEntry.RBI().purchase_success(skuStr);
                } else {
                    LogW(KSM_GOOGLE_PAY, "filter_track revenue data to singular or Appsflyer");
                }
            }

            LogD(KSM_GOOGLE_PAY, "Pay Success:", skuStr);

            // Read by doProcessPurchases to choose between consuming and acknowledging.
            nfPayData.mConsume = nfPayData.mType == BillingType.INAPP;
        } else {
            LogD(KSM_GOOGLE_PAY, "Pay Failed2");
            // Purchases that are not PURCHASED, such as pending ones, reach the listener with a
            // failed status.
            nfPayData.mStatus = KSMGAMECallBackStatus.CALL_FAILED.intValue();
        }

        return nfPayData;
    }

    /**
     * For each returned product, fills the price fields on every configured pay data sharing its
     * id, caches the ProductDetails for purchase(), and collects the data. An empty result sends
     * no callback.
     */
    public void onQuerySuccess(String skuType, List<ProductDetails> skuDetailsList, int payType) {
        if (skuDetailsList.isEmpty()) {
            LogD(KSM_GOOGLE_PAY, "onQuerySuccess list is null ");
        }
        KSMGAMEPayList dataList = new KSMGAMEPayList();
        dataList.mType = payType;
        if (KSMGAMEDebug.IsDebug()) {
            LogD(KSM_GOOGLE_PAY, "skuType:", skuType, "Number of products list.size:" + KSMGAMEDebug.LogStr(skuDetailsList.size()));
        }
        LogToast(KSM_GOOGLE_PAY, "onQuerySuccess onSuccess =", KSMGAMEDebug.LogStr(skuDetailsList));
        for (int j = 0; j < skuDetailsList.size(); j++) {
            ProductDetails skuDetails = skuDetailsList.get(j);
            List<KSMGAMEPayData> dataList2 = getPayDataListByProductId(skuDetails.getProductId());
            for (int ii = 0; ii < dataList2.size(); ii++) {
                KSMGAMEPayData payData = dataList2.get(ii);
                if (payData != null) {
                    // A mismatch is only logged; the data is still priced and added.
                    if (!payData.mProductId.equals(skuDetails.getProductId())) {
                        LogE(KSM_GOOGLE_PAY, new Exception("ProductId=" + payData.mProductId + ",details.getSku()=" + skuDetails.getProductId()));
                    }

                    setProductDetailsByNFPayData(payData, skuType, skuDetails);

                    dataList.addData(payData);
                    mProductDetailsByProductId.put(skuDetails.getProductId(), skuDetails);
                    LogD(KSM_GOOGLE_PAY, KSMGAMEDebug.LogStr(payData));
                }
            }
        }

        // One callback is sent per query type, carrying payType so the listener can tell the
        // in-app and subscription lists apart.
        if (dataList.size() >= 1 && mListener != null) {
            mListener.onPaymentDataList(dataList);
        }
    }

    /**
     * Sends an "iap_purchase_fail" event with the paying product, the service order when one is
     * set, and the response code, or -1000 without a result. The event is skipped when the
     * tracking adapter is not registered, and JSON errors are only logged.
     */
    protected void payErrorTrack(BillingResult result) {
        KSMGAMETrackDataBase track = (KSMGAMETrackDataBase) KSMGAMEGameEntry.Adapter().getBase("ksm_datatower");
        if (track != null) {
            try {
                org.json.JSONObject money = new org.json.JSONObject();
                money.put(KSMGAMEParamValues.d_str_source, mPayingProductId);
                if (mServiceOrder != null) {
                    money.put(KSMGAMEParamValues.d_str_name, mServiceOrder);
                }
                if (result != null) {
                    money.put("value", result.getResponseCode());
                } else {
                    money.put("value", -1000);
                }
                track.track("iap_purchase_fail", money);
            } catch (Exception e) {
                LogE(KSM_GOOGLE_PAY, e);
            }
        }
    }

    protected void payTrack(KSMGAMEPayData data, Purchase purchase) {
        // For example, 990000 micros becomes a price of 0.99.
        float price = (float) data.mPriceAmountMicros / 1000000f;

        payTrackData(data, price, "google_pay");
    }

    /**
     * In-app and subscription purchases share one path; the product type is taken from the cached
     * ProductDetails when the flow is built.
     */
    @Override
    public void purchaseInApp(int payId) { // 根据payId进行购买
        purchaseInAppOreSubs(payId);
    }

    @Override
    public void purchaseInAppOreSubs(int payId) {
        // The pay id is stored in memory before the lookup but persisted only when a product id is
        // found. An unknown pay id is logged and gives the listener no callback.
        mPayId = payId;
        String productId = getProductIdByPayId(mPayId);
        if (!IsNullOrEmpty(productId)) {
            setPayId(mPayId);
            final String finalProductId = productId;

            KSMGAMEGameEntry.Handler().postMain(() -> purchase(finalProductId, null));
        } else {
            LogE(KSM_GOOGLE_PAY, productId + "productId is null, payId:" + mPayId);
        }
    }

    @Override
    public void purchaseInAppOreSubs(KSMGAMEPayParam data) {
        // Same as the int overload, but also passes the caller's service order to the billing
        // flow.
        mPayId = data.mPayId;
        String productId = getProductIdByPayId(mPayId);
        if (!IsNullOrEmpty(productId)) {
            setPayId(mPayId);
            final String finalProductId = productId;
            KSMGAMEGameEntry.Handler().postMain(() -> purchase(finalProductId, data.mServiceOrder));
        } else {
            LogE(KSM_GOOGLE_PAY, productId + "productId is null, payId:" + mPayId);
        }
    }

    @Override
    public void purchaseSubs(int payId) {
        purchaseInAppOreSubs(payId);
    }


    /**
     * 查询消耗品购买历史
     */
    public boolean queryPurchaseHistoryAsyncInApp() {
        return queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP);
    }

    /**
     * 查询订阅商品购买历史
     */
    public boolean queryPurchaseHistoryAsyncSubs() {
        return queryPurchaseHistoryAsync(BillingClient.ProductType.SUBS);
    }

    /**
     * Reached from the delayed reload message after a disconnect. Since the client was dropped,
     * createClient builds a new one.
     */
    @Override
    public void reloadTry() {
        createClient();
    }

    /**
     * For subscriptions, each offer's first pricing phase is read: the base plan (null offer id)
     * fills the regular price fields, and any other offer fills the offer price fields. A later
     * offer of the same kind overwrites an earlier one. For in-app products, the one-time offer
     * fills the regular price fields.
     */
    public void setProductDetailsByNFPayData(KSMGAMEPayData data, String skuType, ProductDetails productDetails) {
        if (BillingClient.ProductType.SUBS.equals(skuType)) {
            if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {

                for (int i = 0; i < productDetails.getSubscriptionOfferDetails().size(); i++) {
                    if (productDetails.getSubscriptionOfferDetails().get(i).getOfferId() == null) {
                        data.mPrice = productDetails.getSubscriptionOfferDetails().get(i).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        data.mPriceAmountMicros = productDetails.getSubscriptionOfferDetails().get(i).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                        data.mPriceCurrencyCode = productDetails.getSubscriptionOfferDetails().get(i).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                    } else {
                        data.mOfferPrice = productDetails.getSubscriptionOfferDetails().get(i).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        data.mOfferPriceAmountMicros = productDetails.getSubscriptionOfferDetails().get(i).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                        data.mOfferPriceCurrencyCode = productDetails.getSubscriptionOfferDetails().get(i).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                    }
                }
            }
        } else if (BillingClient.ProductType.INAPP.equals(skuType)) {
            if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                data.mPrice = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                data.mPriceAmountMicros = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                data.mPriceCurrencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
            }
        }
    }

    /// <summary>
    /// The callback during BillingClient initialization: If the payment is successful, query the
    /// available products in the store; if it fails, repeat the establishment of initialization
    /// </summary>
    void startConnection() {
        // Starts a connection only when the client is not ready and no attempt is in flight. Any
        // exception thrown here is logged instead of propagated.
        try {
            if (!mBillingClient.isReady() && !mStartConnection) {
                LogD(KSM_GOOGLE_PAY, "BillingClient: Start connection...");
                mStartConnection = true;
                mBillingClient.startConnection(new BillingClientStateListener() {
                    //断开连接后的处理
                    @Override
                    public void onBillingServiceDisconnected() {
                        // On disconnect, the client is closed and dropped, then rebuilt by
                        // reloadTry 2000 ms later while the retry count is within the limit. Once
                        // the count passes the limit, no further retry is scheduled.
                        LogW(KSM_GOOGLE_PAY, "Initialization failed:onBillingServiceDisconnected");
                        mStartConnection = false;
                        if (mBillingClient != null) {
                            try {
                                mBillingClient.endConnection();
                            } catch (Exception e) {
                                LogW("endConnection " + e.getMessage());
                            }
                            mBillingClient = null;
                        }
                        if (mReloadTryCount <= mMaxReloadTryCount) {
                            mReloadTryCount++;
                            KSMGAMEGameEntry.Handler().sendEmptyMessageDelayed(Message_ReloadTry_RBI, 2000);
                        }
                    }

                    //连接初始化后的处理
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        LogD(KSM_GOOGLE_PAY, "onBillingSetupFinished ");
                        // Success runs the product and purchase queries. A failed setup is only
                        // logged, with no retry from here. Either way, the retry count and the
                        // in-flight flag are reset.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            onConnectionSuccess();
                        } else {
                            doFailLog(GoogleBillingListenerTag.Setup, billingResult);
                        }
                        //重置重连次数
                        mReloadTryCount = 0;
                        mStartConnection = false;
                    }
                });
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE(KSM_GOOGLE_PAY, e);
        }
    }

}
