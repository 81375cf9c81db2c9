/*
 * Runs the Play in-app review flow from an activity and falls back to opening the store listing
 * when that flow cannot start. gotoReview creates a review manager on first use, a fake one when
 * KSMGAMEDebug.IsDebug() is true, and then requests review info asynchronously. On success it
 * stores the info and launchGoogle starts the review flow. On failure it records a failed-review
 * analytic and calls launchMarket on the shared KSMGAMEGooglePlayCoreMgr.
 */
package com.galrelix.google.review;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.galrelix.analytics.KSMGAMEAnalytics;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.google.KSMGAMEGooglePlayCoreMgr;
import com.galrelix.util.debug.KSMGAMEDebug;

public class KSMGAMEReview {

    ReviewManager mReviewManager;
    /**
     * Set only by a successful requestReviewFlow; launchGoogle relies on it having been assigned
     * first.
     */
    ReviewInfo reviewInfo;

    private void launchGoogle(Activity activity) {
        // Called only from the success callback in gotoReview, after reviewInfo has been stored.
        mReviewManager
                .launchReviewFlow(activity, reviewInfo)
                .addOnCompleteListener(
                        task1 -> {
                            KSMGAMEAnalytics.Analytics(
                                    "ksm_google_play_core",
                                    KSMGAMEParamValues.launch_review_success,
                                    "",
                                    0);
                            KSMGAMEDebug.LogD("ksm_google_play_core", "ReviewManager Successful");
                        });
    }

    public void gotoReview(Activity activity) {
        try {
            if (mReviewManager == null) {
                // In debug mode FakeReviewManager is used, so no real review dialog is shown.
                if (KSMGAMEDebug.IsDebug()) {
                    mReviewManager = new FakeReviewManager(activity);
                } else {
                    mReviewManager = ReviewManagerFactory.create(activity);
                }
            }
            mReviewManager
                    .requestReviewFlow()
                    .addOnCompleteListener(
                            task -> {
                                if (task.isSuccessful()) {
                                    KSMGAMEDebug.LogD(
                                            "ksm_google_play_core",
                                            "ReviewManager Connection isSuccessful");
                                    reviewInfo = task.getResult();
                                    launchGoogle(activity);
                                } else {
                                    KSMGAMEAnalytics.Analytics(
                                            "ksm_google_play_core",
                                            KSMGAMEParamValues.launch_review_fail,
                                            "",
                                            0);
                                    KSMGAMEDebug.LogD(
                                            "ksm_google_play_core",
                                            "ReviewManager Connection failed");
                                    // Fallback when review info could not be obtained: opens the
                                    // store listing instead, and that call logs its own success or
                                    // failure analytic.
                                    KSMGAMEGooglePlayCoreMgr.getInstance().launchMarket(activity);
                                }
                            });
        } catch (ActivityNotFoundException anfe) {
            KSMGAMEDebug.LogE(
                    "ksm_google_play_core", "ReviewManager Connection failed:" + anfe.getMessage());
            // Also falls back to the store listing when creating the manager or requesting the
            // flow throws ActivityNotFoundException.
            KSMGAMEGooglePlayCoreMgr.getInstance().launchMarket(activity);
        }
    }
}
