/*
 * Loads a MAX native ad and shows it in the activity's native_container view. initAd creates the
 * MaxNativeAdLoader and its listeners, builds one MaxNativeAdView from a custom layout binder, and
 * starts a load. Each loaded ad replaces the previous one and is shown at once if a show is
 * pending (Ad_Ready) or already visible (Ad_Show). The protected showAd() adds the view to the
 * container on the main thread and requests the next load. loadAd skips reloading an ad that has
 * not yet been displayed, using mOldAdStatus, which records the last load or display outcome,
 * separate from mAdStatus, which follows show and close requests.
 */
package com.galrelix.applovin.core.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.galrelix.ad.KSMGAMEAdsStatus;
import com.galrelix.ad.data.KSMGAMEAdParam;
import com.galrelix.ad.data.KSMGAMEAdParamUnit;
import com.galrelix.applovin.core.KSMGAMEApplovinMaxMgr;
import com.galrelix.common.core.R;
import com.galrelix.constant.KSMGAMECallBackStatus;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMEDeviceUtil;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;

public class KSMGAMEAdNative extends KSMGAMEMaxAdBase {
    private MaxNativeAdLoader mNativeAdLoader;
    private MaxAd mNativeAd;
    /**
     * Set to Ad_Failed on load failure, Ad_None when a load starts and Ad_Show on display; loadAd
     * reads it to decide whether a held ad still needs replacing.
     */
    private KSMGAMEAdsStatus mOldAdStatus=KSMGAMEAdsStatus.Ad_Show;
    private MaxNativeAdView mNativeAdView;
    /**
     * Built once in initAd and passed to every load, while mNativeAdView holds the view the SDK
     * returns with each ad.
     */
    private MaxNativeAdView mLoadNativeAdView;
    /**
     * Found in initAd after the loader is created, so when this is non-null mNativeAdLoader is
     * too; it stays null if the layout lacks native_container, and loadAd then does nothing.
     */
    ViewGroup adContainer;
    public KSMGAMEAdNative(Activity activity, KSMGAMEAdParamUnit paramAd, int type) {
        super(activity, paramAd, type);
    }

    @Override
    public void closeAd(){
        // The container is cleared and hidden only when the ad is showing, but the status is
        // always set to Ad_Close, so a later onNativeAdLoaded neither shows the ad nor calls
        // onAdShow.
        if(mAdStatus==KSMGAMEAdsStatus.Ad_Show){
            onAdClose();
            if(adContainer!=null) {
                KSMGAMEGameEntry.Handler().postMain(() -> {
                    try {
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        KSMGAMEDebug.LogE("ksm_max",e );
                    }
                });
            }
        }

        mAdStatus=KSMGAMEAdsStatus.Ad_Close;
    }
    @Override
    public void initAd() {
        if(mIsInit) return;
        mIsInit=true;

        if(mActivity == null) {
            mIsInit = false;
            return;
        }
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " initAd");
        mNativeAdLoader = new MaxNativeAdLoader(getAdUnitId(), mActivity);
        mNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Native ad load success!
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onNativeAdLoaded: Loaded successfully.: ", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());

                // The previous ad is destroyed through the loader before replacement, so at most
                // one loaded MaxAd is held.
                if (mNativeAd != null) {
                    mNativeAdLoader.destroy(mNativeAd);
                    mNativeAd = null;
                }
                mNativeAd=ad;
                mNativeAdView=nativeAdView;
                // Ad_Ready means showAd(placeId) arrived before the load finished; Ad_Show means
                // an ad is already visible, so the new one replaces it and counts as a new show
                // through onAdShow.
                if(mAdStatus==KSMGAMEAdsStatus.Ad_Ready)
                {
                    showAd();
                }else if(mAdStatus==KSMGAMEAdsStatus.Ad_Show) {
                    onAdShow();
                    showAd();
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // Native ad load failed
                KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " onNativeAdLoadFailed: code ",
                        KSMGAMEDebug.LogStr(error.getCode()),",Message:", error.getMessage());
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                // Marking the failure makes the next loadAd bypass the skip check.
                mOldAdStatus=KSMGAMEAdsStatus.Ad_Failed;
                KSMGAMEApplovinMaxMgr.getInstance().AdLoadFailed(error, mType);
                tryLoadAd(0);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Native ad clicked
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onNativeAdClicked: ", ad.getAdUnitId());
                onAdSdkClick(ad.getNetworkName());
            }

            @Override
            public void onNativeAdExpired(final MaxAd ad) {
                // Native ad expiration
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onNativeAdExpired: ", ad.getAdUnitId());
            }
        });
        mNativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad)
            {
                // Ad revenue paid. Use this callback to track user revenue.
                onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
                KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_Revenue, mType, mPlaceId, "",false,ad);
            }
        });

        // The container id comes from the common core resources and the binder ids from this
        // module's resources, so the host activity's layout must include native_container.
        adContainer = mActivity.findViewById( R.id.native_container );
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder( com.galrelix.applovin.core.R.layout.native_custom_ad_view )
                .setTitleTextViewId( com.galrelix.applovin.core.R.id.title_text_view )
                .setBodyTextViewId( com.galrelix.applovin.core.R.id.body_text_view )
                .setAdvertiserTextViewId( com.galrelix.applovin.core.R.id.advertiser_text_view )
                .setIconImageViewId( com.galrelix.applovin.core.R.id.icon_image_view )
                .setMediaContentViewGroupId( com.galrelix.applovin.core.R.id.media_view_container )
                .setOptionsContentViewGroupId( com.galrelix.applovin.core.R.id.options_view )
                .setStarRatingContentViewGroupId( com.galrelix.applovin.core.R.id.star_rating_view )
                .setCallToActionButtonId( com.galrelix.applovin.core.R.id.cta_button )
                .build();
        mLoadNativeAdView = new MaxNativeAdView( binder, mActivity );
        loadAd();
    }

    @Override
    public boolean isReady(int type, String placeId) {
        onInitLoad();
        return mIsLoaded;
    }

    @Override
    public void loadAd() {
        // Trace: after a load, mOldAdStatus is Ad_None and a view is held, so loadAd returns here
        // and clears mIsLoading; after a display it is Ad_Show and after a failure Ad_Failed, and
        // both reach the load.
        if(mOldAdStatus!=KSMGAMEAdsStatus.Ad_Failed) {
            if (mNativeAdView != null) {
                if(mOldAdStatus!=KSMGAMEAdsStatus.Ad_Show){
                    KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " loadAd: No need to reload.");
                    mIsLoading=false;
                    return;
                }
            }
            KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " loadAd:" + mOldAdStatus);
        }
        if(mActivity == null) {
            return;
        }
        if(adContainer == null) {
            return;
        }

        // Reset before loading so that, once the new view arrives, further loads are skipped until
        // it is displayed.
        mOldAdStatus=KSMGAMEAdsStatus.Ad_None;

        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " loadAd:");
        onLoad();
        // onDestroy releases the current ad, hides the container and clears mNativeAdView before
        // the new load, so a visible ad disappears until onNativeAdLoaded shows its replacement.
        onDestroy();
        onLoadBefore();
        mNativeAdLoader.loadAd(mLoadNativeAdView);
    }

    @Override
    public void onDestroy() {
        // Used both for teardown and by loadAd before each reload; the loader itself is kept.
        if (mNativeAd != null) {
            mNativeAdLoader.destroy(mNativeAd);
            mNativeAd=null;
        }
        if(adContainer!=null)
            adContainer.setVisibility(View.GONE);
        mNativeAdView=null;
    }
    @Override
    protected void showAd() {
        // Both statuses are set before the checks, so mOldAdStatus becomes Ad_Show and
        // onAdShowReady runs even when there is no view to add.
        mAdStatus= KSMGAMEAdsStatus.Ad_Show;
        mOldAdStatus= mAdStatus;
        onAdShowReady();
        if(mActivity!=null&&adContainer!=null&&mNativeAdView!=null) {
            KSMGAMEGameEntry.Handler().postMain(() -> {
                try {
                    if (adContainer != null) {
                        // Checked again inside the task because loadAd or onDestroy can null the
                        // view before it runs.
                        if(mNativeAdView!=null) {
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.addView(mNativeAdView);
                            // Passes 30000 to tryLoadAd, so a refresh is requested after every
                            // display.
                            tryLoadAd(30000);
                        }
                    }
                }catch (Exception e){
                    KSMGAMEDebug.LogE("ksm_max",e );
                }
            });
        }
    }
    /**
     * Last applied position and pixel size; position is written only when it changes.
     */
    int m_px,m_py,m_w,m_h;
    @Override
    public void showAd(KSMGAMEAdParam param) {
        // Before init, or with no native_container in the layout, there is no container to place
        // yet; the show still goes ahead.
        if(adContainer!=null&&(m_px!=param.mPosX||m_py!=param.mPosY)) {
            m_px = param.mPosX;
            m_py = param.mPosY;
            adContainer.setX(m_px);
            adContainer.setY(m_py);
        }

        // A zero width or height defaults to 260 or 240 dp and is written back into param.
        if(param.mWidth==0)
            param.mWidth=260;
        if(param.mHeight==0)
            param.mHeight=240;
        int w= KSMGAMEDeviceUtil.dpToPx(mActivity,param.mWidth);
        int h= KSMGAMEDeviceUtil.dpToPx(mActivity,param.mHeight);
        // Cached sizes start at 0, so the first call with a container always applies a layout.
        // Later calls relayout only when the pixel size changes.
        if(adContainer!=null&&(m_w!=w||m_h!=h)) {
            m_w=w;
            m_h=h;
            // The layout params are changed in place, and requestLayout is posted to the main
            // thread to apply them.
            adContainer.getLayoutParams().width=m_w;
            adContainer.getLayoutParams().height=m_h;
            KSMGAMEGameEntry.Handler().postMain(() -> adContainer.requestLayout());
        }

        showAd(param.mCpPlaceId);
    }
    @Override
    public void showAd(String placeId) {
        // Returns without any report while an ad is visible, so repeated calls do not count as new
        // shows.
        onInitLoad();
        if(mAdStatus==KSMGAMEAdsStatus.Ad_Show)
            return;

        if(!placeId.isEmpty()){
            mPlaceId=placeId;
        }
        if(KSMGAMEString.IsNullOrEmpty(mPlaceId))
            mPlaceId="null";

        // Ad_Ready marks the show as pending: it is shown now if an ad is loaded, otherwise by
        // onNativeAdLoaded when the load completes.
        mAdStatus= KSMGAMEAdsStatus.Ad_Ready;
        onAdShow();
        if(mIsLoaded)
            showAd();
    }

}
