/*
 * Runtime holder that pairs an ad config with a string key, a count and a last time value.
 */
package com.galrelix.ad.data;

public class KSMGAMEAdObject {
    public int mCount = 0;
    public KSMGAMEAdConfigData mAdConfigData;
    public long mLastTime = 0;
    public String mKey;
}
