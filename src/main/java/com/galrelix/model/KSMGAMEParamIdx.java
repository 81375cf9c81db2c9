/*
 * Plain JSON config model that pairs an index and an ad type with a value and a placement id.
 */
package com.galrelix.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class KSMGAMEParamIdx {
    @JSONField(name = "Idx")
    public int Idx;

    @JSONField(name = "Value")
    public String Value;

    @JSONField(name = "palaceId")
    public String palaceId;   // 点位id

    @JSONField(name = "adType")
    public int adType;
}
