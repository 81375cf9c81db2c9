/*
 * Manages the overlay views layered on the host activity: a splash ImageView, a loading overlay, a
 * debug log panel, a web dialog and an upgrade alert. It also decides whether to show a splash or
 * interstitial ad when the app comes back. renderView must run first, since the splash methods do
 * nothing while mImageView is null. View changes are posted to the main thread through the entry's
 * handler, and delayed work goes out as CloseSplash and ShowAd handler messages. Inherited flags
 * such as mShowSplash, mOnStartActivityUrl, isSetSplash and mSplashResId carry state between these
 * methods.
 */
package com.galrelix.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson2.JSONObject;
import com.galrelix.ad.KSMGAMEAdsType;
import com.galrelix.ad.data.KSMGAMEAdParam;
import com.galrelix.analytics.KSMGAMEFBBase;
import com.galrelix.cinterface.KSMGAMECallBackAlert;
import com.galrelix.common.core.R;
import com.galrelix.constant.KSMGAMEMessageType;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.debug.KSMGAMEDebug;
import com.galrelix.view.alertWindow.KSMGAMEAlertWindow;
import com.galrelix.view.debug.KSMGAMEDebugView;
import com.galrelix.view.debug.KSMGAMEDraggableLogView;
import com.galrelix.view.privacy.KSMGAMEPrivacyDialog2;

public class KSMGAMEActivityMgr_View extends KSMGAMEActivityMgr_Handler {
    //隐私协议弹窗
    KSMGAMEPrivacyDialog2 mPrivacyDialog2;
    //日志悬浮
    KSMGAMEDebugView debugView;

    //Debug日志视图
    View debugViewLayout;
    //显示Debuglog的悬浮窗
    KSMGAMEDraggableLogView draggableLogView;

    View mLoadingLayout;
    protected ImageView mImageView = null;

    /**
     * Builds the upgrade alert from the JSON string in remote config FB_APP_UPDATE_INFO, reading
     * title, content, button titles, the force-update flag (passed as onlyBtn) and the target url.
     * A missing or malformed value throws inside the try and is only logged, so no alert is shown.
     */
    private void customUpgradeAlert() {
        String upgradeInfo = KSMGAMEFBBase.GetStrValue(KSMGAMEParamValues.FB_APP_UPDATE_INFO);
        try {
            JSONObject jsonObject = JSONObject.parseObject(upgradeInfo);
            String url = jsonObject.getString("url");
            final KSMGAMEAlertWindow.NFAlertBuilder builder = new KSMGAMEAlertWindow.NFAlertBuilder()
                    .title(jsonObject.getString("title"))
                    .content(jsonObject.getString("content"))
                    .context(getActivity())
                    .sureBtnTitle(jsonObject.getString(KSMGAMEParamValues.AppUpgradeSureBtnTitle))
                    .cancelBtnTitle(jsonObject.getString(KSMGAMEParamValues.AppUpgradeCancelTitle))
                    .onlyBtn(jsonObject.getBooleanValue(KSMGAMEParamValues.AppUpgradeForceUpdate))
                    .sureClose(false)
                    .cancelClose(true)
                    .callBackAlert(new KSMGAMECallBackAlert() {
                        @Override
                        public void onClickCancel() {
                        }

                        @Override
                        public void onClickSure() {
                            if(TextUtils.isEmpty(url)){
                                return;
                            }
                            // Goes through the entry's activity manager; its startActivityUrl sets
                            // mOnStartActivityUrl, which makes enterBackground skip the splash
                            // when the user returns from the opened link.
                            KSMGAMEGameEntry.KSMGAMEActivityMgr().startActivityUrl(url);
                        }
                    });

            KSMGAMEAlertWindow.ShowCustomAlert(builder);
        } catch (Exception ex) {
            KSMGAMEDebug.LogE("ksm_common", ex);
        }
    }

    /**
     * Adds the debug layout as a full-screen overlay on top of the existing content and hands the
     * draggable log view to the entry for log output. Overlay and panel both start hidden until
     * showDebugView reveals them.
     */
    private void initDebugView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        debugViewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.ksm_debug_view, null);
        if(debugViewLayout != null) {
            getActivity().addContentView(debugViewLayout, params);
            debugView = getActivity().findViewById(R.id.debug_view);
            draggableLogView = getActivity().findViewById(R.id.ksm_draggable_log_view);
            KSMGAMEGameEntry.SetLogWindowManager(draggableLogView);
            debugViewLayout.setVisibility(View.GONE);
            debugView.setVisibility(View.GONE);
        }
    }

    /**
     * The hide is posted to the main thread; before renderView has found the ImageView, or without
     * an activity, nothing happens.
     */
    public void closeSplash() {
        if(mImageView != null && getActivity() != null) {
            KSMGAMEGameEntry.Handler().postMain(() -> setSplashVisible(false));
        }
    }

    /**
     * 关闭闪屏
     * @param time
     */
    @Override
    public void closeSplash(long time) {
        // The parent's handling runs first, and the delayed CloseSplash message is queued only
        // while the splash is visible, so a hidden splash schedules nothing. For example,
        // closeSplash(500) after a failed splash ad queues the message 500 ms later.
        super.closeSplash(time);
        if(mImageView != null && mImageView.getVisibility() == View.VISIBLE) {
            KSMGAMEGameEntry.Handler().sendEmptyMessageDelayed(KSMGAMEMessageType.CloseSplash, time);
        }
    }


    public void customUpgrade() {
        KSMGAMEGameEntry.Handler().postMain(this::customUpgradeAlert);
    }

    /**
     * Decides what to show when the app comes back after timeSpace milliseconds. It does nothing
     * if the user has ad removal or the ksm_ad ad base is absent, and in both cases
     * mResumeCallBack is not called either. A splash is considered only when mShowSplash is set
     * and the app did not leave to open a URL.
     */
    public void enterBackground(long timeSpace) {
        if(KSMGAMEGameEntry.KSMGAMEUserMgr().getAdBlockingStatus()){
            KSMGAMEDebug.LogD("ksm_common", "Check the ad removal status.");
            return;
        }

        if(KSMGAMEGameEntry.Adapter().getAdBase("ksm_ad") != null) {
            if(mShowSplash && !mOnStartActivityUrl){
                if(KSMGAMEGameEntry.KSMGAMEConfigService().getOtherBool("lib_ad_open_splash")){
                    //闪屏
                    if(isShowSplashAd(timeSpace)) {
                        // This path shows the splash ad directly, without first showing the splash
                        // image, and only once the gap passes the isShowSplashAd threshold.
                        KSMGAMEAdParam param = KSMGAMEAdParam.Create();
                        param.mCpPlaceId = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_ad_splash_place_id");
                        param.mType = KSMGAMEAdsType.AT_Splash;
                        param.mValue = 0;
                        boolean showAd = KSMGAMEGameEntry.KSMGAMEAdManager().showConfigAd(param);
                        //如果广告显示失败
                        if(!showAd){
                            closeSplash(500);
                        }
                        // The param is returned with Recycle right after showConfigAd returns,
                        // pairing the Create above.
                        param.Recycle();
                    }
                }else{
                    //带展示闪屏状态
                    showSplash(2,timeSpace);
                }
            }
            // Runs whenever the method gets past its two early checks, whether or not a splash or
            // ad was shown, and always passes null.
            if(mResumeCallBack != null) {
                mResumeCallBack.onCallBack(null);
            }
        }
    }

    /**
     * Only hides the overlay, so showLoadingView can show the same view again instead of inflating
     * another.
     */
    public void hideLoadingView() {
        if(getActivity() == null) {
            return;
        }
        KSMGAMEGameEntry.Handler().postMain(() -> {
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Converts the remote lock-screen time from seconds to milliseconds, truncating, and falls
     * back to 1000 ms when it is 0. Example: 2.5 gives 2500, so a timeSpace of 3000 returns true
     * and 2000 returns false.
     */
    public boolean isShowSplashAd(long timeSpace) {
        double fbLockScreenTime = KSMGAMEFBBase.GetDouble(KSMGAMEParamValues.FB_LOCK_SCREEN_TIME);
        long lockTime = fbLockScreenTime != 0 ? (long)(fbLockScreenTime * 1000) : 1000;
        return timeSpace >= lockTime;
    }

    /**
     * 打开webView地址
     * @param strUrl
     */
    public void openWebViewUrl(final String strUrl, final String title) {
        try {
            KSMGAMEGameEntry.Handler().postMain(()->{
                // The dialog from the entry is kept between calls until its sure button clears the
                // field, after which the next call fetches a new one.
                if (mPrivacyDialog2 == null) {
                    mPrivacyDialog2 = KSMGAMEGameEntry.KSMGAMEPrivacyDialog2();
                }
                mPrivacyDialog2.showDialog(getActivity(), strUrl, title, new KSMGAMECallBackAlert() {
                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onClickSure() {
                        mPrivacyDialog2 = null;
                    }
                });
            });
        } catch (ActivityNotFoundException ex) {
            KSMGAMEDebug.LogE("ksm_common", ex);
            startActivityUrl(strUrl);
        }
    }

    /**
     * Inflates the main layout over the activity content, finds the splash ImageView and applies
     * any preset splash resource. It then prepares the debug button and, in debug builds, the
     * debug overlay. Errors are logged, and the ImageView is hidden at the end either way, so the
     * splash stays invisible until showSplash.
     */
    public void renderView() {
        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.ksm_main_activity, null);
            if(view != null) {
                getActivity().addContentView(view, params);
                mImageView = getActivity().findViewById(R.id.imageView);
                if(mImageView != null) {
                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // A resource id of 0 means none has been set; marking isSetSplash stops showSplash
                // from loading the same image again.
                if(mSplashResId != 0 && mImageView != null) {
                    isSetSplash = true;
                    mImageView.setImageResource(mSplashResId);
                }
                showDebugViewButton(true);
            }

            if(KSMGAMEDebug.IsDebug()){
                initDebugView();
            }
        } catch (Exception ex) {
            KSMGAMEDebug.LogE("ksm_common", ex);
        }

        if(mImageView != null) {
            mImageView.setVisibility(View.GONE);
        }
    }

    public void setInspectorButton(boolean bShow){
        KSMGAMEDebug.IsDebug();
    }

    public void setShowSplashStatus(boolean isShow) {
        mShowSplash = isShow;
    }

    /**
     * Clearing isSetSplash makes the next showSplash load the new resource into the ImageView.
     */
    public void setSplashResId(int resId) {
        isSetSplash = false;
        mSplashResId = resId;
    }

    /**
     * The parent's handling runs before the ImageView is toggled; callers in this class post this
     * call to the main thread.
     */
    @Override
    public void setSplashVisible(boolean isVisible) {
        super.setSplashVisible(isVisible);
        if(mImageView != null) {
            if(isVisible) {
                KSMGAMEDebug.LogD("ksm_common", "Show ImageView");
                mImageView.setVisibility(View.VISIBLE);
            }else {
                KSMGAMEDebug.LogD("ksm_common", "Close ImageView");
                mImageView.setVisibility(View.GONE);
            }
        }
    }

    protected void showAdInspector(){
    }

    /**
     * Creates the overlay on first use; if the layout lacks the panel, debugView stays null and
     * the call does nothing. Showing also calls performData on the panel.
     */
    public void showDebugView(boolean bShow) {
        try {
            if(debugView == null){
                initDebugView();
            }
            if (debugView != null) {
                if(bShow){
                    debugViewLayout.setVisibility(View.VISIBLE);
                    debugView.setVisibility(View.VISIBLE);
                    debugView.performData();
                }else{
                    debugViewLayout.setVisibility(View.GONE);
                    debugView.setVisibility(View.GONE);
                }

            }
        } catch (Exception ex) {
            KSMGAMEDebug.LogE("ksm_common", ex);
        }
    }

    /**
     * Works only in debug builds, using the button from the layout that renderView inflated. Its
     * click always opens the debug panel through the entry's activity manager, and the listener is
     * set again on each call.
     */
    public void showDebugViewButton(boolean bShow){
        if(KSMGAMEDebug.IsDebug()) {
            Button button = getActivity().findViewById(R.id.showDebugView);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KSMGAMEGameEntry.KSMGAMEActivityMgr().showDebugView(true);
                    }
                });
                if(bShow){
                    //设置Button可见
                    button.setVisibility(View.VISIBLE);
                }else{
                    //设置Button不可见
                    button.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The first call inflates and adds the overlay, which is visible as inflated; later calls make
     * the kept view visible again.
     */
    public void showLoadingView() {
        if(getActivity() == null) {
            return;
        }
        KSMGAMEGameEntry.Handler().postMain(() -> {
            if (mLoadingLayout == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                mLoadingLayout = LayoutInflater.from(getActivity()).inflate(R.layout.ksm_ad_loading_activity, null);
                if (mLoadingLayout != null) {
                    getActivity().addContentView(mLoadingLayout, params);
                }
            } else {
                mLoadingLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The resource is loaded only once per setSplashResId, tracked by isSetSplash, and then the
     * splash is made visible through setSplashVisible.
     */
    public void showSplash() {
        if(mImageView != null && getActivity() != null) {
            KSMGAMEGameEntry.Handler().postMain(() -> {
                if(!isSetSplash) {
                    isSetSplash = true;
                    mImageView.setImageResource(mSplashResId);
                }
                setSplashVisible(true);
            });
        }
    }

    /**
     * Shows the splash image, then requests an ad 800 ms later through a ShowAd handler message.
     * The request is gated by mShowSplash, lib_ad_int_open and isShowSplashAd.
     */
    public void showSplash(int type,long timeSpace) {
        if(!mShowSplash) return;
        //总控开关
        if(lib_ad_int_open){
            //按展示广告条件展示广告
            boolean showAD = isShowSplashAd(timeSpace);
            //true显示广告
            if(showAD){
                // By default this picks a splash ad on the splash place id. A user with
                // getIsOpenSplash true gets StarFavorSplash on the same place id when that base
                // exists. Otherwise, with lib_ad_open_splash off, it switches to the interstitial
                // place id and AT_IntGraphic, and with it on the default stays.
                String placeId = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_ad_splash_place_id");
                int showType = KSMGAMEAdsType.AT_Splash;
                //根据用户类型，显示广告
                if(KSMGAMEGameEntry.KSMGAMEUserMgr().getIsOpenSplash()){
                    //存在星标收藏闪屏时使用该类型
                    if((KSMGAMEGameEntry.Adapter().getBase("ksm_star_favor_splash") != null)){
                        showType = KSMGAMEAdsType.StarFavorSplash;
                    }
                }else{
                    //是否开启闪屏
                    if(!KSMGAMEGameEntry.KSMGAMEConfigService().getOtherBool("lib_ad_open_splash")){
                        placeId = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_ad_int_place_id");
                        showType = KSMGAMEAdsType.AT_IntGraphic;
                    }
                }
                //显示闪屏
                showSplash();
                KSMGAMEAdParam adParam = KSMGAMEAdParam.Create();
                adParam.mCpPlaceId = placeId;
                adParam.mType = showType;
                adParam.mValue = 0;
                // The param travels as the message object and is not recycled here.
                KSMGAMEGameEntry.Handler().sendMessageDelayedObj(KSMGAMEMessageType.ShowAd,adParam,800);
            }
        }
    }

    /**
     * setSplashResId must come first, because it clears isSetSplash so that showSplash loads the
     * new image.
     */
    public void showSplashAndResId(int id) {
        setSplashResId(id);
        showSplash();
    }

    /**
     * The flag is set before posting so enterBackground sees it at once, and it is cleared only if
     * no activity can handle the URL. The intent is passed to the inherited
     * setActivityResultLauncher.
     */
    public void startActivityUrl(final String strUrl) {
        mOnStartActivityUrl = true;
        KSMGAMEGameEntry.Handler().postMain(() -> {
            try {
                Uri href = Uri.parse(strUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, href);
                setActivityResultLauncher(intent);
            }catch (ActivityNotFoundException ex) {
                mOnStartActivityUrl = false;
                KSMGAMEDebug.LogE("ksm_common", ex);
            }
        });
    }
}
