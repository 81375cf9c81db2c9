/*
 * Holds one purchasable item and, after a purchase, its order details. fastjson2 serializes it
 * using the names given in the annotations. mProductId holds the configured store product id. When
 * mProductData is set, it carries the id and price for the second payment channel, and the getters
 * prefer it over the top-level fields. creato copies only the catalogue and price fields, so
 * token, order id, status, quantity and times keep their defaults.
 */
package com.galrelix.pay;

import com.alibaba.fastjson2.annotation.JSONField;
import com.galrelix.model.KSMGAMEModelBase;

//订阅支付数据类
public class KSMGAMEPayData extends KSMGAMEModelBase {
    @JSONField(name = "mPayId")
    public int mPayId;
    @JSONField(name = "mPayType")
    public int mPayType;
    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mStatus")
    public int mStatus;
    @JSONField(name = "mQuantity")
    public int mQuantity;
    @JSONField(name = "mProductId")
    public String mProductId;
    @JSONField(name = "mPrice")
    public String mPrice;
    @JSONField(name = "mPriceAmountMicros")
    public long mPriceAmountMicros;
    @JSONField(name = "mPriceCurrencyCode")
    public String mPriceCurrencyCode;
    /**
     * This field has no JSONField annotation, so fastjson2 uses its default naming for it;
     * planExternalId and planId are the same.
     */
    public String mDescription;
    @JSONField(name = "mToken")
    public String mToken;
    @JSONField(name = "mOrderId")
    public String mOrderId;
    @JSONField(name = "mOfferPrice")
    public String mOfferPrice;
    @JSONField(name = "mOfferPriceAmountMicros")
    public long mOfferPriceAmountMicros;
    @JSONField(name = "mOfferPriceCurrencyCode")
    public String mOfferPriceCurrencyCode;
    @JSONField(name = "mIsSandbox")
    public boolean mIsSandbox;
    @JSONField(name = "mProductData")
    public KSMGAMEProductData mProductData;

    @JSONField(name = "mPurchaseTime")
    public long mPurchaseTime = 0L;
    @JSONField(name = "mPurchaseDateTo")
    public long mPurchaseDateTo = 0L;

    @JSONField(name = "mPayPlatform")
    public int mPayPlatform = 0;

    /**
     * This field is left out of serialization. It marks that consumption of the purchase has
     * already been started.
     */
    @JSONField(serialize = false)
    public boolean mConsume = false;//是否已经发起消耗

    public String planExternalId;
    public int planId;

    /**
     * A null source gives a new object with default values rather than null.
     */
    @JSONField(serialize = false)
    public static KSMGAMEPayData creato(KSMGAMEPayData srcPayData) {
        KSMGAMEPayData data = new KSMGAMEPayData();
        if (srcPayData != null) {
            data.mPayId = srcPayData.mPayId;
            data.mPayType = srcPayData.mPayType;
            data.mType = srcPayData.mType;
            data.mProductId = srcPayData.mProductId;
            data.mPriceAmountMicros = srcPayData.mPriceAmountMicros;
            data.mPriceCurrencyCode = srcPayData.mPriceCurrencyCode;
            data.mPrice = srcPayData.mPrice;
            data.mDescription = srcPayData.mDescription;
            data.mOfferPrice = srcPayData.mOfferPrice;
            data.mOfferPriceAmountMicros = srcPayData.mOfferPriceAmountMicros;
            data.mOfferPriceCurrencyCode = srcPayData.mOfferPriceCurrencyCode;
        }
        return data;
    }

    @JSONField(serialize = false)
    public long getPriceAmountMicros() {
        if(mProductData != null) {
            return mProductData.mPriceAmountMicros;
        }

        return mPriceAmountMicros;
    }

    @JSONField(serialize = false)
    public String getPriceCurrencyCode() {
        if(mProductData != null) {
            return mProductData.mPriceCurrencyCode;
        }

        return mPriceCurrencyCode;
    }

    @JSONField(serialize = false)
    public String getProductId() {
        if(mProductData != null) {
            return mProductData.mProductId;
        }

        return mProductId;
    }
}
