/*
 * Callback base class whose methods do nothing. Callers subclass it and override only the events
 * they need.
 */
package com.galrelix.pay;

//支付回调覆盖类
public class KSMGAMEPayListener {
    //支付列表
    public void onPaymentDataList(KSMGAMEPayList dataList){
    }

    //支付回调
    public void onPaymentReturnMoreData(KSMGAMEPayData payData, KSMGAMEPayList payDataList){

    }

    //恢复回调
    public void onRecheckReturnData(KSMGAMEPayData payData){

    }

    @Deprecated
    public void onPaymentReturnData(KSMGAMEPayData payData){

    }
}
