/*
 * Exercises the Google Play pay manager through the bridge, with BillingClient test hooks deciding
 * whether a purchase comes back paid and under which order id. setUp ends any connection left on
 * the singleton and clears test purchases before launching, so each test starts on a fresh
 * connection that has sent its two price lists. tearDown clears the purchases again and closes the
 * Unity capture. buy sets the next purchase, runs toPay through GameStart.play and returns the
 * latest PaymentReturnData message, while owned asks the current client which purchases are held.
 * Results are read from Unity messages, the Room pay table and the Singular and FirebaseAnalytics
 * log lines.
 */
package com.galrelix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.galrelix.common.core.R;
import com.galrelix.demo.AppActivity;
import com.galrelix.demo.GameStart;
import com.galrelix.demo.UnityMessages;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.room.db.pay.KSMGAMEDBPayEntity;
import com.galrelix.view.debug.KSMGAMEDebugView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class KSMGAMEGooglePayMgrTest {
    /**
     * Product id of pay id 1, an in-app product listed at $0.99 that is consumed after purchase.
     */
    private static final String COINS = "com.example.coins_100";
    /**
     * Unseeded, so order ids differ from run to run; the pay table outlives a test, so a repeated
     * order id would be refused.
     */
    private static final Random RANDOM = new Random();

    private UnityMessages mUnity;
    private GameStart mStart;
    private AppActivity mActivity;
    private KSMGAMEGooglePayMgr mPay;

    @Before
    public void setUp() {
        // The pay manager is a singleton that outlives a test: drop its client so this launch connects anew.
        if (KSMGAMEGameEntry.Adapter().getBase("ksm_google_pay") != null) {
            KSMGAMEGooglePayMgr.getInstance().endConnection();
        }
        BillingClient.clearTestPurchases();
        mUnity = UnityMessages.capture();
        mStart = new GameStart();
        mActivity = mStart.launch("");
        mPay = KSMGAMEGooglePayMgr.getInstance();
    }

    @After
    public void tearDown() {
        BillingClient.clearTestPurchases();
        mUnity.close();
    }

    /** A new order id in Google's form; the Room table keeps orders between tests. */
    private static String newOrder(String suffix) {
        // "GPA." then four groups of 4, 4, 4 and 5 zero-padded digits, e.g.
        // GPA.0042-1234-0007-00315, 24 characters before the suffix.
        return String.format("GPA.%04d-%04d-%04d-%05d", RANDOM.nextInt(10000), RANDOM.nextInt(10000),
                RANDOM.nextInt(10000), RANDOM.nextInt(100000)) + suffix;
    }

    /** Buys the pay id with the stand-in answering paid with this order; returns what Unity got. */
    private String buy(int payId, String productId, String orderId) throws Exception {
        BillingClient.setTestPurchase(productId, orderId);
        // The 500 ms wait lets the purchase flow finish and send its result before the messages
        // are read.
        mStart.play(List.of("KSMGAMEJniService.toPay|" + payId + "|0", "wait|500"));
        List<String> results = mUnity.to("PaymentReturnData");
        // The capture keeps every result sent during the test, so the last one belongs to this
        // purchase.
        return results.get(results.size() - 1);
    }

    private List<Purchase> owned(String productType) {
        List<Purchase> found = new ArrayList<>();
        // The listener fills the list only when the client calls back; runFor(50) lets that
        // callback run before the list is returned.
        mPay.mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (result, purchases) -> found.addAll(purchases));
        GameStart.runFor(50);
        return found;
    }

    @Test
    public void atStartTheStoreConnectsAndUnitySeesBothPriceLists() {
        // The launch in setUp has already connected: one list for each product type, mType 1 for
        // the in-app products with their formatted prices and mType 2 for the subscription.
        List<String> lists = mUnity.to("PaymentDataList");
        assertEquals(2, lists.size());
        assertTrue(lists.get(0).startsWith("{\"mType\":1,") && lists.get(0).contains(COINS)
                && lists.get(0).contains("com.example.remove_ads") && lists.get(0).contains("\"mPrice\":\"$0.99\""));
        assertTrue(lists.get(1).startsWith("{\"mType\":2,") && lists.get(1).contains("com.example.vip_weekly"));
    }

    @Test
    public void toPayByIdAndByJsonAnswerUnpaidAsFailedAndABadPayIdSendsNothing() throws Exception {
        // Pay id 1 fails with mStatus 2 both by id and by JSON, since no purchase is set; pay id
        // 99 has no product and sends nothing, so two results arrive, not three.
        mStart.play(List.of("KSMGAMEJniService.toPay|1|0", "wait|500",
                "KSMGAMEJniService.toPay|{\"mPayId\":1,\"mPayPlatform\":0,\"mServiceOrder\":\"order-1\"}", "wait|500",
                "KSMGAMEJniService.toPay|99|0", "wait|500"));
        List<String> results = mUnity.to("PaymentReturnData");
        assertEquals(2, results.size());
        for (String result : results) {
            assertTrue(result, result.contains("\"mPayId\":1,") && result.contains("\"mStatus\":2,"));
        }
    }

    @Test
    public void aPaidPurchaseIsStoredReportedAsRevenueAndReachesUnityAsSuccess() throws Exception {
        String order = newOrder("");
        String result = buy(1, COINS, order);

        assertTrue(result, result.contains("\"mStatus\":1,") && result.contains("\"mOrderId\":\"" + order + "\""));
        // The paid order is stored with the pay id as a string and its product id.
        KSMGAMEDBPayEntity row = KSMGAMEGameEntry.Database().getPayEntity(order);
        assertEquals("1", row.mPayId);
        assertEquals(COINS, row.mProductId);
        // Revenue reaches Singular as USD 0.99, the list price, and Firebase logs a purchase
        // success event.
        assertTrue(ShadowLog.getLogsForTag("Singular").stream().anyMatch(l -> l.msg.startsWith("revenue USD 0.99")));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("logEvent purchase_success_times")));
    }

    @Test
    public void anOrderIdMustHaveGooglesFormAndBeNew() throws Exception {
        // A two-digit "..12" suffix is accepted, and buying the same order id again fails because
        // the id is already stored.
        String order = newOrder("..12");
        assertTrue(buy(1, COINS, order).contains("\"mStatus\":1,"));
        assertTrue(buy(1, COINS, order).contains("\"mStatus\":2,"));
        // Each bad id fails and is not stored: without the leading G, cut from 24 to 23 characters
        // so the last group has four digits, or with the three-digit "..123" suffix.
        for (String bad : new String[]{newOrder("").substring(1), newOrder("").substring(0, 23), newOrder("..123")}) {
            assertTrue(bad, buy(1, COINS, bad).contains("\"mStatus\":2,"));
            assertNull(bad, KSMGAMEGameEntry.Database().getPayEntity(bad));
        }
    }

    @Test
    public void consumablesAreConsumedWhileOtherProductsAndSubscriptionsAreAcknowledged() throws Exception {
        // Pay ids 1, 2 and 3 buy the coins, remove_ads and vip_weekly products.
        buy(1, COINS, newOrder(""));
        buy(2, "com.example.remove_ads", newOrder(""));
        buy(3, "com.example.vip_weekly", newOrder(""));

        // The coins are consumed and no longer owned, so only remove_ads is held in-app,
        // acknowledged instead; the subscription is acknowledged as well.
        List<Purchase> inapp = owned(BillingClient.ProductType.INAPP);
        assertEquals(1, inapp.size());
        assertEquals("com.example.remove_ads", inapp.get(0).getProducts().get(0));
        assertTrue(inapp.get(0).isAcknowledged());
        assertTrue(owned(BillingClient.ProductType.SUBS).get(0).isAcknowledged());
    }

    @Test
    public void checkSubsSendsEachOwnedSubscriptionToUnity() throws Exception {
        String order = newOrder("");
        buy(3, "com.example.vip_weekly", order);
        // checkSubs sends each owned subscription to Unity under RecheckReturnData, carrying its
        // order id, pay id and success status.
        mStart.play(List.of("KSMGAMEJniService.customMethod|checkSubs|{}", "wait|200"));

        List<String> rechecks = mUnity.to("RecheckReturnData");
        assertEquals(1, rechecks.size());
        assertTrue(rechecks.get(0).contains("\"mOrderId\":\"" + order + "\"") && rechecks.get(0).contains("\"mPayId\":3,")
                && rechecks.get(0).contains("\"mStatus\":1,"));
    }

    @Test
    public void aChannelWithNoProductsFindsNoPayData() {
        // The Google manager maps COINS of type 1 to pay id 1, while a bare KSMGAMEPayBase has no
        // product data and returns null.
        assertEquals(1, mPay.getPayDataMapByProductId(1, COINS).mPayId);
        assertNull(new KSMGAMEPayBase().getPayDataMapByProductId(1, COINS));
    }

    @Test
    public void storeRefusalsReachUnityWithTheirStatus() {
        // Both calls carry no purchases: ITEM_ALREADY_OWNED reaches Unity as mStatus 100, while OK
        // with nothing bought is reported as failure 2.
        mPay.doPurchasesUpdated(BillingResult.forTest(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        mPay.doPurchasesUpdated(BillingResult.forTest(BillingClient.BillingResponseCode.OK), null);
        List<String> results = mUnity.to("PaymentReturnData");
        assertTrue(results.get(0).contains("\"mStatus\":100,"));
        assertTrue(results.get(1).contains("\"mStatus\":2,"));
    }

    @Test
    public void afterAServiceDisconnectTheRetryConnectsANewClient() throws Exception {
        // Tries the manager's anonymous classes $1, $2 and so on until one implements
        // BillingClientStateListener; Class.forName throws if a numbered class is missing first.
        Class<?> listenerClass = null;
        for (int i = 1; listenerClass == null; i++) {
            Class<?> c = Class.forName(KSMGAMEGooglePayMgr.class.getName() + "$" + i);
            listenerClass = BillingClientStateListener.class.isAssignableFrom(c) ? c : null;
        }
        Constructor<?> constructor = listenerClass.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        ((BillingClientStateListener) constructor.newInstance(mPay)).onBillingServiceDisconnected();
        mStart.play(List.of("wait|2500"));

        // The retry leaves a ready client and sends the prices again, so Unity has the two lists
        // twice, four in all.
        assertTrue(mPay.mBillingClient.isReady());
        assertEquals(4, mUnity.to("PaymentDataList").size());
    }

    @Test
    public void aDebugViewPayRowStartsAPurchaseAndARawPaymentStringPassesToUnity() throws Exception {
        // Builds the debug view and clicks the query button of the row keyed Pay2, which starts a
        // purchase of pay id 2.
        ListView list = new KSMGAMEDebugView(mActivity).findViewById(R.id.debugListView);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (((TextView) row.findViewById(R.id.keyTextView)).getText().toString().equals("Pay2")) {
                row.findViewById(R.id.queryButton).performClick();
            }
        }
        // JniService.PaymentReturnData passes its argument to Unity as it is.
        mStart.play(List.of("wait|500", "JniService.PaymentReturnData|text"));

        List<String> results = mUnity.to("PaymentReturnData");
        assertEquals(2, results.size());
        // No test purchase is set, so the purchase started from Pay2 fails with mStatus 2.
        assertTrue(results.get(0).contains("\"mPayId\":2,") && results.get(0).contains("\"mStatus\":2,"));
        assertEquals("text", results.get(1));
    }
}
