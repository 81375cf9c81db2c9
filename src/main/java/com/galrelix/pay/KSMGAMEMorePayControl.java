/*
 * Builds the table of purchasable items, keyed by pay id, from the config's "Pay" section and
 * routes purchase requests. initPayData runs once. It looks up the Google adapter (or the RuStore
 * adapter when Google is absent) and the Xsolla adapter, then registers each item with whichever
 * adapters exist so their callbacks can find it by product id. isMorePay becomes true when both a
 * Google/RuStore adapter and an Xsolla adapter are present. A purchase request goes to the
 * "ksm_more_pay" dialog adapter when it is registered, and otherwise straight to the main pay
 * adapter.
 */
package com.galrelix.pay;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.HashMap;
import java.util.Map;

/**
 * 控制多元支付逻辑
 */
public class KSMGAMEMorePayControl  {

    /**
     * Set before the config is parsed, so initPayData runs at most once and a failed parse is not
     * retried.
     */
    private boolean isInit = false;

    //是否初始化多元支付
    private boolean isMorePay;

    public boolean getIsMorePay() {
        return isMorePay;
    }

    //多元支付列表
    private Map<Integer, KSMGAMEPayData> mPayDataMapByPayId;
    public KSMGAMEPayData getPayData(int payId) {

        return mPayDataMapByPayId != null ? mPayDataMapByPayId.get(payId) : null;
    }
    public Map<Integer, KSMGAMEPayData> getPayDataMap() {

        return mPayDataMapByPayId;
    }

    //支付配置
    protected JSONObject mPayObject;

    /**
     *  初始化多元支付列表
     */
    public void initPayData(){
        if(isInit){
            return;
        }
        isInit = true;

        if(mPayDataMapByPayId == null){
            mPayDataMapByPayId = new HashMap<>();
        }

        mPayDataMapByPayId.clear();
        //支付渠道
        KSMGAMEPayBase googlePay = (KSMGAMEPayBase)KSMGAMEGameEntry.Adapter().getBase("ksm_google_pay");
        // RuStore stands in as the primary store only when no Google adapter is registered.
        if(googlePay == null){
            googlePay = (KSMGAMEPayBase)KSMGAMEGameEntry.Adapter().getBase("ksm_ru_store_pay");
        }
        KSMGAMEPayBase xsollaPay = (KSMGAMEPayBase)KSMGAMEGameEntry.Adapter().getBase("ksm_xsolla_pay");

        // This is the only place that sets the flag to true, and nothing here sets it back to
        // false; setIsMorePay can overwrite it from outside.
        if( googlePay != null && xsollaPay != null){
            isMorePay = true;
        }

        if(KSMGAMEGameEntry.KSMGAMEConfigService().getConfig() != null){
            mPayObject = KSMGAMEGameEntry.KSMGAMEConfigService().getConfig().getJSONObject("Pay");
        }
        else{
            KSMGAMEDebug.LogE("ksm_more_pay", "pay config is null");
        }

        if(mPayObject != null){
            for(String key : mPayObject.keySet() ) {
                JSONObject skuJsObject = mPayObject.getJSONObject(key);

                if(KSMGAMEDebug.IsDebug()){
                    KSMGAMEDebug.LogD("ksm_more_pay", "SKU configuration : ", skuJsObject.toJSONString());
                }

                KSMGAMEPayData payData = new KSMGAMEPayData();

                String payId = key;
                // Each config key must be a numeric string. Key "1001" gives mPayId 1001, while a
                // non-numeric key makes parseInt throw and stops the loop.
                payData.mPayId = Integer.parseInt(payId);
                payData.mType = skuJsObject.getInteger("Type");
                payData.mDescription = skuJsObject.getString("Description");
                // Type 1 (InApp) and type 3 (NotConsumable) both become pay type InApp. Every
                // other value, including 2, becomes Sku.
                payData.mPayType = (payData.mType == KSMGAMEPayType.InApp || payData.mType == KSMGAMEPayType.NotConsumable) ?
                        KSMGAMEPayType.InApp : KSMGAMEPayType.Sku;

                payData.mProductId = skuJsObject.getString("Value");
                String productId2 = skuJsObject.getString("ProductId2");
                // With both stores present, mProductId keeps the "Value" id for the primary store
                // and ProductId2 goes into mProductData. With only Xsolla present, ProductId2
                // replaces mProductId.
                if(googlePay != null && xsollaPay != null){
                    KSMGAMEProductData pData =  new KSMGAMEProductData();
                    pData.mProductId = productId2;
                    payData.mProductData = pData;
                }else if(googlePay == null && xsollaPay != null){
                    payData.mProductId = productId2;
                }

                //加入多元支付列表
                mPayDataMapByPayId.put(payData.mPayId, payData);

                //释放支付回调需要使用付费信息
                if(googlePay != null) {
                    // When googlePay is set, payData.mProductId is still the "Value" id, so the
                    // primary store is indexed by that id.
                    googlePay.addPayDataMapByProductId(payData.mProductId, payData);
                }

                // Xsolla is indexed only when ProductId2 is non-empty.
                if(xsollaPay != null && !KSMGAMEString.IsNullOrEmpty(productId2)) {
                    xsollaPay.addPayDataMapByProductId(productId2, payData);
                }

            }
        }
        else{
            KSMGAMEDebug.LogE("ksm_more_pay", "Pay config Parse error!");
        }
    }

    /**
     *  发起购买
     */
    public void purchaseInAppOreSubs(final int payId, final int payType, final int payPlatform){
        // Only payId and payPlatform are placed in the param; mServiceOrder stays null.
        KSMGAMEPayParam payParam = new KSMGAMEPayParam();
        payParam.mPayId = payId;
        payParam.mPayPlatform = payPlatform;

        purchaseInAppOreSubs(payParam);
    }

    public void purchaseInAppOreSubs(KSMGAMEPayParam payParam){
        KSMGAMEMorePayBase morePayAdapter = (KSMGAMEMorePayBase) KSMGAMEGameEntry.Adapter().getBase("ksm_more_pay");
        if(morePayAdapter != null){
            // When a multi-pay adapter is registered, it handles the request through its dialog,
            // and the main pay adapter is not called here.
            morePayAdapter.showPaymentDialog(payParam);
        }
        else{
            KSMGAMEPayBase pay = KSMGAMEGameEntry.Adapter().getPayBase();
            if(pay != null) {
                pay.purchaseInAppOreSubs(payParam);
            }
        }
    }

    public void purchaseInAppOreSubs(final String payParamJson) {
        // The JSON is read with the field names mPayId, mPayPlatform and mServiceOrder.
        KSMGAMEPayParam payParam = JSON.parseObject(payParamJson, KSMGAMEPayParam.class);
        purchaseInAppOreSubs(payParam);
    }

    public void setIsMorePay(boolean val) {
        isMorePay = val;
    }
}
