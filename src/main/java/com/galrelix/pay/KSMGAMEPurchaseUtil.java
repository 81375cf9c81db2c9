/*
 * Reads the first product id from a Google Play Billing Purchase, or returns an empty string when
 * the purchase lists no products.
 */
package com.galrelix.pay;

import com.android.billingclient.api.Purchase;

/**
 *  订单数据工具类
 */
public class KSMGAMEPurchaseUtil {

    /**
     * 获取sku
     *
     * @param purchase purchase
     * @return sku
     */
    public static String getSku(Purchase purchase) {
        String sku = "";
        // When a purchase lists several products, only the first product id is returned.
        if (purchase.getProducts().size() > 0) {
            sku = purchase.getProducts().get(0);
        }
        return sku;
    }

}
