/*
 * A key plus int, string, double and float value slots; the JSONField names fix the JSON keys that
 * fastjson2 reads and writes.
 */
package com.galrelix.resutlsData;

import com.alibaba.fastjson2.annotation.JSONField;

public class KSMGAMEModelBaseData extends KSMGAMEBaseJsonBean {

    @JSONField(name = "key")
    public String key;

    @JSONField(name = "valueInt")
    public int valueInt;

    @JSONField(name = "valueString")
    public String valueString;

    @JSONField(name = "valueDouble")
    public double valueDouble;

    @JSONField(name = "valueFloat")
    public float valueFloat;
}
