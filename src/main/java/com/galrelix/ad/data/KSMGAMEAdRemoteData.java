/*
 * JSON model of remote ad settings: an integer preload setting and a double cooldown time.
 */
package com.galrelix.ad.data;

import com.alibaba.fastjson2.annotation.JSONField;

public class KSMGAMEAdRemoteData {
    @JSONField(name = "preload")
    public int mPreload;

    @JSONField(name = "cd_time")
    public double mcdTime;

}
