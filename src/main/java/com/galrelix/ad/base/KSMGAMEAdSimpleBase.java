/*
 * Adapter base for ad types that are shown and checked from KSMGAMEAdParam data; every method is a
 * no-op or returns false, so subclasses override the ones they support.
 */
package com.galrelix.ad.base;

import com.galrelix.ad.data.KSMGAMEAdParam;
import com.galrelix.adapter.KSMGAMEBaseAdapter;

public class KSMGAMEAdSimpleBase extends KSMGAMEBaseAdapter
{

    @Deprecated
    public boolean checkAD( int adType, String filterAdRequest )
    {
        return false;
    }

    /**
     * Returning false reports the ad as not ready, so callers will not show anything from this
     * default.
     */
    public boolean checkConfigAd( KSMGAMEAdParam data )
    {
        return false;
    }

    public void showConfigAd( KSMGAMEAdParam data )
    {
    }

    public void closeConfigAd( KSMGAMEAdParam data )
    {
    }

    public void showAd( KSMGAMEAdParam data )
    {
    }

    @Deprecated
    public void showAd( int tag, String id, int Ex, int Ey )
    {
    }

    @Deprecated
    public void closeAd( int tag )
    {
    }

    @Deprecated
    public void showAd( int tag, String id )
    {
    }

    @Deprecated
    public boolean checkAD( int adType )
    {
        return false;
    }

    public void onLoadConfigAd( KSMGAMEAdParam data )
    {

    }

    @Deprecated
    public void onLoadAD( int adType, String filterAdRequest )
    {

    }
}
