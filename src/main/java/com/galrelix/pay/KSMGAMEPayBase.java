/*
 * Base class for store payment adapters. It holds two lookup tables of KSMGAMEPayData that
 * KSMGAMEMorePayControl fills through addPayDataMapByProductId. One table maps a product id to
 * every item that shares it. The other maps the composite key payId_productId to one item and also
 * serves as the duplicate check. The purchase and subscription methods are empty hooks for
 * subclasses. payTrackData reports a purchase to the "ksm_datatower" adapter when that adapter is
 * registered.
 */
package com.galrelix.pay;

import com.galrelix.adapter.KSMGAMEBaseAdapter;
import com.galrelix.analytics.KSMGAMETrackDataBase;
import com.galrelix.constant.KSMGAMECallBackStatus;
import com.galrelix.entry.KSMGAMEGameEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//支付类
public class KSMGAMEPayBase extends KSMGAMEBaseAdapter {

    //支付回调
    protected KSMGAMEPayListener mListener;
    //支付列表通过ProductID索引
    protected Map<String, List<KSMGAMEPayData>> mPayDataMapByProductId;
    //订阅列表
    protected Map<String, KSMGAMEPayData> mPayDataMapByPayIdProductId;

    //支付渠道
    public int mPayLibIdx = 1;

    /**
     * Creates both maps on first use. A pair already present in the composite map is ignored, so
     * registering the same payId and productId twice adds the item to the product list only once.
     */
    public void addPayDataMapByProductId(String productId, KSMGAMEPayData payData) {
        if(mPayDataMapByPayIdProductId == null){
            mPayDataMapByPayIdProductId = new HashMap<>();
        }

        if(mPayDataMapByProductId == null){
            mPayDataMapByProductId = new HashMap<>();
        }

        // For example, payId 1001 with productId "gem_pack" gives the key "1001_gem_pack".
        String dataidx = getDataIdx(payData.mPayId, productId);
        if(!mPayDataMapByPayIdProductId.containsKey(dataidx)) {
            mPayDataMapByPayIdProductId.put(dataidx, payData);

            if(mPayDataMapByProductId.containsKey(productId)) {
                List<KSMGAMEPayData> list = mPayDataMapByProductId.get(productId);
                if(list != null) {
                    list.add(payData);
                }
            }
            else {
                List<KSMGAMEPayData> list = new ArrayList<>();
                list.add(payData);
                mPayDataMapByProductId.put(productId, list);
            }
        }
    }

    public String getDataIdx(int payId, String productId){
        return payId + "_" + productId;
    }

    //检查订阅状态
    public void checkSubscribeState(){}

    //重新拉取订阅
    public void reloadTry(){}

    //购买道具
    public void purchaseInApp(final int payId){

    }

    //购买订阅
    public void purchaseSubs(final int payId){

    }

    public void purchaseInAppOreSubs(final int payId){
    }

    //发起订阅
    public void purchaseInAppOreSubs(final KSMGAMEPayParam payParam) { }

    //获取PayDada
    protected KSMGAMEPayData getPayDataByPayId(final int payId){
        return KSMGAMEGameEntry.KSMGAMEMorePayControl().getPayData(payId);
    }

    /**
     * When the product id has exactly one item, that item is returned whatever its payId.
     * Otherwise the first item whose payId matches is returned, or null if none does. For example,
     * items [1001, 1002] with payId 1002 return the second item.
     */
    protected KSMGAMEPayData getPayDataListByProductId(int payId, String productId){
        List<KSMGAMEPayData> payDataList = getPayDataListByProductId(productId);
        if(payDataList != null){
            if(payDataList.size() == 1){
                return payDataList.get(0);
            }

            for(int i = 0; i < payDataList.size(); ++i){
                KSMGAMEPayData payData = payDataList.get(i);
                if(payData.mPayId == payId){
                    return payData;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the product id is unknown or when no item has been registered yet.
     */
    protected List<KSMGAMEPayData> getPayDataListByProductId(String productId){
        List<KSMGAMEPayData> payDataList = null;

        if(mPayDataMapByProductId != null && mPayDataMapByProductId.containsKey(productId)) {
            payDataList = mPayDataMapByProductId.get(productId);
        }

        return payDataList;
    }

    /**
     * Exact lookup by the composite key from getDataIdx; returns null before anything has been
     * registered.
     */
    protected KSMGAMEPayData getPayDataMapByProductId(int payId, String productId){
        KSMGAMEPayData payData = null;
        String dataidx = getDataIdx(payId, productId);
        if(mPayDataMapByPayIdProductId != null && mPayDataMapByPayIdProductId.containsKey(dataidx)) {
            payData = mPayDataMapByPayIdProductId.get(dataidx);
        }
        return  payData;
    }

    //支付处理
    protected void payTrackData(KSMGAMEPayData payData, double price, String trackName) {
        // When no "ksm_datatower" adapter is registered, nothing is reported.
        KSMGAMETrackDataBase trackData = (KSMGAMETrackDataBase)KSMGAMEGameEntry.Adapter().getBase("ksm_datatower");
        if(trackData != null) {
            //实时tkEvent数据上报
            Map<String, Object> tKMap = new HashMap<>();
            // num_value is 0 by default and 1 when the status is CALL_FAILED. It becomes 2 when
            // the user manager's filter flag is set, and that value overrides the failure value.
            int numValue = 0;
            if (payData.mStatus == KSMGAMECallBackStatus.CALL_FAILED.intValue()) {
                numValue = 1;
            }

            if (KSMGAMEGameEntry.KSMGAMEUserMgr().getFilterTrack()) {
                numValue = 2;
            }

            tKMap.put("source", trackName);
            tKMap.put("num_value", numValue);
            tKMap.put("str_desc", payData.mDescription);
            //实时tkEvent数据上报
            trackData.reportPurchaseSuccess(payData.mOrderId, payData.mProductId, price, payData.mPriceCurrencyCode, tKMap);

        }
    }
}
