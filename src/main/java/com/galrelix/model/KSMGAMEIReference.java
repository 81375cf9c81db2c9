package com.galrelix.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class KSMGAMEIReference {
    /**
     * Excluded from serialization.
     */
    @JSONField(serialize = false)
    public long mReleaseTime = 0;

    /**
     * Reset hook for pooled subclasses. The base version does nothing.
     */
    public void clear() {

    }
}
