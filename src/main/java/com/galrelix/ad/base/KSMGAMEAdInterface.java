/*
 * Base class for one ad slot of one ad type, holding its load and show state, cooldown and
 * new-user gates, retry scheduling and per-user ad counters. SDK-specific subclasses override the
 * empty hooks (loadAd, showAd, isReady and the rest) and report SDK events through the onAdSdk*
 * methods. Those methods log analytics, move mAdStatus, toggle the activity manager's
 * not-enter-background flag and update mUserAdEntity. Init and Load work is not done inline: it is
 * posted as a delayed message through the KSMGAMEAdBase from getAdBase, tagged with mMapKey and
 * mType. So setAdBase and SetMapKey have to be called before onInitLoad or tryLoadAd.
 */
package com.galrelix.ad.base;

import android.app.Activity;
import android.view.MenuItem;

import com.galrelix.ad.KSMGAMEAdCallback;
import com.galrelix.ad.KSMGAMEAdManager;
import com.galrelix.ad.KSMGAMEAdsStatus;
import com.galrelix.ad.KSMGAMEAdsType;
import com.galrelix.ad.data.KSMGAMEAdAnalytics;
import com.galrelix.ad.data.KSMGAMEAdObject;
import com.galrelix.ad.data.KSMGAMEAdParam;
import com.galrelix.ad.data.KSMGAMEAdParamUnit;
import com.galrelix.ad.data.KSMGAMEAdRemoteData;
import com.galrelix.analytics.KSMGAMEFBBase;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.room.db.ad.KSMGAMEDBAdEntity;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.KSMGAMETimes;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KSMGAMEAdInterface
{
    protected KSMGAMEAdCallback mCallBack = null;
    protected String mPlaceId = "";
    /**
     * Default load delay in milliseconds, used by tryLoadAd when it is passed 0.
     */
    protected long mBaseRefreshTime = 10000L;
    protected boolean mIsLoaded = false;
    /**
     * Set when tryLoadAd posts a Load message and cleared by the load callbacks; while it is true,
     * tryLoadAd returns without scheduling.
     */
    protected boolean mIsLoading = false;
    protected KSMGAMEAdsStatus mAdStatus = KSMGAMEAdsStatus.Ad_None;
    /**
     * Key sent with every Init and Load message so the ad base can route the message back to this
     * slot.
     */
    protected String mMapKey;
    public int mType;

    protected String mTypeName;

    protected Activity mActivity = null;

    public int mLoadingTiming = 0;
    /**
     * Checked as a mode: 0 lets onInitLoad post Init unforced, 2 and 3 enable the shared loading
     * view, and 2 also turns a load failure into OnAdShowFailed.
     */
    public int AutoInit;

    public KSMGAMEAdParamUnit mParamAd;
    public KSMGAMEAdParamUnit mParamAd2;

    protected String mAdUnitId;
    protected boolean mIsInit = false;
    protected KSMGAMEAdBase _adBase;

    protected KSMGAMEDBAdEntity mUserAdEntity;

    /**
     * Set of place ids with a loaded ad; addCacheCount skips duplicates, so getCacheCount counts
     * distinct places.
     */
    protected ArrayList<Object> mCacheAd;
    protected List<String> mLoadedCache;
    protected KSMGAMEAdRemoteData mAdRemoteData;

    /**
     * Cooldown latch: checkCd sets it once the cooldown has passed, and updateCd clears it and
     * restamps int_cd_time.
     */
    protected boolean isCdReady;
    protected long int_cd_time;
    /**
     * Static, so every slot shares it; once checkNewUser clears it, it stays false for the life of
     * the process.
     */
    protected static boolean isNewUser = true;
    /**
     * Together with mType, selects the ad config whose RefreshTime tryLoadAd uses.
     */
    protected int mIdx;

    /**
     * Set by onLoadBefore and cleared to 0 by the first load callback, so a second callback
     * reports -1 instead of a duration.
     */
    protected long mLoadTime;
    /**
     * Stamped by onAdShowReady for full-screen types; the impression and impression-failed
     * callbacks measure from it.
     */
    private long mImpressionTime;
    /**
     * Stamped by onAdShowReady; checkShowEdStatus uses it to time out a stuck Ad_Show state after
     * 15 seconds.
     */
    protected long mShowTime;
    protected String mNetworkName;


    public KSMGAMEAdInterface(Activity activity, KSMGAMEAdParamUnit paramAd, int type)
    {
        mCacheAd = null;
        mLoadedCache = null;
        isCdReady = false;
        mIdx = 1;
        mLoadingTiming =  0;
        mNetworkName = "";
        mAdRemoteData = null;

        mActivity = activity;
        mParamAd = paramAd;
        mType = type;
        // mTypeName labels every analytics event this slot sends.
        mTypeName = KSMGAMEAdManager.getAdTypeName(mType);
    }

    /**
     * Leaves mActivity, mParamAd and mTypeName null and mType at 0; getAdUnitId and
     * getParamValueId read mParamAd, so it must be assigned before they run.
     */
    public KSMGAMEAdInterface()
    {
        mCacheAd = null;
        mLoadedCache = null;
        isCdReady = false;
        mIdx = 1;
        mLoadingTiming =  0;
        mNetworkName = "";
        mAdRemoteData = null;
    }


    public void initAd (Activity activity, String unitId) {};
    public void initAd() {};

    public void onInitLoad() { onInitLoad(false); }
    public void onInitLoad(boolean value)
    {
        // Posts Init with no delay only when auto-init is mode 0 or the caller forces it, and only
        // while the slot is not yet initialized.
        if ((AutoInit == 0 || value) && !isInit())
        {
            getAdBase().sendMessageDelayed(mMapKey, "Init", mType, 0L);
        }
    }


    public void OnReloadAd() {};

    @Deprecated
    protected void OnAdShowingBefore() {
        if(mType == KSMGAMEAdsType.AT_RewardVideo || mType == KSMGAMEAdsType.AT_Int_RewardVideo) {
            showLoadingView();
        }
    }

    @Deprecated
    protected void OnSdkImpression() {
        if (mType == KSMGAMEAdsType.AT_RewardVideo || mType == KSMGAMEAdsType.AT_Int_RewardVideo) {
            hideLoadingView();
        }
    }

    protected void OnSdkClose() {
        // Splash only clears the background flag; the interstitial and reward types below also
        // mark the slot closed and record the close with the ad manager.
        if(mType == KSMGAMEAdsType.AT_Splash
                ||mType == KSMGAMEAdsType.AT_Interstitial
                ||mType == KSMGAMEAdsType.AT_IntGraphic
                ||mType == KSMGAMEAdsType.AT_RewardVideo
                ||mType == KSMGAMEAdsType.AT_Int_RewardVideo) {
            KSMGAMEGameEntry.KSMGAMEActivityMgr().setNotEnterBackground(false);
        }
        if(mType == KSMGAMEAdsType.AT_Interstitial
                ||mType == KSMGAMEAdsType.AT_IntGraphic
                ||mType == KSMGAMEAdsType.AT_RewardVideo
                || mType == KSMGAMEAdsType.AT_Int_RewardVideo) {
            if(mType == KSMGAMEAdsType.AT_Interstitial || mType == KSMGAMEAdsType.AT_IntGraphic) {
                KSMGAMEGameEntry.KSMGAMEActivityMgr().closeSplash(1);
            }
            mAdStatus =  KSMGAMEAdsStatus.Ad_Close;
            KSMGAMEGameEntry.KSMGAMEAdManager().noteAdData(mType, mPlaceId);
            KSMGAMEGameEntry.RBI().adClose();
        }
    }

    @Deprecated
    protected void OnSdkImpressionFailed()
    {
        // Interstitials also close the splash, while reward videos instead hide the loading view
        // that showAd opened.
        if(mType == KSMGAMEAdsType.AT_Interstitial || mType == KSMGAMEAdsType.AT_IntGraphic) {
            KSMGAMEGameEntry.KSMGAMEActivityMgr().closeSplash(1);
            KSMGAMEGameEntry.KSMGAMEActivityMgr().setNotEnterBackground(false);
            mAdStatus =  KSMGAMEAdsStatus.Ad_Close;
        }
        else if (mType == KSMGAMEAdsType.AT_RewardVideo || mType == KSMGAMEAdsType.AT_Int_RewardVideo)
        {
            KSMGAMEGameEntry.KSMGAMEActivityMgr().setNotEnterBackground(false);
            mAdStatus = KSMGAMEAdsStatus.Ad_Close;
            hideLoadingView();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) { return false; }

    public boolean isReady() { return isReady(1, ""); }
    public boolean isReady(int type, String placeId) { return false; }
    public boolean isReady2() {return false;};
    public boolean loadedAd(final int type) {return false;};
    public void loadAd() {};
    protected void showAd() {};
    public void showAd(final String placeId) {};
    public void closeAd() {};
    public void closeAd(final int type) {};

    @Deprecated
    public void showAd(final String placeId, final int px, final int py) {};


    public void onResume() {};
    public void onPause() {};
    public void onDestroy() {};
    public void onStop() {};


    public void CheckStatus() {}
    protected void OnAdShowFailed() {
        if(mType == KSMGAMEAdsType.AT_RewardVideo || mType == KSMGAMEAdsType.AT_Int_RewardVideo) {
            // Only reward types fall back to Ad_None here, which lets them be shown again instead
            // of staying in a closed state.
            mAdStatus = KSMGAMEAdsStatus.Ad_None;
            hideLoadingView();
        }
    }
    @Deprecated
    protected void OnAdShowing() {
        if (mType == KSMGAMEAdsType.AT_Splash
                || mType == KSMGAMEAdsType.AT_Interstitial
                || mType == KSMGAMEAdsType.AT_IntGraphic
                || mType == KSMGAMEAdsType.AT_RewardVideo
                || mType == KSMGAMEAdsType.AT_Int_RewardVideo) {
            KSMGAMEGameEntry.KSMGAMEActivityMgr().setNotEnterBackground(true);
        }
    }
    @Deprecated
    protected void OnAdLoadFailed() {
        mIsLoading = false;
        if(AutoInit == 2) {
            OnAdShowFailed();
        }
    }
    @Deprecated
    protected void OnAdLoaded() {
        mIsLoaded = true;

        // A successful load restarts the backoff, so the next tryLoadAd waits 1 second plus the
        // refresh time.
        mRetryAttempt = 0;
        mIsLoading = false;
    }

    public String PlaceId() {return mPlaceId;}
    public void SetIdx(int idx) { mIdx = idx; }
    public void SetMapKey(String value) { mMapKey = value; }


    protected KSMGAMEAdBase getAdBase()
    {
        return _adBase;
    }
    protected void setAdBase(KSMGAMEAdBase base)
    {
        _adBase = base;
    }

    //设置广告数据，预加载数量
    public void setAdRemoteData(KSMGAMEAdRemoteData value)
    {
        // Ignored once the slot is initialized; the first call keeps the given object, and later
        // calls copy only the preload count and cooldown into it.
        if(!isInit()) {
            if(mAdRemoteData == null) {
                mAdRemoteData = value;
            }
            else {
                mAdRemoteData.mPreload = value.mPreload;
                mAdRemoteData.mcdTime = value.mcdTime;
            }
        }
    }
    public KSMGAMEAdRemoteData getAdRemoteData()
    {
        if(mAdRemoteData == null) {
            // Asks the ad manager to parse the mediation data with a null argument, then returns
            // whatever field value results, which can still be null; getCdTime and getPreloadCount
            // cover that case.
            KSMGAMEGameEntry.KSMGAMEAdManager().paraAdMediatedPlatformData(null);
        }
        return mAdRemoteData;
    }
    public KSMGAMEAdsStatus getAdStatus()
    {
        return mAdStatus;
    }
    public void setAdStatus(KSMGAMEAdsStatus status)
    {
        mAdStatus = status;
    }
    protected void setUserAdEntity()
    {
        mUserAdEntity= KSMGAMEGameEntry.Database().getUserAdEntity(mType);
    }


    public void setAdUnitId(String value)
    {
        if(!KSMGAMEString.IsNullOrEmpty(value))
        {
            mAdUnitId = value;
        }
    }
    public String getAdUnitId()
    {
        // A unit id set through setAdUnitId wins; otherwise the configured parameter value is
        // cached on first use.
        if(KSMGAMEString.IsNullOrEmpty(mAdUnitId))
            mAdUnitId = mParamAd.Value;
        return mAdUnitId;
    }
    public String getParamValueId()
    {
        return mParamAd.Value;
    }
    public String getPlaceId()
    {
        return mPlaceId;
    }
    public boolean isInit()
    {
        return mIsInit;
    }
    public boolean isSetCallBack()
    {
        return mCallBack != null;
    }

    public void setCallBack(KSMGAMEAdCallback callBack)
    {
        mCallBack = callBack;
    }

    //是否冷却时间已过
    protected boolean checkCd()
    {
        // A place served by a remote ad skips the cooldown entirely.
        if(KSMGAMEGameEntry.KSMGAMEAdManager().checkRemoteAd(getPlaceId()))
        {
            return true;
        }
        else if(!isCdReady)
        {
            long time = System.currentTimeMillis();
            double cdTime =getCdTime();
            // Example: with mcdTime 30 and updateCd at t=0, a check at t=31000 ms latches ready,
            // and the latch stays set until the next updateCd. Because int_cd_time starts at 0,
            // the first check passes unless the cooldown is enormous.
            if(time - int_cd_time > cdTime * 1000) isCdReady = true;
        }
        return isCdReady;
    }

    //检查新用户
    protected boolean checkNewUser()
    {
        // Places served by remote ads never count the user as new.
        if(KSMGAMEGameEntry.KSMGAMEAdManager().checkRemoteAd(getPlaceId()))
        {
            return false;
        }

        if(isNewUser)
        {
            double fb_new_user = KSMGAMEFBBase.GetDouble(KSMGAMEParamValues.FB_NEW_USER_INT);
            long time = KSMGAMESetting.GetLong(KSMGAMEParamValues.S_First_Open_Time);
            // Example: with FB_NEW_USER_INT at 3600, the user counts as new for the first hour
            // after the stored first-open time, and then for all slots at once.
            if(System.currentTimeMillis() - time > fb_new_user * 1000) isNewUser = false;
        }
        return isNewUser;
    }
    protected boolean checkShowEdStatus()
    {
        // Returns true to block a second show while one is in progress; after 15 seconds in
        // Ad_Show the state is treated as stuck and reset so a show can go ahead.
        if(getAdStatus() == KSMGAMEAdsStatus.Ad_Show)
        {
            KSMGAMEDebug.LogW(getAdBase().mTagName, KSMGAMEDebug.LogAdType(mType), " can not show interstitial(showing)");
            if(KSMGAMETimes.DiffTimeMillis(mShowTime) >= 15 * 1000)
            {
                setAdStatus(KSMGAMEAdsStatus.Ad_None);
            }
            else
            {
                return true;
            }
        }
        return false;
    }

    protected double getCdTime()
    {
        // No remote data means a cooldown of 0, so checkCd latches as soon as any time has passed
        // since updateCd.
        return getAdRemoteData() != null ?  getAdRemoteData().mcdTime  : 0;
    }

    protected void updateCd()
    {
        int_cd_time = System.currentTimeMillis();
        isCdReady = false;
    }

    protected void addCacheCount(String placeId)
    {
        if(null == mLoadedCache) mLoadedCache = new ArrayList<>();
        if(!mLoadedCache.contains(placeId))
            mLoadedCache.add(placeId);
    }

    protected void removeCacheCount(String placeId)
    {
        if(null != mLoadedCache)
        {
            if(mLoadedCache.contains(placeId))
                mLoadedCache.remove(placeId);
        }
    }

    protected int getCacheCount() { return  null != mLoadedCache ? mLoadedCache.size() : 0; }

    protected int getPreloadCount()
    {
        // Defaults to 2 preloaded ads when no remote data is available.
        return getAdRemoteData() != null ?  getAdRemoteData().mPreload : 2;
    }


    protected void setNoteImpressionNum()
    {
        // Counter changes here stay in memory; they are only written to the database by
        // setNoteClose.
        if(null != mUserAdEntity) {
            mUserAdEntity.mImpressionNum ++;
            mUserAdEntity.mSessionImpressionNum ++;
        }
    }
    protected void setNoteClick()
    {
        if(null != mUserAdEntity)
        {
            mUserAdEntity.mSessionClickNum++;
            mUserAdEntity.mClickNum++;
        }
    }

    protected void setNoteClose()
    {
        if(null != mUserAdEntity)
        {
            mUserAdEntity.mVideoCompleteNum++;
            // Persists the whole entity, including impression, click and revenue counts gathered
            // since the last write.
            KSMGAMEGameEntry.Database().updateUserAdEntity(mUserAdEntity);
        }
    }

    /**
     * The five-revenue total keeps adding while total5Revenue_num is below 5, so starting from 0
     * it takes the first five values.
     */
    protected void setNoteRevenue(double lastRevenue)
    {
        if(null != mUserAdEntity)
        {
            // lastRevenue is overwritten on each call, while totalRevenue keeps growing without a
            // cap.
            mUserAdEntity.lastRevenue = lastRevenue;
            mUserAdEntity.totalRevenue += lastRevenue;

            if(mUserAdEntity.total5Revenue_num < 5)
            {
                mUserAdEntity.total5Revenue += lastRevenue;
                mUserAdEntity.total5Revenue_num++;
            }
        }
    }



    public void showAd(KSMGAMEAdParam adData)
    {
        // Shows by the CP place id from the parameter object.
        showAd(adData.mCpPlaceId);
    }

    public void showLoadingView()
    {
        // The loading view is shared through the activity manager and is only used in auto-init
        // modes 2 and 3.
        if(AutoInit == 2 || AutoInit == 3)
            KSMGAMEGameEntry.KSMGAMEActivityMgr().showLoadingView();
    }

    public void hideLoadingView()
    {
        if(AutoInit == 2 || AutoInit == 3)
            KSMGAMEGameEntry.KSMGAMEActivityMgr().hideLoadingView();
    }

    protected int mRetryAttempt;
    protected void tryLoadAd(long refreshTime)
    {
        // Only one Load message may be pending; the load callbacks reset mIsLoading.
        if(mIsLoading) return;
        try{
            long requestedRefreshTime = refreshTime;
            // -1 asks for an immediate load with no backoff; 0 stands for the base delay.
            if(refreshTime == -1)
                refreshTime = 0;
            else
            {
                if (refreshTime == 0) refreshTime = mBaseRefreshTime;
            }

            if(requestedRefreshTime != -1) {
                // exponential backoff, capped at 2^6 seconds
                long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mRetryAttempt)));

                KSMGAMEAdObject item = KSMGAMEGameEntry.KSMGAMEAdManager().getAdObjectByIdx(mType, mIdx);
                if(item != null && item.mAdConfigData != null && item.mAdConfigData.RefreshTime != 0)
                {
                    // A nonzero RefreshTime in the ad config, given in seconds, replaces both the
                    // caller's delay and the base delay.
                    refreshTime = item.mAdConfigData.RefreshTime * 1000L;
                }
                refreshTime = retryDelay + refreshTime ;
            }

            // Immediate requests count too; once ten attempts have gone without a success, the
            // eleventh call resets the counter and schedules nothing, so the next call starts
            // again from 1 second.
            mRetryAttempt++;
            if (mRetryAttempt > 10) {
                KSMGAMEDebug.LogW(getAdBase().mTagName, KSMGAMEDebug.LogAdType(mType), " TryLoadAd()=>Don't reload if it exceeds 10 times.");
                mRetryAttempt = 0;
                return;
            }

            mIsLoading = true;

            KSMGAMEDebug.LogW(getAdBase().mTagName, KSMGAMEDebug.LogAdType(mType), " TryLoadAd, refreshTime : ", KSMGAMEDebug.LogStr(refreshTime), ", mRetryAttempt : ", KSMGAMEDebug.LogStr(mRetryAttempt));

            if(getAdBase() != null) getAdBase().sendMessageDelayed(mMapKey, "Load", mType, refreshTime);
        }
        catch (Exception e)
        {
            KSMGAMEDebug.LogE(getAdBase().mTagName, "TryLoadAd()=> " + e.getMessage());
        }
    }

    protected void onLoadBefore()
    {
        mLoadTime = KSMGAMETimes.CurrentTimeMillis();
        // Starts the load timer that onAdSdkLoaded and onAdSdkLoadFailed report as time_dif.
        if(mUserAdEntity != null) KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.InmobTrackMgr, "LogEvent_Object", mUserAdEntity);
    }

    protected void onAdShowReadyFailed() {}

    protected void onAdShowReady()
    {
        // Starts the 15-second window used by checkShowEdStatus.
        mShowTime = KSMGAMETimes.CurrentTimeMillis();
        KSMGAMEAdAnalytics.Analytics(mTypeName, KSMGAMEParamValues.D_Ad_Show_Ready, mPlaceId, "", "", -1, -1);
        if (mType == KSMGAMEAdsType.AT_Splash
                || mType == KSMGAMEAdsType.AT_Interstitial
                || mType == KSMGAMEAdsType.AT_IntGraphic
                || mType == KSMGAMEAdsType.AT_RewardVideo
                || mType == KSMGAMEAdsType.AT_Int_RewardVideo) {
            mImpressionTime = KSMGAMETimes.CurrentTimeMillis();
            // Full-screen ads set the not-enter-background flag while showing; the close and
            // impression-failed callbacks clear it again.
            KSMGAMEGameEntry.KSMGAMEActivityMgr().setNotEnterBackground(true);
        }
    }

    protected void onLoad()
    {
        KSMGAMEAdAnalytics.Analytics(mTypeName, KSMGAMEParamValues.D_Ad_Load, "", "", "retry attempt:" + mRetryAttempt, -1, -1);
    }

    protected void reset() {}

    protected void onAdSdkLoaded(String responseInfo)
    {
        // Banners report -1 as their load duration; all other types report the time since
        // onLoadBefore.
        boolean isLoss = mType != KSMGAMEAdsType.AT_Banner_Bottom && mType != KSMGAMEAdsType.AT_Banner_Top;

        mIsLoaded = true;

        mRetryAttempt = 0;
        mIsLoading = false;

        long time_dif = - 1;
        if(isLoss && mLoadTime != 0) {
            time_dif = KSMGAMETimes.CurrentTimeMillis() - mLoadTime;
            mLoadTime = 0;
        }
        KSMGAMEAdAnalytics.Analytics(mTypeName, KSMGAMEParamValues.D_Ad_Sdk_Load_Success, "", responseInfo, "", -1, time_dif);
    }
    protected void onAdSdkLoadFailed(String errorCode, String errorMsg)
    {
        long time_dif = - 1;
        boolean isLoss = mType != KSMGAMEAdsType.AT_Banner_Bottom && mType != KSMGAMEAdsType.AT_Banner_Top;
        if(isLoss && mLoadTime != 0) {
            time_dif = KSMGAMETimes.CurrentTimeMillis() - mLoadTime;
            mLoadTime = 0;
        }

        // Neither mIsLoaded nor mRetryAttempt is touched, so the next tryLoadAd waits for a longer
        // backoff.
        mIsLoading = false;
        KSMGAMEAdAnalytics.Analytics(mTypeName, KSMGAMEParamValues.D_Ad_Sdk_Load_Fail, "", "", errorCode, -1, time_dif);
        if(AutoInit == 2) {
            OnAdShowFailed();
        }
    }
    protected void onSdkImpressionFailed(String responseInfo, String errorCode, String errorMsg)
    {
        long time_dif = -1;
        if (mType == KSMGAMEAdsType.AT_RewardVideo || mType == KSMGAMEAdsType.AT_Int_RewardVideo || mType == KSMGAMEAdsType.AT_Interstitial  || mType == KSMGAMEAdsType.AT_IntGraphic) {
            time_dif = KSMGAMETimes.CurrentTimeMillis() - mImpressionTime;
        }
        KSMGAMEAdAnalytics.Analytics(mTypeName, KSMGAMEParamValues.D_Ad_Sdk_Imp_Fail, mPlaceId, responseInfo, errorCode, -1, time_dif);

        // A failed interstitial impression still starts the cooldown, but a failed reward video
        // does not.
        if(mType == KSMGAMEAdsType.AT_Interstitial || mType == KSMGAMEAdsType.AT_IntGraphic) {
            updateCd();
            KSMGAMEGameEntry.KSMGAMEActivityMgr().closeSplash(1);
            KSMGAMEGameEntry.KSMGAMEActivityMgr().setNotEnterBackground(false);
            mAdStatus =  KSMGAMEAdsStatus.Ad_Close;
        }
        else if(mType == KSMGAMEAdsType.AT_RewardVideo || mType == KSMGAMEAdsType.AT_Int_RewardVideo) {
            KSMGAMEGameEntry.KSMGAMEActivityMgr().setNotEnterBackground(false);
            mAdStatus = KSMGAMEAdsStatus.Ad_Close;
            hideLoadingView();
        }
        else if(mType == KSMGAMEAdsType.AT_Splash)
        {
            KSMGAMEGameEntry.KSMGAMEActivityMgr().setNotEnterBackground(false);
            mAdStatus = KSMGAMEAdsStatus.Ad_Close;
        }
    }

    protected void onAdSdkImpression(String responseInfo, double value)
    {
        long time_dif = -1;
        // Native interstitials report an intShow below but no timing, because they are left out of
        // this duration check.
        if (mType == KSMGAMEAdsType.AT_RewardVideo || mType == KSMGAMEAdsType.AT_Int_RewardVideo || mType == KSMGAMEAdsType.AT_Interstitial  || mType == KSMGAMEAdsType.AT_IntGraphic) {
            time_dif = KSMGAMETimes.CurrentTimeMillis() - mImpressionTime;
        }
        KSMGAMEAdAnalytics.Analytics(mTypeName, KSMGAMEParamValues.D_Ad_Sdk_Impression, mPlaceId, responseInfo, "", -1, time_dif);

        if (mType == KSMGAMEAdsType.AT_RewardVideo || mType == KSMGAMEAdsType.AT_Int_RewardVideo) {
            hideLoadingView();
            KSMGAMEGameEntry.RBI().rvShow(value);
        }
        else if(mType == KSMGAMEAdsType.AT_Interstitial || mType == KSMGAMEAdsType.AT_Native_Int || mType == KSMGAMEAdsType.AT_IntGraphic)
        {
            KSMGAMEGameEntry.RBI().intShow(value);
        }
        //播放统计
        if(mType == KSMGAMEAdsType.AT_RewardVideo || mType == KSMGAMEAdsType.AT_Interstitial)
        {
            KSMGAMEAdManager.adTrack(mType, mPlaceId, "impression");
        }
        setNoteImpressionNum();
    }
    protected void onAdSdkClose(String responseInfo)
    {
        onAdSdkClose(responseInfo, false);
    }
    protected void onAdSdkClose(String responseInfo, boolean isReward)
    {
        KSMGAMEAdAnalytics.Analytics(mTypeName, KSMGAMEParamValues.D_Ad_Sdk_Close, mPlaceId, responseInfo, "", -1, -1);

        // Banner and native types only get the analytics event; full-screen types restart the
        // cooldown, clear the background flag and persist their counters.
        if(mType == KSMGAMEAdsType.AT_Splash
                ||mType == KSMGAMEAdsType.AT_Interstitial
                ||mType == KSMGAMEAdsType.AT_IntGraphic
                ||mType == KSMGAMEAdsType.AT_RewardVideo
                ||mType == KSMGAMEAdsType.AT_Int_RewardVideo) {
            updateCd();
            KSMGAMEGameEntry.KSMGAMEActivityMgr().setNotEnterBackground(false);
            if(mType == KSMGAMEAdsType.AT_Interstitial
                    ||mType == KSMGAMEAdsType.AT_IntGraphic
                    ||mType == KSMGAMEAdsType.AT_RewardVideo
                    ||mType == KSMGAMEAdsType.AT_Int_RewardVideo) {
                if(mType == KSMGAMEAdsType.AT_Interstitial || mType == KSMGAMEAdsType.AT_IntGraphic) {
                    KSMGAMEGameEntry.KSMGAMEActivityMgr().closeSplash(1);
                }
                KSMGAMEGameEntry.KSMGAMEAdManager().noteAdData(mType, mPlaceId);
                KSMGAMEGameEntry.RBI().adClose();
            }

            mAdStatus =  KSMGAMEAdsStatus.Ad_Close;
            //播放统计
            if(isReward) {
                if (mType == KSMGAMEAdsType.AT_RewardVideo)
                {
                    KSMGAMEAdManager.adTrack(mType, mPlaceId, "end");
                }
            }
            setNoteClose();
        }
    }

    protected void onAdSdkRevenue(String responseInfo, double value)
    {
        KSMGAMEAdAnalytics.Analytics(mTypeName, KSMGAMEParamValues.D_Ad_Sdk_Revenue, mPlaceId, responseInfo, "", value, -1);

       setNoteRevenue(value);
    }

    protected void onAdSdkRewarded(String responseInfo)
    {
        KSMGAMEAdAnalytics.Analytics(mTypeName, KSMGAMEParamValues.D_Ad_Sdk_Reward, mPlaceId, responseInfo, "", -1, -1);
    }

    protected void onAdSdkClick(String responseInfo)
    {
        KSMGAMEAdAnalytics.Analytics(mTypeName, KSMGAMEParamValues.D_Ad_Sdk_Clicked, mPlaceId, responseInfo, "", -1, -1);

        setNoteClick();
    }

    protected void onAdShow()
    {
        KSMGAMEAdAnalytics.Analytics(mTypeName, KSMGAMEParamValues.D_Ad_Show, mPlaceId, "", "", -1, -1);
        if(mType == KSMGAMEAdsType.AT_RewardVideo || mType == KSMGAMEAdsType.AT_Int_RewardVideo) {
            // The loading view stays up until onAdSdkImpression or an impression or show failure
            // hides it.
            showLoadingView();
        }
    }

    protected void onAdClose()
    {
        KSMGAMEAdAnalytics.Analytics(mTypeName, KSMGAMEParamValues.D_Ad_Close, mPlaceId, "", "", -1, -1);
    }
}
