/*
 * Wraps one MAX interstitial ad unit: initAd creates the MaxInterstitialAd once, attaches a
 * listener and a revenue listener that forward each SDK event to the base-class hooks and to
 * KSMGAMEApplovinMaxMgr.AddListener, and then starts the first load. loadAd either calls the SDK
 * directly or, on the first load while the manager has an adapter, goes through the adapter's
 * loadInterstitial and loads from its callback. Reloads start from the listener: after any load or
 * display failure, and after display or close depending on mLoadingTiming. showAd checks isReady
 * and then posts the SDK show to the main thread. onDestroy detaches and nulls the ad, and the
 * callbacks and the posted show check for that.
 */
package com.galrelix.applovin.core.ad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.galrelix.ad.KSMGAMEAdsStatus;
import com.galrelix.ad.data.KSMGAMEAdParamUnit;
import com.galrelix.applovin.core.KSMGAMEApplovinMaxMgr;
import com.galrelix.cinterface.KSMGAMEAdLoadCallback;
import com.galrelix.constant.KSMGAMECallBackStatus;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.KSMGAMETimes;
import com.galrelix.util.debug.KSMGAMEDebug;

public class KSMGAMEAdInterstitial extends KSMGAMEMaxAdBase {
    /**
     * Cleared only on a load that finds an adapter, so the adapter path runs at most once per
     * instance; if no adapter exists yet, the first load after one appears still goes through it.
     */
    private boolean isFirstLoad=true;
    private KSMGAMEAdLoadCallback mAdLoadCallback;
    MaxInterstitialAd mInterstitialAd;

    public KSMGAMEAdInterstitial(Activity activity, KSMGAMEAdParamUnit paramAd, int type) {
        super(activity, paramAd,type);
    }

    @Override
    public void initAd() {
        // mIsInit is set before the activity check and reset when the activity is missing, so a
        // later initAd can retry; after a successful init, repeat calls return here and the SDK
        // object and listeners are built only once.
        if(mIsInit) return;
        mIsInit=true;

        if(mActivity == null) {
            mIsInit = false;
            return;
        }
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " initAd");
        setUserAdEntity();
        mInterstitialAd = new MaxInterstitialAd( getAdUnitId(), mActivity);
        final MaxAdListener adListener = new MaxAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdLoaded: Loaded successfully ", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdLoadFailed: code :",
                        KSMGAMEDebug.LogStr(error.getCode()),", msg : ", error.getMessage(), "adUnitId: ", adUnitId);
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                KSMGAMEApplovinMaxMgr.getInstance().AdLoadFailed(error, mType);
                // The failure goes to the base hook and to the manager with the error and ad type,
                // and then a reload is requested with delay 0, so every failed load schedules
                // another attempt.
                tryLoadAd(0);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad)
            {
                // · onAdDisplayed() — Called when the ad is displayed.
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdDisplayed: ",ad.getAdUnitId());
                // Revenue is scaled by 1000 before it is passed as the impression value, so a
                // revenue of 0.002 is reported as 2.0.
                onAdSdkImpression(ad.getNetworkName(), ad.getRevenue()*1000.0);
                KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_IMPRESSION, mType, mPlaceId, "",false,ad);
                // Loading timing 1: preload the next ad after this one is displayed
                if (mLoadingTiming==1){
                    // The configured Delay is cast to long and passed to tryLoadAd, so the next ad
                    // starts loading while this one is still on screen.
                    tryLoadAd((long) mParamAd.Delay);
                }
            }

            @Override
            public void onAdHidden(final MaxAd ad)
            {
                // · onAdHidden() — Called when the ad is hidden from view.
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdHidden: Closed  ",ad.getAdUnitId());
                KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_SUCCESS, mType, mPlaceId, "",true,ad);
                onAdSdkClose(ad.getNetworkName());
                // Loading timing 0: load the next ad once this one is closed
                if (mLoadingTiming==0){
                    // Passes -1 rather than a configured delay.
                    tryLoadAd(-1);
                }
            }

            @Override
            public void onAdClicked(final MaxAd ad)
            {
                // · onAdClicked() — Called when the ad is clicked.
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdClicked: ",
                        ad.getAdUnitId());
                onAdSdkClick(ad.getNetworkName());
                KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_CLICK, mType, mPlaceId, "",false,ad);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
                KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdDisplayFailed: code :", KSMGAMEDebug.LogStr(error.getCode()),", msg : ",
                        error.getMessage(),"adUnitId: ", ad.getAdUnitId());
                onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
                // The reload is requested before the display failure is reported to the manager.
                tryLoadAd(0);
                KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_DISPLAY_FAILED, mType, mPlaceId,"" ,true,ad);
            }
        };
        mInterstitialAd.setListener(adListener);
        mInterstitialAd.setRevenueListener(new MaxAdRevenueListener()
        {
            @Override
            public void onAdRevenuePaid(final MaxAd ad)
            {
                // Ad revenue paid. Use this callback to track user revenue.
                onAdSdkRevenue(ad.getNetworkName(),ad.getRevenue());
                KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_Revenue, mType, mPlaceId, "",false,ad);
            }
        });
        // Load the first ad
        loadAd();
    }

    @Override
    public boolean isReady(int type, String placeId) {
        // onInitLoad runs on every call, even when a check below returns false.
        onInitLoad();
        // Each gate returns false before the SDK is asked, in this order: the shown-status check,
        // then the new-user check, then the cooldown check (which blocks when it returns false).
        if(checkShowEdStatus())
            return false;

        if(checkNewUser())
            return false;
        if(!checkCd())
            return false;

        if(mInterstitialAd!=null) {
            return mInterstitialAd.isReady();
        }
        return false;
    }

    @Override
    public void loadAd() {
        if(mInterstitialAd!=null){
            KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " load: ");
            onLoad();
            // Both conditions must hold; otherwise the direct SDK load at the end of the method
            // runs.
            if(KSMGAMEApplovinMaxMgr.getInstance().GetAdAdapter()!=null&&isFirstLoad) {
                isFirstLoad=false;
                // The value from mParamAd2 is handed to the adapter, which passes a key/value back
                // to whichever callback it fires.
                String value=mParamAd2.Value;
                if(mAdLoadCallback==null){
                    // Both outcomes set the extra parameter and load, so an adapter failure never
                    // blocks the SDK load; after onDestroy they do nothing. The callback is built
                    // once and reused.
                    mAdLoadCallback=new KSMGAMEAdLoadCallback() {
                        @Override
                        public void onFailure(String key,Object value ) {
                            KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " Amazon onFailure");
                            if(mInterstitialAd==null) return;
                            //如果当前id不支持，也要继续加载
                            mInterstitialAd.setLocalExtraParameter(key, value);
                            onLoadBefore();
                            mInterstitialAd.loadAd();
                            KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " interstitialAd.loadAd end");
                        }

                        @Override
                        public void onSuccess(String key, Object value) {
                            KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " Amazon onSuccess");
                            if(mInterstitialAd==null) return;
                            mInterstitialAd.setLocalExtraParameter(key, value);
                            onLoadBefore();
                            mInterstitialAd.loadAd();
                            KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " interstitialAd.loadAd end");
                        }
                    };
                }
                KSMGAMEApplovinMaxMgr.getInstance().GetAdAdapter().loadInterstitial(value,mAdLoadCallback);
                // Returns so that the SDK load happens only once, from the adapter callback, and
                // not also below.
                return;
            }

            // onLoadBefore is called immediately before every SDK loadAd, on this path and in both
            // adapter callbacks.
            onLoadBefore();
            mInterstitialAd.loadAd();
            KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " interstitialAd.loadAd end");
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are detached before destroy, and the field is nulled so loadAd, isReady, the
        // adapter callbacks and the posted show all skip it afterwards.
        if(mInterstitialAd!=null){
            mInterstitialAd.setListener(null);
            mInterstitialAd.setRevenueListener(null);
            mInterstitialAd.destroy();
            mInterstitialAd=null;
        }
        super.onDestroy();
    }

    @Override
    public void showAd(String placeId) {
        try {
            // If the shown-status check is true, CALL_AD_SHOWED is reported and nothing is shown.
            if(checkShowEdStatus()){
                KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_SHOWED, mType, mPlaceId,"" ,false,null);
                return;
            }
            if(!placeId.isEmpty()){
                mPlaceId=placeId;
            }
            // An id that is still empty becomes the literal "null", so callbacks never carry an
            // empty placement id.
            if(KSMGAMEString.IsNullOrEmpty(mPlaceId))
                mPlaceId="null";

            onAdShow();

            boolean ready=isReady();
            // Readiness is reported with CALL_AD_SHOW whether or not the show goes ahead.
            KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_SHOW, mType, mPlaceId,"" ,false,null,ready);
            if(mActivity!=null&&ready) {
                onAdShowReady();
                // Status and show time are recorded before posting, so they are already set while
                // the actual show waits on the main-thread queue.
                mAdStatus=KSMGAMEAdsStatus.Ad_Show;
                mShowTime= KSMGAMETimes.CurrentTimeMillis();
                KSMGAMEGameEntry.Handler().postMain(() -> {
                    // Checked again inside the posted task because onDestroy may null the ad
                    // before the task runs.
                    if(mInterstitialAd!=null) mInterstitialAd.showAd();
                });
                return;
            }
            // Reached when the activity is missing or the ad is not ready.
            KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_FAILED, mType, mPlaceId,"" ,true,null);
        }catch (Exception e){
            // Any exception is only logged, so neither a show nor a failure callback is sent.
            KSMGAMEDebug.LogE("ksm_max",e);
        }
    }

}
