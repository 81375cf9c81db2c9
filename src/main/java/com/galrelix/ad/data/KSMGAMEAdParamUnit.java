/*
 * JSON model for one ad parameter entry: a value with test and other variants, a request count and
 * a delay.
 */
package com.galrelix.ad.data;

import com.alibaba.fastjson2.annotation.JSONField;

public class KSMGAMEAdParamUnit {

    @JSONField(name ="OtherValue")
    public String OtherValue;
    @JSONField(name ="Requests")
    public int Requests;
    @JSONField(name ="Delay")
    public double Delay;
    @JSONField(name ="TestValue")
    public String TestValue;
    @JSONField(name ="Value")
    public String Value;
}
