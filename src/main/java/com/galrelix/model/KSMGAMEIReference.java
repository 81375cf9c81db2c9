package com.galrelix.model;

import com.alibaba.fastjson2.annotation.JSONField;
import com.galrelix.pool.object.KSMGAMEReferencePool;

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

    /**
     * Returns the object to its pool; it must not be used afterwards.
     */
    public void Recycle() {
        KSMGAMEReferencePool.Release(this);
    }
}
