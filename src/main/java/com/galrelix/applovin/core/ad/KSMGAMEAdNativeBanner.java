/*
 * Loads one MAX native ad at a time and shows it inside activity containers that initAd looks up,
 * sizes and hides. The load callback first releases the previous ad, stores the new one, and shows
 * it if showAd(placeId) is waiting (Ad_Ready) or an ad is already on screen (Ad_Show).
 * mOldAdStatus gates loadAd: a new request goes out only after a failure, when no view is held, or
 * once the current ad has been shown. showAd() attaches the view on the main thread and calls
 * tryLoadAd(30000L), and closeAd detaches it.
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
import com.galrelix.ad.KSMGAMEAdsStatus;
import com.galrelix.ad.KSMGAMEAdsType;
import com.galrelix.ad.data.KSMGAMEAdParamUnit;
import com.galrelix.applovin.core.KSMGAMEApplovinMaxMgr;
import com.galrelix.common.core.R;
import com.galrelix.constant.KSMGAMECallBackStatus;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMEDeviceUtil;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;

/**
 * Native Banner
 */
public class KSMGAMEAdNativeBanner extends KSMGAMEMaxAdBase {
	/**
	 * Created once in initAd and used for every request; ads it returned are also destroyed
	 * through it.
	 */
	private MaxNativeAdLoader mNativeAdLoader;
	private MaxAd mNativeAd;

	ViewGroup bgContainer;
	ViewGroup nativeBannerContainer;
	private MaxNativeAdView mNativeAdView;

	/**
	 * Starts at Ad_Show so the very first loadAd passes its gate.
	 */
	private KSMGAMEAdsStatus mOldAdStatus = KSMGAMEAdsStatus.Ad_Show;

	public KSMGAMEAdNativeBanner(Activity activity, KSMGAMEAdParamUnit unit, int type) {
		super(activity, unit, type);
	}

	@Override
	public void initAd() {
		if (mIsInit)
			return;
		// The flag is set before the activity check and cleared on a null activity, so a later
		// initAd can try again.
		mIsInit = true;
		if (mActivity == null) {
			// Activity is null
			mIsInit = false;
			return;
		}

		// init
		KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " initAd");

		mNativeAdLoader = new MaxNativeAdLoader(getAdUnitId(), mActivity);
		mNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
			@Override
			public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
				// Native ad is loaded

				KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onNativeAdLoaded Loaded successfully.: ", ad.getAdUnitId());
				onAdSdkLoaded(ad.getNetworkName());

				// onDestroy runs before the new ad and view are stored, because it destroys
				// whatever mNativeAd holds; after the assignment it would destroy the fresh ad.
				onDestroy();
				mNativeAd = ad;
				mNativeAdView = nativeAdView;
				// A null view is still stored; showAd() then attaches nothing, and loadAd sees no
				// view and allows a new request.
				if (mNativeAdView == null)
					KSMGAMEDebug.LogE("ksm_max", KSMGAMEDebug.LogAdType(mType) + " The background configuration error of native banner scenes should choose small");

				// Ad_Ready means showAd(placeId) was waiting for an ad; Ad_Show means one is on
				// screen and this is a refresh, so onAdShow is called again first; any other
				// status keeps the ad unshown.
				if (mAdStatus == KSMGAMEAdsStatus.Ad_Ready) {
					showAd();
				} else if (mAdStatus == KSMGAMEAdsStatus.Ad_Show) {
					onAdShow();
					showAd();
				}
			}

			@Override
			public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
				// Native ad failed to load, retry
				KSMGAMEDebug.LogW("ksm_max", KSMGAMEDebug.LogAdType(mType), " onNativeAdLoadFailed: code ", KSMGAMEDebug.LogStr(error.getCode()), ",Message:", error.getMessage());
				// Ad_Failed lets the retry pass the gate in loadAd.
				mOldAdStatus = KSMGAMEAdsStatus.Ad_Failed;
				onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());

				// Record the failure
				KSMGAMEApplovinMaxMgr.getInstance().AdLoadFailed(error, mType);
				// attempt retry
				tryLoadAd(0);
			}

			@Override
			public void onNativeAdClicked(final MaxAd ad) {
				// Clicking advertising
				KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onNativeAdClicked: ", ad.getAdUnitId());
				onAdSdkClick(ad.getNetworkName());
			}

			@Override
			public void onNativeAdExpired(final MaxAd ad) {
				// Indicates that the ad has expired
				KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " onNativeAdExpired: ", ad.getAdUnitId());
			}
		});

		mNativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
			@Override
			public void onAdRevenuePaid(final MaxAd ad) {
				onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());

				KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_Revenue, mType, mPlaceId, "", false, ad);
				// Each paid revenue event is also queued as an impression for this format.
				KSMGAMEApplovinMaxMgr.AddListener(KSMGAMECallBackStatus.CALL_AD_IMPRESSION, mType, mPlaceId, "", false, ad);
			}
		});

		// AT_Banner_Native puts the ad in an inner container inside a separate background; other
		// types use one container as both.
		if (mType == KSMGAMEAdsType.AT_Banner_Native) {
			bgContainer = mActivity.findViewById(R.id.ad_native_banner);
			nativeBannerContainer = mActivity.findViewById(R.id.ad_native_banner1);
		} else {
			bgContainer = mActivity.findViewById(R.id.native_container_top);
			nativeBannerContainer = bgContainer;
		}

		// Set container size
		((ViewGroup.MarginLayoutParams) bgContainer.getLayoutParams()).height = KSMGAMEDeviceUtil.dip2px(mActivity, KSMGAMEAppInfoUtil.GetResInt(com.galrelix.applovin.core.R.integer.lib_native_banner_height) + 2);
		((ViewGroup.MarginLayoutParams) nativeBannerContainer.getLayoutParams()).height = KSMGAMEDeviceUtil.dip2px(mActivity, KSMGAMEAppInfoUtil.GetResInt(com.galrelix.applovin.core.R.integer.lib_native_banner_height));

		// The containers stay hidden until showAd() makes the background visible.
		if (bgContainer != null)
			bgContainer.setVisibility(View.GONE);
		loadAd();
	}

	@Override
	public boolean isReady(final int type, final String placeId) {
		// type and placeId are ignored; the answer is mIsLoaded after onInitLoad.
		onInitLoad();
		return mIsLoaded;
	}

	@Override
	public void loadAd() {
		// A loaded ad that has not been shown yet (status Ad_None with a view held) is kept rather
		// than replaced.
		if (mOldAdStatus == KSMGAMEAdsStatus.Ad_Failed
			|| mNativeAdView == null
			|| mOldAdStatus == KSMGAMEAdsStatus.Ad_Show) {

			if (mOldAdStatus != KSMGAMEAdsStatus.Ad_Failed)
				KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " loadAd:", KSMGAMEDebug.LogAdStatus(mOldAdStatus));

			if (mActivity != null && bgContainer != null) {
				// Ad_None while a request is in flight, so repeated calls with a view held skip
				// until the callback sets another status.
				mOldAdStatus = KSMGAMEAdsStatus.Ad_None;
				KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " loadAd:");
				onLoad();
				onLoadBefore();
				mNativeAdLoader.loadAd();
			}
		} else {
			KSMGAMEDebug.LogD("ksm_max", KSMGAMEDebug.LogAdType(mType), " loadAd: No need to reload.");
			// A skipped load still clears mIsLoading.
			mIsLoading = false;
		}
	}

	@Override
	public void onDestroy() {
		if (mNativeAd != null) {
			mNativeAdLoader.destroy(mNativeAd);
			mNativeAd = null;
		}
		if (bgContainer != null)
			bgContainer.setVisibility(View.GONE);
		mNativeAdView = null;
	}

	@Override
	protected void showAd() {
		// Both statuses become Ad_Show before the post, so the next loadAd passes its gate.
		mAdStatus = KSMGAMEAdsStatus.Ad_Show;
		mOldAdStatus = mAdStatus;
		onAdShowReady();
		if (mActivity != null && bgContainer != null && mNativeAdView != null) {
			// View changes run on the main thread; the fields are checked again there because
			// onDestroy may clear them first.
			KSMGAMEGameEntry.Handler().postMain(() -> {
				try {
					if (bgContainer != null && mNativeAdView != null) {
						if (nativeBannerContainer != null) {
							nativeBannerContainer.removeAllViews();
							nativeBannerContainer.addView(mNativeAdView);
							bgContainer.setVisibility(View.VISIBLE);
							// Schedules the next load after the ad is attached; its success
							// replaces the shown ad.
							tryLoadAd(30000L);
						}
					}
				} catch (Exception ex) {
					KSMGAMEDebug.LogE("ksm_max", ex);
				}
			});
		}
	}

	@Override
	public void showAd(final String placeId) {
		onInitLoad();
		// Already showing: nothing changes, not even mPlaceId.
		if (mAdStatus == KSMGAMEAdsStatus.Ad_Show) {
			return;
		}
		// An empty placeId keeps the previous one; if none was ever set, "null" is used.
		if (!placeId.isEmpty())
			mPlaceId = placeId;
		if (KSMGAMEString.IsNullOrEmpty(mPlaceId))
			mPlaceId = "null";

		mAdStatus = KSMGAMEAdsStatus.Ad_Ready;
		onAdShow();
		// Without a loaded ad, the manager's changeScene gets this instance; Ad_Ready makes the
		// load callback show it later.
		if (mIsLoaded) {
			showAd();
		} else {
			KSMGAMEApplovinMaxMgr.getInstance().changeScene(this);
		}
	}

	@Override
	public void closeAd() {
		// Only a shown ad triggers onAdClose and view removal, but the status becomes Ad_Close
		// either way, so a later load callback keeps its ad hidden.
		if (mAdStatus == KSMGAMEAdsStatus.Ad_Show) {
			onAdClose();
			if (bgContainer != null && nativeBannerContainer != null) {

				KSMGAMEGameEntry.Handler().postMain(() -> {
					try {
						if (bgContainer != null && nativeBannerContainer != null) {
							nativeBannerContainer.removeAllViews();
							bgContainer.setVisibility(View.GONE);
						}
					} catch (Exception ex) {
						KSMGAMEDebug.LogE("ksm_max", ex);
					}
				});
			}
		}
		mAdStatus = KSMGAMEAdsStatus.Ad_Close;
	}
}
