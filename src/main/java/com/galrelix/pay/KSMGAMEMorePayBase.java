/*
 * Multi-payment adapter base; showPaymentDialog does nothing unless a subclass overrides it.
 */
package com.galrelix.pay;

import com.galrelix.adapter.KSMGAMEBaseAdapter;

//多元支付回调、父类
public class KSMGAMEMorePayBase extends KSMGAMEBaseAdapter {

    public void showPaymentDialog(KSMGAMEPayParam payParam) {
    }
}
