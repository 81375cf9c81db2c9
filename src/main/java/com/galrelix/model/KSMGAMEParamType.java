/*
 * Plain JSON config model that pairs an integer type with a string value.
 */
package com.galrelix.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class KSMGAMEParamType {
    @JSONField(name = "Type")
    public int Type;

    @JSONField(name = "Value")
    public String Value;
}
