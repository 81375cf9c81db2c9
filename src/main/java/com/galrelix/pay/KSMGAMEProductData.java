/*
 * Product id and price for the second payment channel, attached to KSMGAMEPayData when both store
 * adapters exist.
 */
package com.galrelix.pay;

import com.alibaba.fastjson2.annotation.JSONField;

//订阅支付数据类
public class KSMGAMEProductData{
    @JSONField(name = "mProductId")
    public String mProductId;
    @JSONField(name = "mPrice")
    public String mPrice;
    @JSONField(name = "mPriceAmountMicros")
    public long mPriceAmountMicros;
    @JSONField(name = "mPriceCurrencyCode")
    public String mPriceCurrencyCode;
}
