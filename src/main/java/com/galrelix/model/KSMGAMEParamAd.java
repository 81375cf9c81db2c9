/*
 * Plain JSON config model that holds a retry count, a retry delay and three string values.
 */
package com.galrelix.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class KSMGAMEParamAd {
    @JSONField(name = "Requests")
    public int Requests;  // 加载失败请求次数

    @JSONField(name = "Delay")
    public double Delay; // 加载失败请求间隔

    @JSONField(name = "Value")
    public String Value;

    @JSONField(name = "OtherValue")
    public String OtherValue;

    @JSONField(name = "TestValue")
    public String TestValue; // 测试使用
}
