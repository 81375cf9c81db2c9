/*
 * Tests how the bridge's tracking calls reach Firebase Analytics and ThinkingData, read back from
 * AppRun's per-tag logs after a new install and launch. TrackType in the JSON picks the SDKs and
 * is removed from the properties they get. LevelEnd calls also raise the GameEnd count in
 * KSMGAMESetting and can log a GameEnd event. Timers, user properties and static common properties
 * are checked on ThinkingData's side.
 */
package com.galrelix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galrelix.demo.GameStart;
import com.galrelix.jni.KSMGAMEJniService;
import com.galrelix.shushu.KSMGAMEShuShuMgr;
import com.galrelix.user.AppRun;
import com.galrelix.util.KSMGAMESetting;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KSMGAMEJniServiceTrackTest {
    private static final String FB = "FirebaseAnalytics";
    private static final String TD = "ThinkingData";

    private final GameStart mStart = new GameStart();

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new install, so GameEnd counts up from zero and the logs hold
        // only this test's events.
        AppRun.newInstall();
        mStart.launch("");
    }


    @Test
    public void onTrackRoutesByTrackTypeAndFailsWithoutOne() throws Exception {
        KSMGAMEJniService.onTrack("ev1", "{\"TrackType\":1,\"a\":1}");
        KSMGAMEJniService.onTrack("ev2", "{\"TrackType\":2,\"b\":2}");
        KSMGAMEJniService.onTrack("ev3", "{\"TrackType\":3,\"c\":3}");
        KSMGAMEJniService.onTrack("ev7", "{\"TrackType\":7,\"d\":4}");
        // Without TrackType the call throws JSONException, and neither SDK logs ev0.
        assertThrows(JSONException.class, () -> KSMGAMEJniService.onTrack("ev0", "{\"e\":5}"));

        // The type decides the SDKs, and is taken out of what they get.
        assertEquals(List.of("logEvent ev1 {a=1}"), AppRun.logs(FB, "logEvent ev1"));
        assertEquals(List.of("logEvent ev7 {d=4}"), AppRun.logs(FB, "logEvent ev7"));
        // Type 1 goes to Firebase only, types 2 and 3 to ThinkingData only, and type 7 to both.
        assertEquals(List.of(0, 1, 1, 1), List.of(AppRun.logs(TD, "track ev1").size(),
                AppRun.logs(TD, "track ev2").size(), AppRun.logs(TD, "track ev3").size(), AppRun.logs(TD, "track ev7").size()));
        assertTrue(AppRun.logs(TD, "track ev7").get(0).contains("\"d\":4") && !AppRun.logs(TD, "track ev7").get(0).contains("TrackType"));
        assertEquals(0, AppRun.logs(FB, "logEvent ev2").size() + AppRun.logs(FB, "logEvent ev3").size()
                + AppRun.logs(FB, "logEvent ev0").size() + AppRun.logs(TD, "track ev0").size());
    }

    @Test
    public void levelEndCountsAGameEndOnlyWhenSuccessfulOnAFirebaseType() throws Exception {
        // Each row holds the bridge method, the JSON and the GameEnd count expected after the
        // call. Types 1 and 7 with success true count, while type 2 and success false do not.
        // onEventCount reads success_bool, so "true" there counts despite success "false", and
        // "no" does not.
        String[][] calls = {
                {"onTrack", "{\"TrackType\":1,\"success\":true}", "1"},
                {"onTrack", "{\"TrackType\":2,\"success\":true}", "1"},
                {"onTrack", "{\"TrackType\":7,\"success\":false}", "1"},
                {"onTrack", "{\"TrackType\":7,\"success\":true}", "2"},
                {"onEventCount", "{\"success_bool\":\"true\",\"success\":\"false\"}", "3"},
                {"onEventCount", "{\"success_bool\":\"no\",\"success\":\"true\"}", "3"},
        };
        for (String[] call : calls) {
            // Every row uses the event name LevelEnd; only the JSON differs.
            GameStart.call(new String[]{"KSMGAMEJniService." + call[0], "LevelEnd", call[1]});
            assertEquals(call[1], Long.parseLong(call[2]), (long) KSMGAMESetting.GetLong("GameEnd"));
        }
        // Firebase gets "GameEnd", the count and "n", with the count as d_str_value, at counts 1
        // and 3 but not at 2.
        assertEquals(List.of("logEvent GameEnd1n {d_str_value=1}", "logEvent GameEnd3n {d_str_value=3}"),
                AppRun.logs(FB, "logEvent GameEnd"));
    }

    @Test
    public void onEventCountSendsToFirebaseAndToThinkingDataWhenFlagged() throws Exception {
        // ShuShu "true" adds ThinkingData and is left out of the Firebase parameters. Without it,
        // the event goes to Firebase alone.
        KSMGAMEJniService.onEventCount("old1", "{\"ShuShu\":\"true\",\"level\":\"3\"}");
        KSMGAMEJniService.onEventCount("old2", "{\"coins\":\"10\"}");

        assertEquals(List.of("logEvent old1 {level=3}"), AppRun.logs(FB, "logEvent old1"));
        assertEquals(List.of("logEvent old2 {coins=10}"), AppRun.logs(FB, "logEvent old2"));
        assertEquals(1, AppRun.logs(TD, "track old1").size());
        assertEquals(0, AppRun.logs(TD, "track old2").size());
    }

    @Test
    public void onTrackTimerTimesTheEventFromStartToEnd() throws Exception {
        // trackTimerStart logs ThinkingData's timeEvent, and the later trackTimerEnd tracks the
        // event itself.
        KSMGAMEJniService.onTrackTimer("stage_time", "{\"TrackType\":2,\"TrackTimerAction\":\"trackTimerStart\"}");
        // 1100 ms of run time, so #duration must read as 1.x seconds.
        GameStart.runFor(1100);
        KSMGAMEJniService.onTrackTimer("stage_time", "{\"TrackType\":2,\"TrackTimerAction\":\"trackTimerEnd\",\"stage\":4}");

        assertEquals(List.of("timeEvent stage_time"), AppRun.logs(TD, "timeEvent stage_time"));
        List<String> end = AppRun.logs(TD, "track stage_time");
        assertEquals(1, end.size());
        // The end event keeps its own properties, and #duration comes after them, last.
        assertTrue(end.get(0), end.get(0).matches("track stage_time \\{.*\"stage\":4,\"#duration\":1\\.\\d+}"));
    }

    @Test
    public void userPropertiesReachThinkingDataAndFirebase() throws Exception {
        KSMGAMEJniService.onUserProperty("userSet", "{\"level\":5}");
        KSMGAMEJniService.onUserProperty("userSetOnce", "{\"first_level\":1}");
        KSMGAMEJniService.onUserProperty("userAdd", "{\"coins\":10}");
        KSMGAMEJniService.onUserProperty("userPublic", "{\"vip\":true}");
        // The userPublic properties must then ride on this later ThinkingData event.
        KSMGAMEJniService.onTrack("after_public", "{\"TrackType\":2}");
        // This sets a single Firebase user property, logged as name=value.
        KSMGAMEJniService.onEventUserProperty("favorite_mode", "classic");

        assertEquals(List.of("userSet {\"level\":5}"), AppRun.logs(TD, "userSet {\"level\""));
        assertEquals(List.of("userSetOnce {\"first_level\":1}"), AppRun.logs(TD, "userSetOnce {\"first"));
        assertEquals(List.of("userAdd {\"coins\":10}"), AppRun.logs(TD, "userAdd"));
        assertTrue(AppRun.logs(TD, "track after_public").get(0).contains("\"vip\":true"));
        assertEquals(List.of("setUserProperty favorite_mode=classic"), AppRun.logs(FB, "setUserProperty favorite_mode"));
    }

    @Test
    public void clearedAndUnsetStaticPropertiesAreNotSentAgain() throws Exception {
        KSMGAMEShuShuMgr shushu = KSMGAMEShuShuMgr.getInstance();
        shushu.setStaticCommonProperties("old_mode", "classic");
        shushu.clearStaticCommonProperties();
        shushu.setStaticCommonProperties("season", 2);
        shushu.unsetStaticCommonProperties("season");
        shushu.setStaticCommonProperties("theme", "dark");
        KSMGAMEJniService.onTrack("after_static", "{\"TrackType\":2}");

        String event = AppRun.logs(TD, "track after_static").get(0);
        // Only the property set after the clear and never unset may appear: old_mode was cleared,
        // season was unset, and theme stays.
        assertTrue(event, event.contains("\"theme\":\"dark\"") && !event.contains("old_mode") && !event.contains("season"));
    }
}
