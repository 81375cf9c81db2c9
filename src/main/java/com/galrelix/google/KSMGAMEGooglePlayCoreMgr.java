/*
 * Connects Google Play store features (in-app review, in-app update and opening the store listing)
 * to the game's event bus. getInstance creates the singleton and registers it with the adapter
 * registry. initActivity then subscribes it to the GooglePlayCore track and, when a ksm_firebase
 * adapter is registered, pushes an appUpdate event to itself. onEventAction resolves the action
 * name, optionally from a JSON payload, and posts the review or update work through postMain.
 * KSMGAMEReview falls back to launchMarket when the review flow fails, and activity results are
 * forwarded to the shared KSMGAMEUpdate.
 */
package com.galrelix.google;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson2.JSON;
import com.galrelix.adapter.KSMGAMEBaseAdapter;
import com.galrelix.analytics.KSMGAMEAnalytics;
import com.galrelix.analytics.KSMGAMEFBBase;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEvent;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.event.KSMGAMEOnEventAction;
import com.galrelix.google.review.KSMGAMEReview;
import com.galrelix.google.update.KSMGAMEUpdate;
import com.galrelix.util.debug.KSMGAMEDebug;

public class KSMGAMEGooglePlayCoreMgr extends KSMGAMEBaseAdapter implements KSMGAMEOnEventAction {

    /**
     * Kept across events and shared with onActivityResult; created lazily by the appUpdate branch
     * and null until then.
     */
    KSMGAMEUpdate mUpdate;
    /**
     * Set only inside the posted review task and cleared right after gotoReview, so it is null
     * between requests.
     */
    KSMGAMEReview mReview;

    private static KSMGAMEGooglePlayCoreMgr mGooglePlayCoreMgrInstance;

    public KSMGAMEGooglePlayCoreMgr() {
        logVersionName("ksm_google_play_core", "com.galrelix.google.play.core.BuildConfig");
    }

    public static KSMGAMEGooglePlayCoreMgr getInstance() {
        if (mGooglePlayCoreMgrInstance == null) {
            mGooglePlayCoreMgrInstance = new KSMGAMEGooglePlayCoreMgr();
            // Registration happens only on first creation, under the same key used for
            // logVersionName.
            KSMGAMEGameEntry.Adapter()
                    .addAdapters("ksm_google_play_core", mGooglePlayCoreMgrInstance);
        }
        return mGooglePlayCoreMgrInstance;
    }

    @Override
    protected void initActivity() {
        KSMGAMEGameEntry.Event().subscribe(KSMGAMEEventTrack.GooglePlayCore, this);
        // The automatic update check runs only when an adapter is registered under ksm_firebase;
        // the appUpdate branch below reads its setting through KSMGAMEFBBase.
        if (KSMGAMEGameEntry.Adapter().getBase("ksm_firebase") != null) {
            KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GooglePlayCore, "appUpdate");
        }
    }

    public void launchMarket(Activity activity) {
        // Both URLs point at the running app's own package; the market URL is tried first and the
        // web URL is the fallback.
        String webUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        String marketUrl = "market://details?id=" + activity.getPackageName();
        launchMarket(activity, webUrl, marketUrl);
    }

    public void launchMarket(Activity activity, String webPath, String marketPath) {
        Uri uri = Uri.parse(webPath);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With a null or empty marketPath the intent keeps the web URI and no package, so any
            // app that handles it may open it.
            if (marketPath != null && !marketPath.isEmpty()) {
                intent.setData(Uri.parse(marketPath)).setPackage("com.android.vending");
            }
            // resolveActivity returns null when the store app does not take the market uri, so the
            // web uri is opened without a package.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            // Success is recorded as soon as startActivity returns, whichever of the two intents
            // was used.
            KSMGAMEAnalytics.Analytics(
                    "ksm_google_play_core",
                    KSMGAMEParamValues.launch_market_success,
                    "", 0);
        } catch (ActivityNotFoundException anfe) {
            // Thrown when even the chosen intent has no handler; it is logged and counted as a
            // failed launch instead of propagating.
            KSMGAMEDebug.LogE("ksm_google_play_core", anfe);
            KSMGAMEAnalytics.Analytics(
                    "ksm_google_play_core", KSMGAMEParamValues.launch_market_fail, "", 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only after an appUpdate event has created mUpdate; before that
        // they are ignored.
        if (mUpdate != null) {
            mUpdate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEventAction(KSMGAMEEvent event) {
        String executeName;
        // For the Empty action the real name sits inside the JSON string, e.g.
        // {"executeName":"gotoReview"} selects the review branch; callBackName is parsed but not
        // read here.
        if (event.mEventAction.equals("Empty")) {
            KSMGAMECallData callData =
                    JSON.parseObject(event.getString(), KSMGAMECallData.class);
            executeName = callData.executeName;
        } else {
            executeName = event.mEventAction;
        }

        // Arrow cases never fall through, and names matching no case are ignored; matching is
        // case-sensitive, which is why both spellings of the review name are listed.
        switch (executeName) {
            case "GotoReview", "gotoReview" -> {
                KSMGAMEGameEntry.Handler()
                        .postMain(
                                () -> {
                                    if (mReview == null) {
                                        mReview = new KSMGAMEReview();
                                    }
                                    mReview.gotoReview(getActivity());
                                    // Cleared right away so each request builds a fresh
                                    // KSMGAMEReview; the callbacks registered inside gotoReview
                                    // keep their own reference, so the flow continues after this.
                                    mReview = null;
                                });
            }
            case "appUpdate" -> {
                // Read before posting so the lambda captures the string; for an Empty event this
                // is the whole JSON text, not an update type.
                String type = event.getString();
                KSMGAMEGameEntry.Handler()
                        .postMain(
                                () -> {
                                    // An empty type lets the remote setting decide: e.g. a value
                                    // of 1 or 2 starts an update, while 0, negative values and
                                    // exactly 3 do nothing.
                                    if (type.isEmpty()) {
                                        long appUpdate =
                                                KSMGAMEFBBase.GetLongValue(
                                                        KSMGAMEParamValues.FB_APP_UPDATE);
                                        KSMGAMEDebug.LogD(
                                                "ksm_google_play_core",
                                                KSMGAMEParamValues.FB_APP_UPDATE + "=" + appUpdate);
                                        if (appUpdate > 0 && appUpdate != 3) {
                                            if (mUpdate == null) {
                                                mUpdate = new KSMGAMEUpdate();
                                            }
                                            mUpdate.update(getActivity());
                                        }
                                    } else {
                                        // A non-empty type that does not equal UpdateType1 is
                                        // ignored.
                                        if (type.equals(KSMGAMEParamValues.UpdateType1)) {
                                            if (mUpdate == null) {
                                                mUpdate = new KSMGAMEUpdate();
                                            }
                                            mUpdate.updateFlexible(getActivity());
                                            KSMGAMEDebug.LogD("ksm_google_play_core", "updateFlexible");
                                        }
                                    }
                                });
            }
        }
    }
}
