/*
 * Pooled JSON model carrying one network string under mNetwork.
 */
package com.galrelix.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class KSMGAMEAttributionData extends KSMGAMEModelBase {

    @JSONField(name = "mNetwork")
    public String mNetwork;
}
