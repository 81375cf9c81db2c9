/*
 * Holds the shared state of the host activity and routes its lifecycle events to the adapters
 * registered in KSMGAMEGameEntry.Adapter(). The activity is kept through a WeakReference, so
 * getActivity can return null once the activity is gone. onPause, onResume and onStop update
 * mActivityStatus, while onActivityResult and onNewIntent pick specific adapters by key. onDestroy
 * destroys and then removes every adapter, so later loops over the adapter map find it empty until
 * adapters are added again.
 */
package com.galrelix.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;

import com.galrelix.adapter.KSMGAMEBaseAdapter;
import com.galrelix.adapter.KSMGAMEVersionAdapter;
import com.galrelix.cinterface.KSMGAMECBMessage;
import com.galrelix.cinterface.KSMGAMECallBackObj;
import com.galrelix.constant.KSMGAMEActivityStatus;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.pay.KSMGAMEPayBase;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.lang.ref.WeakReference;
import java.util.Map;

public class KSMGAMEActivityMgr_Base extends KSMGAMEVersionAdapter {

    protected int mSplashResId;
    protected boolean mShowSplash = true;
    protected boolean mOnStartActivityUrl = false;
    protected boolean lib_ad_int_open = false;
    protected KSMGAMECallBackObj mResumeCallBack;
    protected KSMGAMECBMessage mHandleMessage;
    /**
     * Held weakly so this manager does not keep a destroyed activity in memory.
     */
    private  WeakReference<Activity> mActivity;
    private ActivityResultLauncher<Intent> mActivityResultLauncher;
    /**
     * Starts as Resume; onPause, onResume and onStop switch it, and onStart leaves it unchanged.
     */
    protected KSMGAMEActivityStatus mActivityStatus = KSMGAMEActivityStatus.Resume;
    /**
     * Read by the lifecycle observer's onPause; while this is true, a pause is not timed as time
     * in the background.
     */
    private boolean mIsNotEnterBackground = false;
    protected Application mApplication;

    protected boolean isSetSplash;

    public void closeSplash(final long time) {
    }

    public KSMGAMEActivityStatus activityStatus() {
        return mActivityStatus;
    }

    public void setSplashVisible(final boolean show)
    {
    }

    public Activity getActivity()
    {
        return mActivity != null ? mActivity.get() : null;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public ActivityResultLauncher<Intent> getActivityResultLauncher() {
        return mActivityResultLauncher;
    }

    public void setActivityResultLauncher(ActivityResultLauncher<Intent> activityResultLauncher) {
        this.mActivityResultLauncher = activityResultLauncher;
    }

    public void setActivityResultLauncher(final Intent intent) {
        setActivityResultLauncher(intent, false);
    }

    public void setActivityResultLauncher(final Intent intent, final boolean isStart)
    {
        // With isStart, the intent goes through the registered launcher, and its result reaches
        // the activity's myOnActivityResult; nothing happens if no launcher was set. Otherwise the
        // intent is started plainly, returns no result and needs a live activity.
        if (isStart) {
            if (this.mActivityResultLauncher != null) {
                this.mActivityResultLauncher.launch(intent);
            }
        } else {
            getActivity().startActivity(intent);
        }
    }

    public void handleIntent(final Intent intent, final int resumeCount)
    {
    }

    public void onCompliance()
    {
        // Debug logging follows IsLogcat, and the library version is logged only when it is on.
        if (KSMGAMEDebug.IsLogcat()) {
            KSMGAMEDebug.SetDebug(true);
            logVersionName("ksm_common","com.galrelix.common.lib.BuildConfig");
        }
        else
        {
            KSMGAMEDebug.SetDebug(false);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KSMGAMEDebug.LogD("ksm_common","OnActivityResult requestCode:", KSMGAMEDebug.LogStr(requestCode),";resultCode:",KSMGAMEDebug.LogStr(resultCode));

        // Only the update request code reaches the Play Core adapter, while the Play Games adapter
        // receives every result, including the code 0 results forwarded from the activity's
        // launcher.
        if (requestCode == KSMGAMEActivityCode.UPDATE_REQUEST_CODE) {
            KSMGAMEBaseAdapter baseAdapter = KSMGAMEGameEntry.Adapter().getBase("ksm_google_play_core");
            if (baseAdapter != null) {
                baseAdapter.onActivityResult(requestCode, resultCode, data);
            }
        }

        KSMGAMEBaseAdapter playGamesAdapter = KSMGAMEGameEntry.Adapter().getBase("ksm_google_play_games");
        if (playGamesAdapter != null) {
            playGamesAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onAttachedToWindow() {
        try {
            if (getActivity().getWindow() != null) {
                // The keep-screen-on flag is added only once the window exists, and any failure is
                // logged rather than raised.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception x) {
            KSMGAMEDebug.LogE("ksm_common",x);
        }
    }

    public void onDestroy()
    {
        try {
            KSMGAMEDebug.LogD("app onDestroy");
            try {
                // An exception from any adapter ends this loop and is logged; the map is cleared
                // below either way.
                for (Map.Entry<String, KSMGAMEBaseAdapter> entry : KSMGAMEGameEntry.Adapter().getBaseAdapters().entrySet()) {
                    KSMGAMEDebug.LogD("ksm_common","app onDestroy ", entry.getKey());
                    entry.getValue().onDestroy();
                }
            } catch (Exception x) {
                KSMGAMEDebug.LogE("ksm_common", new Exception("activity onDestroy " + x.getMessage()));
            }
            KSMGAMEGameEntry.Adapter().getBaseAdapters().clear();

            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogNormal", "activity service onDestroy");
        } catch (Exception x) {
            KSMGAMEDebug.LogE("ksm_common",x);
        }
    }

    public void onNewIntent(Intent intent) {
        KSMGAMEBaseAdapter baseAdapter = KSMGAMEGameEntry.Adapter().getBase("ksm_fcm");
        if (baseAdapter != null) {
            baseAdapter.onNewIntent(intent);
        }
        // Both pay lookups are cast to KSMGAMEPayBase, and each adapter present under its key gets
        // the intent. handleIntent runs last for every new intent.
        KSMGAMEPayBase payAdapter = (KSMGAMEPayBase)KSMGAMEGameEntry.Adapter().getBase("ksm_ru_store_pay");
        if(payAdapter != null) {
            payAdapter.onNewIntent(intent);
        }
        payAdapter = (KSMGAMEPayBase)KSMGAMEGameEntry.Adapter().getBase("ksm_xsolla_pay");
        if(payAdapter != null) {
            payAdapter.onNewIntent(intent);
        }
        handleIntent(intent, 1);
    }

    public void onPause() {
        mActivityStatus = KSMGAMEActivityStatus.Pause;

        KSMGAMEGameEntry.RBI().onPause();

        try {
            // Exceptions from any adapter are caught and logged, so the activity's onPause still
            // completes.
            for (Map.Entry<String, KSMGAMEBaseAdapter> entry : KSMGAMEGameEntry.Adapter().getBaseAdapters().entrySet()) {
                KSMGAMEDebug.LogD("ksm_common","app onPause ", entry.getKey());
                entry.getValue().onPause();
            }
        } catch (Exception x) {
            KSMGAMEDebug.LogE("ksm_common", new Exception("Activity onPause " + x.getMessage()));
        }
    }

    public void onResume() {
        mActivityStatus = KSMGAMEActivityStatus.Resume;

        KSMGAMEGameEntry.RBI().onResume();

        try {
            for (Map.Entry<String, KSMGAMEBaseAdapter> entry : KSMGAMEGameEntry.Adapter().getBaseAdapters().entrySet()) {
                KSMGAMEDebug.LogD("ksm_common","app onResume ", entry.getKey());
                entry.getValue().onResume();
            }
        } catch (Exception x) {
            KSMGAMEDebug.LogE("ksm_common", new Exception("Activity onResume " + x.getMessage()));
        }

        if (mOnStartActivityUrl) {
            mOnStartActivityUrl = false;
        }
    }

    public void onStart() {
        // Unlike onPause and onResume, this loop has no try block, so an exception from an adapter
        // reaches the activity's onStart.
        for (Map.Entry<String, KSMGAMEBaseAdapter> entry : KSMGAMEGameEntry.Adapter().getBaseAdapters().entrySet()) {
            KSMGAMEDebug.LogD("ksm_common","app onStart ", entry.getKey());
            entry.getValue().onStart();
        }
    }

    public void onStop() {
        mActivityStatus = KSMGAMEActivityStatus.Stop;
    }

    public void setNotEnterBackground(boolean notEnter) {
        mIsNotEnterBackground = notEnter;
    }

    public boolean getNotEnterBackground() { return mIsNotEnterBackground; }

    public Application getApplication() { return mApplication; }
    public void setApplication(Application app) { mApplication = app; }
}
