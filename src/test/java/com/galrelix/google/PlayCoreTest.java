/*
 * Tests the Play Core paths that start once the Play Core manager joins, 3 s after launch. A
 * review request that fails opens the store's web page while no app takes market links. Once a
 * store activity is registered for the market scheme, it opens the market link aimed at that
 * package instead. In debug mode no activity is started. For the app-update flow, activity results
 * under code 99007 reset or set the update flag, and the debug flag and update setting are reset
 * after each test.
 */
package com.galrelix.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.demo.AppActivity;
import com.galrelix.demo.GameStart;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.util.debug.KSMGAMEDebug;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayCoreTest {
    private final GameStart mStart = new GameStart();

    @After
    public void tearDown() {
        // Reset, so that debug mode and the update flag set by one test do not reach the next.
        KSMGAMEDebug.SetDebug(false);
        KSMGAMESetting.SetBool(KSMGAMEParamValues.FB_APP_UPDATE, false);
    }

    private AppActivity launchWithPlayCore() throws Exception {
        AppActivity activity = mStart.launch("");
        mStart.play(List.of("wait|3100")); // the Play Core manager joins 3 s after the start
        return activity;
    }

    @Test
    public void aFailedReviewRequestOpensTheStoreAppOrElseTheStoreWebPage() throws Exception {
        AppActivity activity = launchWithPlayCore();
        ShadowActivity shadow = shadowOf(activity);
        // Cleared, so the next started activity taken below can only come from the review request.
        shadow.clearNextStartedActivities();
        // No Play Store on the host: the real review library fails, and no app takes market links.
        mStart.play(List.of("KSMGAMEJniService.customMethod|GotoReview|", "wait|200"));
        Intent web = shadow.getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.sellevia.snap.match", web.getDataString());
        // With no package set, any app that handles https links can open the page.
        assertNull(web.getPackage());

        // Registers a store activity that takes VIEW intents with the market scheme, so the second
        // request finds an app for its link.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);
        mStart.play(List.of("KSMGAMEJniService.customMethod|GotoReview|", "wait|200"));
        Intent market = shadow.getNextStartedActivity();
        assertEquals("market://details?id=com.sellevia.snap.match", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
    }

    @Test
    public void inDebugModeTheFakeReviewManagerRunsTheFlowWithoutTheStore() throws Exception {
        AppActivity activity = launchWithPlayCore();
        shadowOf(activity).clearNextStartedActivities();
        // Set before the request, so the fake review manager handles it and no store intent is
        // started.
        KSMGAMEDebug.SetDebug(true);
        mStart.play(List.of("KSMGAMEJniService.customMethod|GotoReview|", "wait|200"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theUpdateFlowResultComesBackWithItsRequestCode() throws Exception {
        AppActivity activity = launchWithPlayCore();
        // The real app-update library: no update info on the host, so no flow starts.
        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GooglePlayCore, "appUpdate", KSMGAMEParamValues.UpdateType1);
        mStart.play(List.of("wait|200"));
        // Marks an update flow as running, so the results below have a state to act on.
        KSMGAMESetting.SetInt(KSMGAMEParamValues.FB_APP_UPDATEState, 1);

        // An OK result under 99007 clears the state to 0 and sets FB_APP_UPDATE to false.
        shadowOf(activity).callOnActivityResult(99007, Activity.RESULT_OK, null);
        assertEquals(0, KSMGAMESetting.GetInt(KSMGAMEParamValues.FB_APP_UPDATEState));
        assertFalse(KSMGAMESetting.GetBool(KSMGAMEParamValues.FB_APP_UPDATE));
        // A cancelled result under code 99006 leaves the flag false.
        shadowOf(activity).callOnActivityResult(99006, Activity.RESULT_CANCELED, null);
        assertFalse(KSMGAMESetting.GetBool(KSMGAMEParamValues.FB_APP_UPDATE));
        // A cancelled result under 99007 sets the flag to true.
        shadowOf(activity).callOnActivityResult(99007, Activity.RESULT_CANCELED, null);
        assertTrue(KSMGAMESetting.GetBool(KSMGAMEParamValues.FB_APP_UPDATE));
    }
}
