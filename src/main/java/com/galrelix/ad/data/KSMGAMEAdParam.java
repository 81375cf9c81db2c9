/*
 * Pooled parameters for an ad request: type, placement, value, round and stage counters, size and
 * position, plus a custom platform name and indices. Create takes an instance from the reference
 * pool and clears it. Recycle returns it. cloneAdParam copies the request fields into another
 * pooled instance.
 */
package com.galrelix.ad.data;

import com.alibaba.fastjson2.annotation.JSONField;
import com.galrelix.model.KSMGAMEModelBase;
import com.galrelix.pool.object.KSMGAMEReferencePool;

public class KSMGAMEAdParam extends KSMGAMEModelBase {

    @JSONField(name = "mIdx")
    public int mIdx;

    @JSONField(name = "mType")
    public int mType;

    @JSONField(name = "mCpPlaceId")
    public String mCpPlaceId;

    @JSONField(name = "mValue")
    public int mValue;

    @JSONField(name = "mRoundCount")
    public int mRoundCount;

    @JSONField(name = "mStage")
    public int mStage;

    @JSONField(name = "mHeight")
    public int mHeight;

    @JSONField(name = "mWidth")
    public int mWidth;

    @JSONField(name = "mPosX")
    public int mPosX;

    @JSONField(name = "mPosY")
    public int mPosY;

    @JSONField(name = "mAdCustomPlatform")
    public String mAdCustomPlatform;

    @JSONField(name = "mParamIdx")
    public int mParamIdx;

    @JSONField(name = "mGameCount")
    public int mGameCount;

    public static KSMGAMEAdParam Create() {
        KSMGAMEAdParam ad = (KSMGAMEAdParam) KSMGAMEReferencePool.Acquire(KSMGAMEAdParam.class);
        ad.clear();
        return ad;
    }

    public void Recycle() {
        KSMGAMEReferencePool.Release(this);
    }

    @Override
    public void clear() {
        mType = 0;
        mCpPlaceId = null;
        mValue = 0;
        mRoundCount = 0;
        mStage = 0;
        mHeight = 0;
        mWidth = 0;
        mPosY = 0;
        mPosX = 0;
        mParamIdx = 0;
    }

    public KSMGAMEAdParam cloneAdParam() {
        // The copy is not cleared. mIdx, mParamIdx, mAdCustomPlatform and mGameCount are not
        // copied, so they hold whatever the pooled instance last had.
        KSMGAMEAdParam adParam = (KSMGAMEAdParam) KSMGAMEReferencePool.Acquire(KSMGAMEAdParam.class);
        adParam.mType = this.mType;
        adParam.mCpPlaceId = this.mCpPlaceId;
        adParam.mValue = this.mValue;
        adParam.mRoundCount = this.mRoundCount;
        adParam.mStage = this.mStage;
        adParam.mHeight = this.mHeight;
        adParam.mWidth = this.mWidth;
        adParam.mPosX = this.mPosX;
        adParam.mPosY = this.mPosY;
        return adParam;
    }
}
