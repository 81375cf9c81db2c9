/*
 * Drives the ad bridges end to end. Each test plays pipe-separated call lines (the bridge method,
 * then type, placement id and, for natives, x and y) through AdTestBase. It then checks what Unity
 * heard, what the analytics SDKs logged, which ad containers are visible and the per-type database
 * counter. Unity messages are compared as "type status" pairs for one placement, so "4 1" means
 * type 4 reported status 1.
 */
package com.galrelix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galrelix.adapter.KSMGAMEBaseAdapter;
import com.galrelix.common.core.R;
import com.galrelix.demo.GameStart;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.jni.KSMGAMEJniService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The game's ad calls, played through the bridges as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdCallsTest extends AdTestBase {

    @Test
    public void aRewardedAdIsCheckedShownRewardedAndCountedWithItsRevenue() throws Exception {
        // The launch in AdTestBase runs for 3000 ms, and by then exactly one InitSdkCompleted must
        // have reached Unity.
        assertEquals(1, mUnity.to("InitSdkCompleted").size());
        assertEquals(true, call("KSMGAMEJniService.checkAd|4|reward_coin"));
        // The config-JSON form sends the same type and placement as mType and mCpPlaceId, and it
        // must agree with the pipe form.
        assertEquals(true, call("KSMGAMEJniService.CheckConfigAd|{\"mType\":4,\"mCpPlaceId\":\"reward_coin\"}"));
        // The counter is read before the show instead of being assumed to be zero, so the last
        // assertion only needs the close to add one.
        int completed = KSMGAMEGameEntry.Database().getUserAdEntity(4).mVideoCompleteNum;

        // The wait lets the main thread run the show and the listener callbacks before anything is
        // asserted.
        play("KSMGAMEJniService.showAd|4|reward_coin", "wait|500");

        // The order matters: status 8 comes first, then status 1, both for type 4.
        assertEquals(List.of("4 8", "4 1"), heard("AdStatusListen", "reward_coin"));
        assertEquals(List.of("4 1"), heard("OnVideoAdReward", "reward_coin"));
        assertTrue(logged("FirebaseAnalytics", "E_Ad_Event {AdPlatform=max, d_str_name=D_Ad_Sdk_Reward, d_str_source=stub, d_str_type=reward, d_str_value=reward_coin}"));
        // The value 0.002 is the revenue that AdTestBase put in the applovin.stub.revenue property
        // before launch. It is the same number that reaches Firebase, Singular and PAGSdk.
        assertTrue(logged("FirebaseAnalytics", "ad_impression {adNetwork=stub, ad_format=REWARDED, ad_platform=AppLovin, currency=USD, value=0.002}"));
        assertTrue(logged("FirebaseAnalytics", "Ad_Impression_Revenue {adNetwork=stub, ad_format=REWARDED"));
        assertTrue(logged("Singular", "adRevenue {\"ad_platform\":\"AppLovin\",\"ad_currency\":\"USD\",\"ad_revenue\":0.002"));
        assertTrue(logged("PAGSdk", "setAdRevenue {\"event_id\""));
        // the per-type row in ksm_ad_data takes the close
        assertEquals(completed + 1, KSMGAMEGameEntry.Database().getUserAdEntity(4).mVideoCompleteNum);
    }

    @Test
    public void interstitialsShowFromTheConfigJsonAndAfterALoadRequest() throws Exception {
        // Type 14 is loaded through its config JSON first, and only after that is its check
        // expected to be true.
        play("KSMGAMEJniService.OnLoadConfigAd|{\"mType\":14,\"mCpPlaceId\":\"int_splash\"}", "wait|500");
        assertEquals(true, call("KSMGAMEJniService.checkAd|14|int_splash"));

        // Type 3 is shown straight from its config JSON with no load step. Type 14 is shown in
        // pipe form after the load above.
        play("KSMGAMEJniService.ShowConfigAd|{\"mType\":3,\"mCpPlaceId\":\"int_level_end\"}", "wait|500",
                "KSMGAMEJniService.showAd|14|int_splash", "wait|500");

        assertEquals(List.of("3 1"), heard("OnVideoAdReward", "int_level_end"));
        assertEquals(List.of("14 1"), heard("OnVideoAdReward", "int_splash"));
    }

    @Test
    public void bannersAndNativesAppearInTheirContainersAndClose() throws Exception {
        // These five containers must all be VISIBLE after the shows and all GONE after the closes.
        int[] containers = {R.id.banner_ad_container, R.id.banner_ad_container_top, R.id.ad_native_banner,
                R.id.native_container_top, R.id.native_container};
        // Types 8, 9 and 5 are loaded first, while banners 2 and 1 are shown without a load. The
        // native's show carries x 30 and y 110 as its last two fields.
        play("KSMGAMEJniService.OnLoadConfigAd|{\"mType\":8,\"mCpPlaceId\":\"nbanner_main\"}",
                "KSMGAMEJniService.OnLoadConfigAd|{\"mType\":9,\"mCpPlaceId\":\"nbanner_top\"}",
                "KSMGAMEJniService.OnLoadConfigAd|{\"mType\":5,\"mCpPlaceId\":\"native_main\"}", "wait|500",
                "KSMGAMEJniService.showAd|2|banner_main", "KSMGAMEJniService.showAd|1|banner_top",
                "KSMGAMEJniService.showAd|8|nbanner_main", "KSMGAMEJniService.showAd|9|nbanner_top",
                "KSMGAMEJniService.showAd|5|native_main|30|110", "wait|500");

        for (int id : containers) {
            assertEquals(View.VISIBLE, unitView(id).getVisibility());
        }
        // The x and y from the show call become the container's view position unchanged (delta 0),
        // so 30 and 110 come straight back.
        assertEquals(30f, unitView(R.id.native_container).getX(), 0);
        assertEquals(110f, unitView(R.id.native_container).getY(), 0);

        // The closes mix the pipe form, which names the type only, with the config form, which
        // names type and placement. Both must hide their containers.
        play("KSMGAMEJniService.closeAd|2", "KSMGAMEJniService.closeAd|1", "KSMGAMEJniService.closeAd|9",
                "KSMGAMEJniService.CloseConfigAd|{\"mType\":8,\"mCpPlaceId\":\"nbanner_main\"}",
                "KSMGAMEJniService.CloseConfigAd|{\"mType\":5,\"mCpPlaceId\":\"native_main\"}", "wait|200");

        for (int id : containers) {
            assertEquals(View.GONE, unitView(id).getVisibility());
        }
    }

    @Test
    public void aNativeShownAtItsPlaceBeforeLoadingAppearsAndABannerClosedAtOnceStaysHidden() throws Exception {
        // native_first was never loaded, yet showing it at 30, 110 must still make its container
        // visible.
        play("KSMGAMEJniService.showAd|5|native_first|30|110", "wait|500");
        assertEquals(View.VISIBLE, unitView(R.id.native_container).getVisibility());
        play("KSMGAMEJniService.closeAd|5", "wait|200");

        // the game's thread shows and closes before the main thread runs the show
        Thread game = new Thread(() -> {
            KSMGAMEJniService.showAd(2, "banner_main");
            KSMGAMEJniService.closeAd(2);
        });
        game.start();
        game.join();
        // join() makes both calls finish on the game thread before runFor lets the main thread run
        // the queued show. The close must still win, so the banner stays GONE.
        GameStart.runFor(200);
        assertEquals(View.GONE, unitView(R.id.banner_ad_container).getVisibility());
    }

    @Test
    public void theOlderBridgeReachesTheSameUnits() throws Exception {
        // The older JniService bridge uses onLoadAd in place of OnLoadConfigAd. Its showAd takes x
        // and y, which are 0, 0 here.
        play("JniService.onLoadAd|9|legacy_top", "wait|500");
        assertEquals(true, call("JniService.checkAd|9|legacy_top"));
        // legacy_reward is never loaded, yet its check must be true, just as reward_coin's is in
        // the first test.
        assertEquals(true, call("JniService.checkAd|4|legacy_reward"));

        play("JniService.showAd|4|legacy_reward|0|0", "JniService.showAd|2|legacy_banner|0|0", "wait|500");
        assertEquals(List.of("4 1"), heard("OnVideoAdReward", "legacy_reward"));
        assertEquals(View.VISIBLE, unitView(R.id.banner_ad_container).getVisibility());

        play("JniService.closeAd|2", "wait|200");
        assertEquals(View.GONE, unitView(R.id.banner_ad_container).getVisibility());
    }

    @Test
    public void theAppOpenAdShowsBackFromTheBackgroundUnlessShortOrTurnedOff() throws Exception {
        // This is the logged text of a splash impression. It must be absent after the first three
        // returns and present after the last one.
        String shown = "d_str_name=D_Ad_Sdk_Impression, d_str_source=stub, d_str_type=splash";
        // A 500 ms absence is too short to bring up the app-open ad.
        KSMGAMEGameEntry.KSMGAMEActivityMgr().enterBackground(500);
        call("KSMGAMEJniService.customMethod|ShowSplashStatus|false");
        // A long absence while ShowSplashStatus is false must not show the ad either.
        KSMGAMEGameEntry.KSMGAMEActivityMgr().enterBackground(5000);
        call("KSMGAMEJniService.customMethod|ShowSplashStatus|true");
        call("KSMGAMEJniService.customMethod|AdBlocking|true");
        // AdBlocking also stops the ad. Both flags are set back afterwards so that the real pause
        // below can show it.
        KSMGAMEGameEntry.KSMGAMEActivityMgr().enterBackground(5000);
        call("KSMGAMEJniService.customMethod|AdBlocking|false");
        GameStart.runFor(500);
        assertFalse(logged("FirebaseAnalytics", shown));

        // away for more than FB_LOCK_SCREEN_TIME (1 s) of the real clock
        play("pause", "wait|12000", "resume", "wait|500");
        assertTrue(logged("FirebaseAnalytics", shown));
        // The app-open impression also reaches PAGSdk with format APPOPEN and placement
        // splash_open.
        assertTrue(logged("PAGSdk", "\"ad_format\":\"APPOPEN\",\"placement\":\"splash_open\""));
    }

    @Test
    public void theActivityLifecycleReachesTheAdUnits() throws Exception {
        List<String> seen = new ArrayList<>();
        // This probe adapter records, in order, which lifecycle calls reach it.
        KSMGAMEBaseAdapter probe = new KSMGAMEBaseAdapter() {
            @Override
            public void onStart() {
                seen.add("start");
            }

            @Override
            public void onPause() {
                seen.add("pause");
            }

            @Override
            public void onResume() {
                seen.add("resume");
            }
        };
        // It is registered under a key so the finally block can remove it by that same key.
        KSMGAMEGameEntry.Adapter().addAdapters("test_probe", probe);
        play("KSMGAMEJniService.showAd|2|banner_main", "wait|200", "pause");
        try {
            // While the activity is paused the banner container must be GONE. After resume it must
            // come back without a new show.
            assertEquals(View.GONE, unitView(R.id.banner_ad_container).getVisibility());
            play("resume");
        } finally {
            // The removal sits in finally so a failed assertion does not leave the probe
            // registered for later tests.
            KSMGAMEGameEntry.Adapter().getBaseAdapters().remove("test_probe");
        }
        // The probe was added after launch, so it sees only the pause and then onStart before
        // onResume on the way back.
        assertEquals(List.of("pause", "start", "resume"), seen);
        assertEquals(View.VISIBLE, unitView(R.id.banner_ad_container).getVisibility());
        // The banner is closed so that later tests, which read views of the same first activity,
        // do not find it still shown.
        play("KSMGAMEJniService.closeAd|2", "wait|200");
    }
}
