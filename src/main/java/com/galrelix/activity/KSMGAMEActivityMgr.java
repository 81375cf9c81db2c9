/*
 * Completes the activity manager chain by wiring a newly created activity into the SDK and by
 * logging the data URI of incoming intents. onCreate stores the activity and initialises the
 * adapter registry and RBI. It then schedules the delayed push, config-log and Play Core steps,
 * adds the process lifecycle observer and finally handles the launch intent. onNewIntent in the
 * base class also ends in handleIntent.
 */
package com.galrelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.galrelix.cinterface.KSMGAMECBMessage;
import com.galrelix.cinterface.KSMGAMECallBackObj;
import com.galrelix.constant.KSMGAMEMessageType;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;

public class KSMGAMEActivityMgr extends KSMGAMEActivityMgr_View {
    // One observer for the process: adding it again, when the activity is created anew, does nothing.
    private final KSMGAMEActivityLifecycleObserver mLifecycleObserver = new KSMGAMEActivityLifecycleObserver();

    @Override
    public void handleIntent(final Intent intent, final int resumeCount) {
        super.handleIntent(intent, resumeCount);
        try {
            KSMGAMEDebug.LogD("ksm_common", " handleIntent: ");
            // Only intents with a scheme are inspected; the URI parts are logged and not acted on,
            // and any exception is logged instead of reaching the caller.
            if (intent.getScheme() != null) {
                String action = intent.getAction();
                Uri uri = intent.getData();
                if(uri != null) {
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    String path = uri.getPath();
                    String queryString = uri.getQuery();
                    String param = uri.getQueryParameter("param");
                    String url = uri.getQuery();
                    KSMGAMEDebug.LogD("ksm_common", "scheme: ", scheme);
                    KSMGAMEDebug.LogD("ksm_common", "host: ", host);
                    KSMGAMEDebug.LogD("ksm_common", "path: ", path);
                    KSMGAMEDebug.LogD("ksm_common", "queryString: ", queryString);
                    KSMGAMEDebug.LogD("ksm_common", "queryParameter: ", param);
                }
            }
        } catch (Exception ex) {
            KSMGAMEDebug.LogE("ksm_common", ex);
        }
    }


    public void onCreate(final Activity activity, final KSMGAMECBMessage handleMessage, KSMGAMECallBackObj resumeCallBack) {
        // The activity must be set first, because Adapter().init reads it back through
        // getActivity.
        setActivity(activity);

        mHandleMessage = handleMessage;
        mResumeCallBack = resumeCallBack;
        KSMGAMEGameEntry.Adapter().init(getActivity());
        KSMGAMEGameEntry.RBI().init();

        // onCompliance, which sets the debug log state, runs here only when checkLocationMgr
        // returns false.
        if (!KSMGAMEGameEntry.Adapter().checkLocationMgr()) {
            onCompliance();
        }
        // init push
        KSMGAMEGameEntry.Handler().sendEmptyMessageDelayed(KSMGAMEMessageType.Push, 1000);
        // The delays stagger startup work: push init after 1000 ms, the config error log on a
        // background thread after 1500 ms, and Play Core after 3000 ms. The Push and
        // GooglePlayCore cases of myHandleMessage act on the two messages.
        KSMGAMEGameEntry.Handler().postBackgroundThreadDelayed(() -> {
            KSMGAMEGameEntry.KSMGAMEConfigService().findConfigErrorLog();
        }, 1500);
        // init Google Play Core
        KSMGAMEGameEntry.Handler().sendEmptyMessageDelayed(KSMGAMEMessageType.GooglePlayCore, 3000);
        {
            String int_ad_place_id = KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_ad_int_place_id");
            // A non-empty configured interstitial place id turns the flag on, and nothing here
            // turns it back off.
            if(false == KSMGAMEString.IsNullOrEmpty2(int_ad_place_id)) {
                lib_ad_int_open = true;
            }
        }

        // Launched from an FCM notification: resume the push data (6401)
        Bundle extra = activity.getIntent().getExtras();
        // The google.message_id key in the launch extras marks a start from a notification, so its
        // push data is handled after 1000 ms.
        if (extra != null && extra.containsKey("google.message_id")) {
            KSMGAMEGameEntry.Handler().sendEmptyMessageDelayed(KSMGAMEMessageType.FMCPushHandlePush, 1000);
        }

        // Track when the app goes to and returns from the background
        ProcessLifecycleOwner.get().getLifecycle().addObserver(mLifecycleObserver);

        // Handle the launch intent
        handleIntent(getActivity().getIntent(), 1);
    }
}
