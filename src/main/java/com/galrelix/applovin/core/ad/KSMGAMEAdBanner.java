/*
 * Wraps an AppLovin MAX banner view for a game ad layer and moves it through init, load, show,
 * hide and destroy using a status field shared with its base class. initAd builds the MaxAdView,
 * attaches listeners, sizes it into containers found in the activity layout, hides it and starts
 * the first load. showAd(String) marks the banner Ad_Ready, so it is shown either at once, if
 * already loaded, or later by onAdLoaded. View changes are posted to the main thread, and the
 * posted tasks, bid callbacks and helpers check for a null mAdView so they do nothing after
 * onDestroy.
 */
package com.galrelix.applovin.core.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.galrelix.ad.KSMGAMEAdsStatus;
import com.galrelix.ad.KSMGAMEAdsType;
import com.galrelix.ad.data.KSMGAMEAdParamUnit;
import com.galrelix.applovin.core.KSMGAMEApplovinMaxMgr;
import com.galrelix.cinterface.KSMGAMEAdLoadCallback;
import com.galrelix.common.core.R;
import com.galrelix.constant.KSMGAMECallBackStatus;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KSMGAMEAdBanner extends KSMGAMEMaxAdBase
{

    /**
     * Created once by initAd and set to null by onDestroy; most methods treat null as destroyed
     * and return early.
     */
    MaxAdView mAdView;
    /**
     * Outer container that is shown and hidden; bannerContainer holds the ad view itself, and for
     * the top banner both fields point to the same view.
     */
    ViewGroup bgContainer;
    ViewGroup bannerContainer;
    /**
     * Created on the first loadAd that uses the adapter, then reused for every later bid.
     */
    private KSMGAMEAdLoadCallback mAdLoadCallback;

    public KSMGAMEAdBanner(Activity activity, KSMGAMEAdParamUnit param, int type)
    {
        super(activity, param, type);
    }

    @Override
    public boolean isReady(int type, String placeId)
    {
        // Runs onInitLoad on each readiness check, and then returns the base class's loaded flag.
        onInitLoad();
        return mIsLoaded;
    }

    @Override
    protected void showAd()
    {
        // The status changes right away, but view changes are posted to the main thread. Inside
        // the posted task the status and fields are checked again, because closeAd or onDestroy
        // may change them before it runs.
        mAdStatus = KSMGAMEAdsStatus.Ad_Show;

        if (mActivity != null && bgContainer != null && mAdView != null)
        {
            KSMGAMEGameEntry.Handler().postMain(() ->
            {
                try
                {
                    if (mAdStatus != KSMGAMEAdsStatus.Ad_Show)
                    {
                        return;
                    }

                    if (mAdView != null)
                    {
                        startAutoRefresh();

                        mAdView.setVisibility(View.VISIBLE);
                    }

                    if (bgContainer != null)
                    {
                        bgContainer.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e)
                {
                    KSMGAMEDebug.LogE("ksm_max", e);
                }
            });
        }
    }

    @Override
    public void initAd()
    {
        // Repeated calls are ignored; the flag is cleared again when there is no activity, so a
        // later call can retry.
        if (mIsInit)
        {
            return;
        }

        mIsInit = true;

        if(mActivity == null)
        {
            mIsInit = false;
            return;
        }

        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " initAd");
        mAdView = new MaxAdView(getAdUnitId(), mActivity.getApplicationContext());

        mAdView.setListener(new MaxAdViewAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd maxAd)
            {
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdLoaded: Loaded successfully", maxAd.getAdUnitId());

                // The status decides what a finished load does: Ad_Ready (show was asked while
                // loading) shows now; any other state except Ad_Show stops auto-refresh so a
                // hidden banner does not keep refreshing.
                KSMGAMEAdBanner.this.onAdSdkLoaded(maxAd.getNetworkName());

                if (mAdStatus == KSMGAMEAdsStatus.Ad_Ready)
                {
                    showAd();
                }
                else if (mAdStatus != KSMGAMEAdsStatus.Ad_Show)
                {
                    if (mAdView != null)
                    {
                        stopAutoRefresh();
                    }
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd)
            {
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdDisplayed: ", maxAd.getAdUnitId());

                // Passes 0.0 here; the revenue listener below reports ad.getRevenue() on its own
                // call.
                KSMGAMEAdBanner.this.onAdSdkImpression(maxAd.getNetworkName(), 0.0);

                KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_IMPRESSION, mType,
                        mPlaceId, "", false, maxAd);
            }

            @Override
            public void onAdHidden(final MaxAd maxAd)
            {
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdHidden: Close ", maxAd.getAdUnitId());

                KSMGAMEAdBanner.this.onAdSdkClose(maxAd.getNetworkName());

            }

            @Override
            public void onAdClicked(final MaxAd maxAd)
            {
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdClicked: ", maxAd.getAdUnitId());

                KSMGAMEAdBanner.this.onAdSdkClick(maxAd.getNetworkName());

                KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_CLICK, mType,
                        mPlaceId, "", false, maxAd);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdLoadFailed: ", error.getMessage());

                KSMGAMEAdBanner.this.onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                // The failure goes both to the base class and to the manager with this banner's
                // type.
                KSMGAMEApplovinMaxMgr.getInstance().AdLoadFailed(error, mType);
            }


            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
            {
                KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdDisplayFailed: ", error.getMessage());

                KSMGAMEAdBanner.this.onSdkImpressionFailed(maxAd.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
            }


            // Expand and collapse events are ignored.
            @Override
            public void onAdExpanded(final MaxAd maxAd) { }

            @Override
            public void onAdCollapsed(final MaxAd maxAd) { }

        });

        mAdView.setRevenueListener(new MaxAdRevenueListener()
        {
            @Override
            public void onAdRevenuePaid(final MaxAd ad)
            {

                KSMGAMEAdBanner.this.onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());

                KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_Revenue, mType,
                        mPlaceId, "", false, ad);
            }
        });

        int orientation = mActivity.getResources().getConfiguration().orientation;
        // type 2: bottom banner, type 1: top banner
        if (mType == KSMGAMEAdsType.AT_Banner_Bottom)
        {
            // For the bottom banner the containers depend on orientation; for any other
            // orientation value both stay null, the sizing block below throws and logs, and loadAd
            // still runs.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                bgContainer = mActivity.findViewById(R.id.ad_banner_landscape);

                bannerContainer = mActivity.findViewById(R.id.ad_banner_landscape1);

            }
            else if (orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                bgContainer = mActivity.findViewById(R.id.banner_ad_container);
                bannerContainer = mActivity.findViewById(R.id.banner_ad_container1);
            }
        }
        else if (mType == KSMGAMEAdsType.AT_Banner_Top)
        {
            bgContainer = mActivity.findViewById(R.id.banner_ad_container_top);
            bannerContainer = bgContainer;
        }

        try
        {
            // Example: an adaptive height of 50 dp on a screen with density 2.0 gives 100 px;
            // bannerContainer gets 100 px and bgContainer 104 px.
            int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(mActivity).getHeight();
            int heightPx = AppLovinSdkUtils.dpToPx(mActivity.getApplicationContext(), heightDp);

            mAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
            mAdView.setExtraParameter("adaptive_banner", "true");

            // For the top banner both containers are the same view, so the next line overwrites
            // this height and the container ends at heightPx.
            bgContainer.getLayoutParams().height = heightPx + 4;
            bannerContainer.getLayoutParams().height = heightPx;
            bannerContainer.addView(mAdView);
            // The banner starts hidden with refresh stopped, so nothing is shown or refreshed
            // until showAd runs.
            bgContainer.setVisibility(View.GONE);

            mAdView.setVisibility(View.GONE);
            stopAutoRefresh();
        }
        catch (Exception e)
        {
            KSMGAMEDebug.LogE("ksm_max", e);
        }

        loadAd();
    }

    @Override
    public void loadAd()
    {
        if (mAdView != null)
        {
            // With the adapter present, the MAX load is started from the bid callback, not here.
            onLoad();

            if (KSMGAMEApplovinMaxMgr.getInstance().GetAdAdapter() != null)
            {
                // The bid id comes from the second parameter unit held by the base class.
                String bidId = mParamAd2.Value;
                if (mAdLoadCallback == null)
                {
                    mAdLoadCallback = new KSMGAMEAdLoadCallback()
                    {
                        @Override
                        public void onFailure(String key, Object object)
                        {
                            // Success and failure both pass the bid result to MAX and then load. A
                            // failed bid still produces a normal MAX load, unless onDestroy came
                            // first.
                            if (mAdView == null)
                            {
                                return;
                            }
                            mAdView.setLocalExtraParameter(key, object);
                            mAdView.loadAd();
                            KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " Amazon onFailure");
                        }

                        @Override
                        public void onSuccess(String key, Object object)
                        {
                            if (mAdView == null)
                            {
                                return;
                            }
                            mAdView.setLocalExtraParameter(key, object);
                            mAdView.loadAd();
                            KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " Amazon onSuccess");
                        }
                    };
                }

                // The same callback object is passed on every load, so each bid result ends in one
                // mAdView.loadAd.
                KSMGAMEApplovinMaxMgr.getInstance().GetAdAdapter().loadBanner(bidId, mAdLoadCallback);
            }
            else
            {
                mAdView.loadAd();
            }
        }
    }

    @Override
    public void showAd(String placeId)
    {
        // Ad_Ready is set before the readiness check, so if the banner is not loaded yet,
        // onAdLoaded can show it later.
        mAdStatus = KSMGAMEAdsStatus.Ad_Ready;

        // An empty placeId keeps the previous one; if that is still null or empty, the literal
        // string "null" is used for reporting.
        if (!placeId.isEmpty())
        {
            mPlaceId = placeId;
        }

        if(KSMGAMEString.IsNullOrEmpty(mPlaceId))
        {
            mPlaceId = "null";
        }

        onAdShow();

        boolean ready = isReady();
        // The show request is reported with the readiness result whether or not the banner is
        // shown.
        KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_SHOW, mType,
                mPlaceId, "", false, null, ready);

        if (ready)
        {
            onAdShowReady();

            showAd();
        }
    }

    @Override
    public void closeAd()
    {
        // onAdClose and the hide run only if the banner was being shown; the status becomes
        // Ad_Close in every case, which also makes a posted show task or a later onAdLoaded skip
        // showing.
        if (mAdStatus == KSMGAMEAdsStatus.Ad_Show)
        {
            onAdClose();

            closeAd2();
        }

        mAdStatus = KSMGAMEAdsStatus.Ad_Close;
    }

    private void closeAd2()
    {
        // Nothing is posted when the view is not visible, for example after an earlier hide.
        if (mActivity == null || bgContainer == null || mAdView == null || mAdView.getVisibility() != View.VISIBLE)
        {
            return;
        }

        // Hiding leaves mAdStatus unchanged, which lets onPause and onStop hide the banner while
        // onResume can show it again.
        KSMGAMEGameEntry.Handler().postMain(() ->
        {
            try
            {
                KSMGAMEAdBanner.this.stopAutoRefresh();

                if (mAdView != null)
                {
                    mAdView.setVisibility(View.GONE);
                }

                if (bgContainer != null)
                {
                    bgContainer.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                KSMGAMEDebug.LogE("ksm_max", e);
            }
        });
    }

    @Override
    public void onStop()
    {
        // Only a banner in Ad_Show is hidden; the status stays Ad_Show for onResume.
        if (mAdStatus == KSMGAMEAdsStatus.Ad_Show)
        {
            closeAd2();
        }
    }

    @Override
    public void onPause()
    {
        if (mAdStatus == KSMGAMEAdsStatus.Ad_Show)
        {
            closeAd2();
        }
    }

    @Override
    public void onResume()
    {
        // Shows again only if the banner was in Ad_Show when it was paused or stopped.
        if (mAdStatus == KSMGAMEAdsStatus.Ad_Show)
        {
            showAd();
        }
    }

    @Override
    public void onDestroy()
    {
        if (mAdView != null)
        {
            // Detaches the ad view from whichever container holds it before it is destroyed.
            ViewParent parentView = mAdView.getParent();
            if (parentView instanceof ViewGroup)
            {
                ViewGroup view = (ViewGroup) parentView;
                view.removeView(mAdView);
            }

            // The child count is read once, and only direct children of mAdView are checked.
            int childCount = mAdView.getChildCount();

            try {
                String bannerViewPackageName = "com.unity3d.services.banners.BannerView";
                // When the class named in the string cannot be loaded, the lookup throws
                // ClassNotFoundException, which is logged, and the loop is skipped.
                Class<?> bannerViewClass = Class.forName(bannerViewPackageName);

                for (int i = 0; i < childCount; i++) {
                    KSMGAMEDebug.LogW("ksm_max", "BannerView");
                    View view = mAdView.getChildAt(i);
                    if (bannerViewClass.isInstance(view)) {
                        Method destroyMethod = bannerViewClass.getDeclaredMethod("destroy");
                        // Calls the destroy method of each matching child view by reflection.
                        destroyMethod.invoke(view);
                    }
                }
            } catch (ClassNotFoundException e) {
                KSMGAMEDebug.LogE("ksm_max", e);
            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                KSMGAMEDebug.LogW("ksm_max", e.getMessage());
            }

            // Listeners are removed before destroy, so no SDK callback reaches this object
            // afterwards.
            mAdView.setRevenueListener(null);
            mAdView.setListener(null);
            mAdView.destroy();
            // Setting the field to null makes posted tasks, bid callbacks and the refresh helpers
            // return early.
            mAdView = null;
            bgContainer.removeAllViews();
        }

        super.onDestroy();
    }

    private void stopAutoRefresh()
    {
        if (mAdView == null)
        {
            return;
        }

        // The extra parameter is set again before every stop call.
        mAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        mAdView.stopAutoRefresh();
    }

    private void startAutoRefresh()
    {
        if (mAdView == null)
        {
            return;
        }

        // Restarts refresh only while the view exists; showAd calls it just before making the
        // banner visible.
        mAdView.startAutoRefresh();
    }
}
