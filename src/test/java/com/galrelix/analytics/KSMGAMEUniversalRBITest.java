/*
 * Starts the game through GameStart and checks which analytics events reach Firebase and Singular,
 * read back with AppRun.logs by source and line prefix. Rewarded shows, retention, game ends,
 * online time and ad revenue are covered. Counted events fire only at listed counts. Online time
 * fires when it goes above a threshold. Revenue adds up until it passes a total and then starts
 * again from zero. Some tests pause the activity manager's online timer so that only explicit
 * calls add time. They also change remote thresholds and the BI channel, and restore that state in
 * finally blocks.
 */
package com.galrelix.analytics;

import static org.junit.Assert.assertEquals;

import com.galrelix.demo.GameStart;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.user.AppRun;
import com.galrelix.user.KSMGAMEUserMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KSMGAMEUniversalRBITest {
    /**
     * Source tags passed to AppRun.logs. Singular's lines carry more text after the event name.
     */
    private static final String FB = "FirebaseAnalytics";
    private static final String SG = "Singular";
    /**
     * A GameStart.play line calling KSMGAMEJniService.showAd with the arguments 4 and
     * "reward_coin".
     */
    private static final String SHOW = "KSMGAMEJniService.showAd|4|reward_coin";

    private final GameStart mStart = new GameStart();

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new install, so the counts traced below start with the test's
        // first event.
        AppRun.newInstall();
    }

    @After
    public void tearDown() throws Exception {
        // Without this, the stub revenue set by one test would carry into later tests.
        System.clearProperty("applovin.stub.revenue");
    }

    @Test
    public void rewardedShowsAndAdRevenueFireTheirThresholdsOnceAcrossARestart() throws Exception {
        // Every ad shown while this property is set reports 0.002 of revenue.
        System.setProperty("applovin.stub.revenue", "0.002");
        mStart.launch("");
        mStart.play(List.of(SHOW, "wait|3000", SHOW, "wait|3000", "pause"));
        // Two shows happen before the restart and three after, and the count carries over.
        // Firebase logs at 1, 3 and 5, and Singular only at 1 and 5.
        AppRun.restartProcess();
        mStart.launch("");
        mStart.play(List.of(SHOW, "wait|3000", SHOW, "wait|3000", SHOW, "wait|3000"));

        assertEquals(List.of("logEvent RvShow1n {d_str_value=1}", "logEvent RvShow3n {d_str_value=3}",
                "logEvent RvShow5n {d_str_value=5}"), AppRun.logs(FB, "logEvent RvShow"));
        // Each Singular line is cut at " global", so only the event name is compared.
        assertEquals(List.of("event RvShow1n", "event RvShow5n"), AppRun.logs(SG, "event RvShow")
                .stream().map(line -> line.substring(0, line.indexOf(" global"))).toList());
        // 5 x 0.002 passes the 0.01 total once; each show passes 0.001 on its own.
        assertEquals(1, AppRun.logs(FB, "logEvent Total_Ads_Revenue_001 ").size());
        assertEquals(5, AppRun.logs(FB, "logEvent Total_Ads_Revenue_0001 ").size());
        assertEquals(5, AppRun.logs(SG, "event Total_Ads_Revenue_0001 ").size());
    }

    @Test
    public void retentionFiresForTheFirstDayAtStart() {
        mStart.launch("");
        // Polls for up to 100 × 500 ms of looper time and stops as soon as a Retention event
        // appears.
        for (int i = 0; i < 100 && AppRun.logs(FB, "logEvent Retention").isEmpty(); i++) {
            GameStart.runFor(500);
        }
        assertEquals(List.of("logEvent Retention1d {d_str_value=1}"), AppRun.logs(FB, "logEvent Retention"));
    }

    @Test
    public void countsFireAtEqualValuesOnlineAboveMinutesRevenueAboveTotals() {
        mStart.launch("");
        KSMGAMEUniversalRBI rbi = KSMGAMEGameEntry.RBI();
        rbi.onPause(); // the online timer adds nothing meanwhile
        try {
            // The counts run 1 to 4. Only 1 and 3 are GameEnd thresholds, so exactly two events
            // are expected.
            for (int i = 0; i < 4; i++) {
                rbi.levelEnd();
            }
            // Resets the stored online time, so that the thresholds below are traced from zero.
            KSMGAMEGameEntry.KSMGAMEUserMgr().setNoteCount("Online", 0L, false);
            // A total of 60000 equals the 1m threshold but is not above it, so nothing is logged
            // yet.
            rbi.setEventName("Online", 60000, 0, 0);
            assertEquals(0, AppRun.logs(FB, "logEvent Online").size());
            // At 60001 the total is above 60000, and Online1m is logged with the threshold's
            // value.
            rbi.setEventName("Online", 1, 0, 0);
            // This call passes several thresholds at once, yet only the next one, Online3m, is
            // logged.
            rbi.setEventName("Online", 600000, 0, 0);
            rbi.sendAdsRevenue("Total_Ads_Revenue", 0.0006);
            rbi.sendAdsRevenue("Total_Ads_Revenue", 0.0006);
            // The third 0.0006 is carried again without reaching 0.001, so one event is logged in
            // all.
            rbi.sendAdsRevenue("Total_Ads_Revenue", 0.0006);
        } finally {
            // Restarts the online timer even when a call in the block throws.
            rbi.onResume();
        }
        assertEquals(List.of("logEvent GameEnd1n {d_str_value=1}", "logEvent GameEnd3n {d_str_value=3}"),
                AppRun.logs(FB, "logEvent GameEnd"));
        // Online passes a threshold only above it, and one threshold a call.
        assertEquals(List.of("logEvent Online1m {d_str_value=60000}", "logEvent Online3m {d_str_value=180000}"),
                AppRun.logs(FB, "logEvent Online"));
        // 0.0006 stays under 0.001 and is carried; the second passes it, and the sum restarts at 0.
        assertEquals(1, AppRun.logs(FB, "logEvent Total_Ads_Revenue_0001 ").size());
    }

    @Test
    public void oneValueListsFireOnceEachAndMiOnlineNamesItsOnlyThreshold() throws Exception {
        mStart.launch("");
        KSMGAMEUserMgr user = KSMGAMEGameEntry.KSMGAMEUserMgr();
        // Remote config replaces the revenue thresholds with the single value 0.01, for both
        // Firebase and Singular.
        user.checkRemoteConfig("{\"EventName\":\"Total_Ads_Revenue\",\"TimeType\":103,\"FirebaseValue\":\"[0.01]\",\"SingularValue\":\"[0.01]\"}");
        user.checkRemoteConfig("{\"EventName\":\"Online\",\"TimeType\":100,\"FirebaseValue\":\"[5]\"}");
        // mBIChannel is set by reflection to 1 for this block and put back to 0 in finally.
        Field channel = KSMGAMEUserMgr.class.getDeclaredField("mBIChannel");
        channel.setAccessible(true);
        KSMGAMEUniversalRBI rbi = KSMGAMEGameEntry.RBI();
        rbi.onPause();
        try {
            channel.set(user, 1); // Mi
            // 0.006 + 0.006 = 0.012 passes 0.01 once in each sink. A one-value list then has
            // nothing left to fire.
            rbi.sendAdsRevenue("Total_Ads_Revenue", 0.006);
            rbi.sendAdsRevenue("Total_Ads_Revenue", 0.006);
            user.setNoteCount("Online", 0L, false);
            // 600000 passes the only Online threshold, 5 minutes. On this channel it is logged as
            // duration_5m.
            rbi.setEventName("Online", 600000, 0, 0);
        } finally {
            channel.set(user, 0);
            rbi.onResume();
        }
        // Firebase and Singular each carry their own sum to 0.01.
        assertEquals(1, AppRun.logs(FB, "logEvent Total_Ads_Revenue_001 ").size());
        assertEquals(1, AppRun.logs(SG, "event Total_Ads_Revenue_001 ").size());
        assertEquals(List.of("logEvent duration_5m {d_str_value=300000}"), AppRun.logs(FB, "logEvent duration_"));
    }
}
