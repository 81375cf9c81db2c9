/*
 * JSON model for one ad condition, pairing an expression and key with an integer value and an
 * optional extra string.
 */
package com.galrelix.ad.data;

import com.alibaba.fastjson2.annotation.JSONField;
import com.galrelix.model.KSMGAMEModelBase;

public class KSMGAMEAdCondition extends KSMGAMEModelBase {

    @JSONField(name ="expression")
    public String expression;
    @JSONField(name ="key")
    public String key;
    @JSONField(name ="value")
    public int value;
    @JSONField(name ="extra")
    public String extra;
}
