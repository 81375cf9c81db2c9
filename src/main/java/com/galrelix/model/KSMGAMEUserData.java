/*
 * Pooled JSON model for a user's type, nickname and id: Create takes an instance from the
 * reference pool and resets it, and Recycle, ToRecycle and the inherited Recycle all return it to
 * the pool.
 */
package com.galrelix.model;

import com.alibaba.fastjson2.annotation.JSONField;
import com.galrelix.pool.object.KSMGAMEReferencePool;

public class KSMGAMEUserData extends KSMGAMEModelBase {
    @JSONField(name = "mType")
    public int mType;

    @JSONField(name = "mNickName")
    public String mNickName;

    @JSONField(name = "mUid")
    public String mUid;

    public static KSMGAMEUserData Create() {
        // The cast relies on the pool returning an instance of the requested class, and the resets
        // clear any values left from earlier use.
        KSMGAMEUserData userData = (KSMGAMEUserData) KSMGAMEReferencePool.Acquire(KSMGAMEUserData.class);
        userData.mNickName = "";
        userData.mUid = "";
        userData.mType = 0;
        return userData;
    }

    public static void Recycle(KSMGAMEUserData userData) {
        KSMGAMEReferencePool.Release(userData);
    }

    public void ToRecycle() {
        KSMGAMEReferencePool.Release(this);
    }

    @Override
    public void clear() {
        this.mNickName = "";
        this.mUid = "";
        this.mType = 0;
    }
}
