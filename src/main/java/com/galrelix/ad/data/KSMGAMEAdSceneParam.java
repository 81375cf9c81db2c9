/*
 * JSON model for one ad scene parameter, mapping an index and ad type to a palaceId string and
 * value.
 */
package com.galrelix.ad.data;

import com.alibaba.fastjson2.annotation.JSONField;

public class KSMGAMEAdSceneParam {

    @JSONField(name ="Idx")
    public int Idx;
    @JSONField(name ="palaceId")
    public String palaceId;
    @JSONField(name ="Value")
    public String Value;
    @JSONField(name ="adType")
    public int adType;

}
