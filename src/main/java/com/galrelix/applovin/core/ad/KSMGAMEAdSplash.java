/*
 * Wraps an AppLovin MAX app-open ad as a splash ad: initAd builds the ad, wires its callbacks into
 * the base class's reporting hooks and starts the first load, and showAd displays it when it is
 * ready. Each hide, load failure or display failure immediately calls tryLoadAd(0), so a new ad is
 * requested after every show attempt. Impression and revenue events are also forwarded to
 * KSMGAMEApplovinMaxMgr.AddListener.
 */
package com.galrelix.applovin.core.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.galrelix.ad.data.KSMGAMEAdParamUnit;
import com.galrelix.applovin.core.KSMGAMEApplovinMaxMgr;
import com.galrelix.constant.KSMGAMECallBackStatus;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.debug.KSMGAMEDebug;

public class KSMGAMEAdSplash extends KSMGAMEMaxAdBase
{
    private MaxAppOpenAd appOpenAd;

    ViewGroup adContainer;
    private boolean mIsLevelHome = false;

    public KSMGAMEAdSplash(Activity activity, KSMGAMEAdParamUnit adParam, int adType) {
        super(activity, adParam, adType);
        mIsLoading = false;
    }

    @Override
    public void initAd() {
        // initAd runs once per instance, since the flag is set before the work starts; when there
        // is no activity the flag is cleared again so a later call can retry.
        if (mIsInit)
            return;
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }

        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(this.mType), " initAd");

        // The unit id comes from getAdUnitId, which picks between the two configured values and
        // caches the result.
        appOpenAd = new MaxAppOpenAd(getAdUnitId(),  mActivity);
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdLoaded: ", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdDisplayed: ", ad.getAdUnitId());
                // The impression is reported with a revenue of 0.0; the actual revenue arrives
                // separately through the revenue listener set below.
                onAdSdkImpression(ad.getNetworkName(), 0.0);

                KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_IMPRESSION, mType, mPlaceId, "", false, ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdHidden: ", ad.getAdUnitId());

                onAdSdkClose(ad.getNetworkName());

                // Closing the ad requests the next one at once, so a later showAd can find a
                // loaded ad.
                tryLoadAd(0);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdClicked: ", ad.getAdUnitId());
                onAdSdkClick(ad.getNetworkName());
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdLoadFailed: ", KSMGAMEDebug.LogStr(error.getCode()));
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                // The failure is reported locally and to the manager before the reload, so both
                // see every failed attempt.
                KSMGAMEApplovinMaxMgr.getInstance().AdLoadFailed(error, mType);
                tryLoadAd(0);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdDisplayFailed:");
                onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
                tryLoadAd(0);
            }
        });

        appOpenAd.setRevenueListener(ad -> {
            onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
            KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_Revenue, mType, mPlaceId, "", false, ad);
        });

        // The first load starts only after both listeners are attached, so callbacks from that
        // load are not lost.
        loadAd();
    }


    @Override
    public boolean isReady(int requestId, String placeId) {
        // Reports not ready until the SDK has finished initializing, even if an ad object exists;
        // requestId and placeId play no part in the answer.
        if (appOpenAd != null && AppLovinSdk.getInstance(mActivity).isInitialized())
            return  appOpenAd.isReady();
        return false;
    }

    @Override
    public void loadAd() {
        // Does nothing until initAd has created the ad object.
        if (appOpenAd != null) {
            KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " loadAd: ");
            onLoad();
            onLoadBefore();
            appOpenAd.loadAd();
        }
    }


    public void setLevelHomeStatus(boolean isLevelHome) {
        mIsLevelHome = isLevelHome;
    }

    @Override
    public void showAd(String placeId) {
        if (mActivity == null)
            return;
        KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " showAd: ", placeId);
        onAdShow();
        // If the ad is not ready, only onAdShow has been called and nothing else happens; no
        // failure callback follows.
        boolean isReady = isReady(1, placeId);
        if (isReady) {
            onAdShowReady();
            // The display call is posted to the main thread, so showAd may be called from another
            // thread.
            KSMGAMEGameEntry.Handler().postMain(() -> {
                appOpenAd.showAd(placeId);
            });
        }
    }
}
