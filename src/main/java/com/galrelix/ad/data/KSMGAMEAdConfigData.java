/*
 * JSON model for one ad configuration entry: a total and status, several ids, a value, evaluator
 * text, condition code and ad type, and integer cooldown, refresh and protection times.
 * KSMGAMEAdObject holds one of these with a use count and a last time.
 */
package com.galrelix.ad.data;

import com.alibaba.fastjson2.annotation.JSONField;
import com.galrelix.model.KSMGAMEModelBase;

public class KSMGAMEAdConfigData extends KSMGAMEModelBase {
    @JSONField(name ="Total")
    public int Total;
    @JSONField(name ="Status")
    public int Status;
    @JSONField(name ="Idx")
    public String Idx;
    @JSONField(name ="AdIdx")
    public String AdIdx;
    @JSONField(name ="CpPlaceId")
    public String CpPlaceId;
    @JSONField(name ="Value")
    public String Value;
    @JSONField(name ="Evaluator")
    public String Evaluator;
    @JSONField(name ="CdTime")
    public int CdTime;
    @JSONField(name ="ConditionCode")
    public String ConditionCode;
    @JSONField(name ="AdType")
    public int AdType;
    @JSONField(name ="RefreshTime")
    public int RefreshTime;
    @JSONField(name ="ProtectionTime")
    public int ProtectionTime;
}
