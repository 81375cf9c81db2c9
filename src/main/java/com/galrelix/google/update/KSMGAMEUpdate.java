/*
 * Drives Google Play in-app updates: update picks flexible or immediate mode from a remote long
 * value, asks Play for update info asynchronously, and starts the update flow when an update is
 * available and that mode is allowed. updateFlexible does the same in flexible mode only, without
 * the opt-out check and without writing the update state. The host activity must pass the flow's
 * result to onActivityResult, which reads the mode left by the last update call and, when a
 * flexible flow is declined, stores a flag that makes later update calls return early.
 * FB_APP_UPDATEState in settings is set to 1 while a flow is being started, and reset to 0 when no
 * flow starts or the flow succeeds.
 */
package com.galrelix.google.update;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.galrelix.activity.KSMGAMEActivityCode;
import com.galrelix.analytics.KSMGAMEFBBase;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.util.debug.KSMGAMEDebug;

public class KSMGAMEUpdate {
    /**
     * Only update() writes this and onActivityResult reads it, so it holds the mode of the last
     * update() call on this instance, whatever updateFlexible did since.
     */
    private int mAppUpdateType;

    public void update(Activity activity) {
        mAppUpdateType = AppUpdateType.FLEXIBLE;
        // A remote value of exactly 2 selects IMMEDIATE and skips the opt-out check below; any
        // other value, e.g. 0 or 1, stays FLEXIBLE.
        if (KSMGAMEFBBase.GetLongValue(KSMGAMEParamValues.FB_APP_UPDATE) == 2) {
            mAppUpdateType = AppUpdateType.IMMEDIATE;
        } else if (mAppUpdateType == AppUpdateType.FLEXIBLE &&
                KSMGAMESetting.GetBool(KSMGAMEParamValues.FB_APP_UPDATE)) {
            // Once a flexible flow was declined, this returns before the manager is created, so
            // Play is not queried at all.
            return;
        }
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        // 获取App更新信息,成功时回调
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Runs later and only on success; it reads mAppUpdateType when it fires, and because
            // no failure listener is attached, a failed query writes no state.
            String sLog = "appUpdateInfo.updateAvailability() =" + appUpdateInfo.updateAvailability()
                    + ";mAppUpdateType=" + mAppUpdateType;
            KSMGAMEDebug.LogD("ksm_google_play_core", sLog);
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogNormal", sLog);
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(mAppUpdateType)
            ) {
                // 请求更新
                KSMGAMEDebug.LogD("ksm_google_play_core", "Request the update." +
                        appUpdateInfo.updateAvailability());
                // Written before the flow starts, so it stays 1 if startUpdateFlowForResult
                // throws.
                KSMGAMESetting.SetInt(KSMGAMEParamValues.FB_APP_UPDATEState, 1);
                try {
                    // 开始更新,通过onActivityResult回调更新状态
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            activity,
                            AppUpdateOptions.newBuilder(mAppUpdateType).build(),
                            KSMGAMEActivityCode.UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException err) {
                    KSMGAMEDebug.LogE("ksm_google_play_core", err);
                }
            } else {
                // Covers both no update and an update whose type Play does not allow.
                KSMGAMESetting.SetInt(KSMGAMEParamValues.FB_APP_UPDATEState, 0);
            }
        });
    }

    public void updateFlexible(Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        // 获取App更新信息,成功时回调
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            String sLog = "appUpdateInfo.updateAvailability() =" + appUpdateInfo.updateAvailability()
                    + ";mAppUpdateType=" + AppUpdateType.FLEXIBLE;
            KSMGAMEDebug.LogD("ksm_google_play_core", sLog);
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogNormal", sLog);
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                // 请求更新
                KSMGAMEDebug.LogD("ksm_google_play_core", "Request the update." +
                        appUpdateInfo.updateAvailability());
                KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogNormal", sLog);
                try {
                    // 开始更新,通过onActivityResult回调更新状态
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            activity,
                            AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
                            KSMGAMEActivityCode.UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException err) {
                    KSMGAMEDebug.LogE("ksm_google_play_core", err);
                }
            }
        });
    }

    /**
     * requestCode is not checked, so only results for UPDATE_REQUEST_CODE should be forwarded
     * here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KSMGAMEDebug.LogD("ksm_google_play_core", "Update flow failed! Result code: " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled IMMEDIATE flow sets no flag, so it is offered again on the next
            // update().
            if (mAppUpdateType == AppUpdateType.FLEXIBLE) {
                // 以后不在进行升级
                KSMGAMESetting.SetBool(KSMGAMEParamValues.FB_APP_UPDATE, true);
            }
        } else {
            // Only RESULT_OK resets the state; a declined flow leaves it at 1.
            KSMGAMESetting.SetInt(KSMGAMEParamValues.FB_APP_UPDATEState, 0);
        }
    }
}
