/*
 * Wraps a MAX rewarded ad: initAd gets the SDK instance for the ad unit, wires listeners and
 * starts a load. Listener callbacks pass SDK events to base-class hooks and queue game callbacks
 * through KSMGAMEApplovinMaxMgr.AddListener. Reloads follow mLoadingTiming: with 1 the next load
 * is scheduled mParamAd.Delay after display, with 0 it starts when the ad closes, and failures
 * retry at once. The first load may go through the manager's ad adapter to get an extra local
 * parameter; later loads call the SDK directly. onUserRewarded sets a flag that onAdHidden reads
 * to report success or plain close.
 */
package com.galrelix.applovin.core.ad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.galrelix.ad.data.KSMGAMEAdParamUnit;
import com.galrelix.applovin.core.KSMGAMEApplovinMaxMgr;
import com.galrelix.cinterface.KSMGAMEAdLoadCallback;
import com.galrelix.constant.KSMGAMECallBackStatus;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;

/**
 * Reward Video ad
 */
public class KSMGAMEAdReward extends KSMGAMEMaxAdBase {
	/**
	 * Set in onUserRewarded, read and cleared in onAdHidden.
	 */
	private boolean mIsRewardedVideoComplete = false;
	private MaxRewardedAd mRewardedAd;

	/**
	 * Only the first loadAd that finds an adapter goes through it.
	 */
	private boolean isFirstLoad = true;
	private KSMGAMEAdLoadCallback mAdLoadCallback;

	public KSMGAMEAdReward(Activity activity, KSMGAMEAdParamUnit unit, final int type) {
		super(activity, unit, type);
		mIsLoading = false;
	}

	@Override
	public void initAd() {
		if (mIsInit) {
			return;
		}
		mIsInit = true;
		if (mActivity == null) {
			// Cleared on a null activity so a later initAd can try again.
			mIsInit = false;
			// Activity is null
			return;
		}

		KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " initAd");

		setUserAdEntity();
		// Initialize Rewarded Video Ad
		try {
			// MaxRewardedAd.getInstance returns the SDK's shared instance for this ad unit id.
			mRewardedAd = MaxRewardedAd.getInstance(getAdUnitId(), mActivity);
			mRewardedAd.setListener(new MaxRewardedAdListener() {
				@Override
				public void onAdLoaded(final MaxAd ad) {
					KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdLoaded: successfully: ", ad.getAdUnitId());

					onAdSdkLoaded(ad.getNetworkName());
				}

				@Override
				public void onAdDisplayed(final MaxAd ad) {
					KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdDisplayed: ", ad.getAdUnitId());

					// getRevenue is the revenue of this one impression; times 1000 gives a
					// per-thousand figure, e.g. 0.002 becomes 2.0.
					onAdSdkImpression(ad.getNetworkName(), ad.getRevenue() * 1000);

					KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_IMPRESSION, mType, mPlaceId, "", false, ad);

					// reload after the configured delay once the ad is shown
					if (mLoadingTiming == 1) {
						tryLoadAd((long) mParamAd.Delay);
					}
				}

				@Override
				public void onAdHidden(final MaxAd ad) {
					// Rewarded ad was closed

					KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdHidden: Closed ", ad.getAdUnitId(), " ");
					// E.g. the user watched to the reward: onUserRewarded set the flag, so
					// CALL_SUCCESS is queued; closing early queues CALL_CLOSE.
					if (mIsRewardedVideoComplete) {
						KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_SUCCESS, mType, mPlaceId, "", true, ad);
					} else {
						KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_CLOSE, mType, mPlaceId, "", true, ad);
					}
					onAdSdkClose(ad.getNetworkName(), mIsRewardedVideoComplete);
					// Reset so the next show starts unrewarded.
					mIsRewardedVideoComplete = false;

					// ad close reload
					if (mLoadingTiming == 0)
						tryLoadAd(-1L);
				}

				@Override
				public void onAdClicked(final MaxAd ad) {
					// This rewarded video ad has been clicked
					KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdClicked: ", ad.getAdUnitId());
					KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_CLICK, mType, mPlaceId, "", false, ad);
					onAdSdkClick(ad.getNetworkName());
				}

				@Override
				public void onAdLoadFailed(final String adUnitId, final MaxError error) {
					// This rewarded video ad failed to load
					KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdLoadFailed code :", KSMGAMEDebug.LogStr(error.getCode()), ", msg : ", error.getMessage(), " adUnitId: ", adUnitId);
					onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());

					// Record the failure, then retry
					KSMGAMEApplovinMaxMgr.getInstance().AdLoadFailed(error, mType);
					tryLoadAd(0);
				}

				@Override
				public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
					// This rewarded video ad failed to display
					KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " onAdDisplayFailed: code :", KSMGAMEDebug.LogStr(error.getCode()), ", msg : ", error.getMessage(), " adUnitId: ", ad.getAdUnitId());
					onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
					// A display failure requests a reload at once and queues
					// CALL_AD_DISPLAY_FAILED.
					tryLoadAd(0L);
					KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_DISPLAY_FAILED, mType, mPlaceId, "", true, ad);
				}

				@Override
				public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
					mIsRewardedVideoComplete = true;
					KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onUserRewarded: Distribute rewards.");
					onAdSdkRewarded(ad.getNetworkName());
				}
			});

			mRewardedAd.setRevenueListener(new MaxAdRevenueListener() {
				@Override
				public void onAdRevenuePaid(final MaxAd ad) {
					onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
					KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_Revenue, mType, mPlaceId, "", false, ad);
				}
			});

			loadAd();
		} catch (Exception ex) {
			KSMGAMEDebug.LogE("ksm_max", ex);
		}
	}

	@Override
	public boolean isReady(final int type, final String placeId) {
		onInitLoad();
		// Readiness comes from the SDK instance; type and placeId are ignored.
		if (mRewardedAd != null)
			return mRewardedAd.isReady();
		return false;
	}

	@Override
	public void loadAd() {
		// Cleared before every request.
		mIsLoaded = false;
		if (mRewardedAd != null) {
			KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " load: ");
			onLoad();
			if (KSMGAMEApplovinMaxMgr.getInstance().GetAdAdapter() != null
				&& isFirstLoad) {
				// Cleared before calling the adapter, so later loads go straight to the SDK even
				// if the adapter never answers.
				isFirstLoad = false;
				// The callback uses the key and value the adapter passes back, not this local key.
				String key = mParamAd2.Value;
				// Created once and reused; success and failure both pass the extra parameter on
				// and load, so the load goes ahead whatever the adapter result (but not after
				// onDestroy).
				if (mAdLoadCallback == null) {
					mAdLoadCallback = new KSMGAMEAdLoadCallback() {
						@Override
						public void onSuccess(String key, Object value) {
							// After onDestroy mRewardedAd is null, so a late adapter answer starts
							// no load.
							if (mRewardedAd == null) return;
							mRewardedAd.setLocalExtraParameter(key, value);
							onLoadBefore();
							mRewardedAd.loadAd();
							KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " Amazon onSuccess");
						}

						@Override
						public void onFailure(String key, Object value) {
							if (mRewardedAd == null) return;
							mRewardedAd.setLocalExtraParameter(key, value);
							onLoadBefore();
							mRewardedAd.loadAd();
							KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " Amazon onFailure");
						}
					};
				}
				KSMGAMEApplovinMaxMgr.getInstance().GetAdAdapter().loadRewardVideo(key, mAdLoadCallback);
			} else {
				onLoadBefore();
				mRewardedAd.loadAd();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (mRewardedAd != null) {
			// Listeners are removed before destroy so no SDK callback reaches this object
			// afterwards.
			mRewardedAd.setListener(null);
			mRewardedAd.setRevenueListener(null);
			mRewardedAd.destroy();
			mRewardedAd = null;
		}
		super.onDestroy();
	}

	@Override
	public void showAd(final String placeId) {
		try {
			// Unlike the native banner, the given placeId always replaces the stored one; null or
			// empty becomes "null".
			mPlaceId = placeId;
			if (KSMGAMEString.IsNullOrEmpty(mPlaceId))
				mPlaceId = "null";

			boolean ready = isReady(1, mPlaceId);
			// CALL_AD_SHOW is queued with the readiness result before either branch.
			KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_SHOW, mType, mPlaceId, "", false, null, ready);

			onAdShow();
			if (ready) {
				onAdShowReady();

				KSMGAMEGameEntry.Handler().postMain(() -> {
					// Shown on the main thread, with a null check because onDestroy may run before
					// the post.
					if (mRewardedAd != null) mRewardedAd.showAd();
				});
			} else {
				// Not ready: CALL_FAILED is queued and no load is started here.
				KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_FAILED, mType, mPlaceId, "", true, null);
			}
		} catch (Exception e) {
			// Any exception during the show attempt queues CALL_ERROR.
			KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_ERROR, mType, mPlaceId, "", true, null);
			KSMGAMEDebug.LogE("ksm_max", e);
		}
	}
}
