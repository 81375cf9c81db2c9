/*
 * Pooled data model for one ad's type, status, placement, source, error and revenue details.
 * Create takes an instance from the reference pool, or makes a new one, and resets the fields
 * itself; Recycle and ToRecycle return it to the pool. Platform, precision, revenue, format and
 * readiness are declared transient, so Java serialization skips them.
 */
package com.galrelix.ad.data;

import com.alibaba.fastjson2.annotation.JSONField;
import com.galrelix.model.KSMGAMEModelBase;
import com.galrelix.pool.object.KSMGAMEReferencePool;

public class KSMGAMEAdInfo extends KSMGAMEModelBase {

    @JSONField(name = "mType")
    public int mType;

    @JSONField(name = "mStatus")
    public int mStatus;

    @JSONField(name = "mAdPlatform")
    public transient String mAdPlatform;

    @JSONField(name = "mPlaceId")
    public String mPlaceId;

    @JSONField(name = "mPrecisionType")
    public transient int mPrecisionType = 0;

    @JSONField(name = "mRevenue")
    public transient double mRevenue = 0;

    @JSONField(name = "mErrorCode")
    public String mErrorCode;

    @JSONField(name = "mErrorMessage")
    public String mErrorMessage;

    @JSONField(name = "adSourceName")
    public String adSourceName;

    @JSONField(name = "adUnitId")
    public String adUnitId;

    @JSONField(name = "adSourceId")
    public String adSourceId;

    @JSONField(name = "mFormat")
    public transient String mFormat;

    @JSONField(name = "ecpm")
    public String ecpm;

    @JSONField(name = "mNetWorkId")
    public String mNetWorkId;

    @JSONField(name = "mIsReady")
    public transient boolean mIsReady;

    /**
     * The pool may return null, in which case a new instance is made. clear() does nothing, so
     * this method resets the fields other than type and status itself and sets ecpm to "0".
     */
    public static KSMGAMEAdInfo Create() {
        KSMGAMEAdInfo ad = (KSMGAMEAdInfo) KSMGAMEReferencePool.Acquire(KSMGAMEAdInfo.class);
        if (ad == null) {
            ad = new KSMGAMEAdInfo();
        }
        ad.ecpm = "0";
        ad.adSourceName = "";
        ad.adUnitId = "";
        ad.adSourceId = "";
        ad.mErrorCode = "";
        ad.mErrorMessage = "";
        ad.mNetWorkId = "";
        ad.mPlaceId = null;
        ad.mAdPlatform = null;
        ad.mFormat = null;
        ad.mRevenue = 0;
        ad.mPrecisionType = 0;
        ad.mIsReady = false;
        return ad;
    }

    /**
     * The full reset runs first and then type, status and place are set, so an instance from this
     * path never keeps an old type or status from the pool.
     */
    public static KSMGAMEAdInfo Create(int type, int status, String place) {
        KSMGAMEAdInfo ad = Create();
        ad.mType = type;
        ad.mStatus = status;
        ad.mPlaceId = place;
        return ad;
    }

    /**
     * Empty, so releasing to the pool resets nothing; any field added to this class must be reset
     * in Create instead.
     */
    @Override
    public void clear() {
    }

    /**
     * After release, Create may hand the instance out again and overwrite it, so the caller must
     * drop its reference.
     */
    public static void Recycle(KSMGAMEAdInfo unit) {
        KSMGAMEReferencePool.Release(unit);
    }

    public void ToRecycle() {
        KSMGAMEReferencePool.Release(this);
    }

}
