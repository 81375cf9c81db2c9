/*
 * Purchase request passed to payment adapters; the JSON form uses these same field names.
 */
package com.galrelix.pay;

import com.alibaba.fastjson2.annotation.JSONField;

public class KSMGAMEPayParam {
    @JSONField(name = "mPayId")
    public int mPayId;
    @JSONField(name = "mPayPlatform")
    public int mPayPlatform;
    @JSONField(name = "mServiceOrder")
    public String mServiceOrder;

}
