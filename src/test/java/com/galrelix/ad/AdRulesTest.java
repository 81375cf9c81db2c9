/*
 * Checks the rules that decide whether a show may go ahead, and how each refusal is answered.
 * Placements are added through the same JSON the remote "_ad_json" keys carry. Show counts live in
 * KSMGAMESetting under "Ad_" plus the placement id, and cooldown, new-user protection, Status 0
 * and an unserved type each refuse with status 2. Other tests swap units in the AppLovin manager's
 * map so one ad type serves another, fire a rewarded listener by reflection, and register a
 * consent adapter that holds shows until it answers.
 */
package com.galrelix.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.galrelix.ad.base.KSMGAMEAdInterface;
import com.galrelix.ad.data.KSMGAMEAdParam;
import com.galrelix.applovin.core.KSMGAMEApplovinMaxMgr;
import com.galrelix.applovin.core.ad.KSMGAMEAdNativeBanner;
import com.galrelix.base.KSMGAMECMPBase;
import com.galrelix.cinterface.KSMGAMECallBack;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.demo.GameStart;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.user.KSMGAMEUserMgr;
import com.galrelix.util.KSMGAMESetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rules the ad calls rest on: remote placement caps, cooldowns and protection, type stand-ins, failure. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest extends AdTestBase {

    /** A remote placement as Remote config's "..._ad_json" keys give it. */
    private static void place(String placeId, int type, int total, int cdTime, int protectionTime, int status) {
        // AdIdx is always "1". Total is the show cap, ProtectionTime is in seconds counted from
        // the first open time, and Status 1 turns the placement on.
        KSMGAMEGameEntry.KSMGAMEAdManager().AddAdObject("{\"CpPlaceId\":\"" + placeId + "\",\"AdType\":" + type
                + ",\"AdIdx\":\"1\",\"Total\":" + total + ",\"CdTime\":" + cdTime
                + ",\"ProtectionTime\":" + protectionTime + ",\"Status\":" + status + "}");
    }

    /**
     * A bare parameter object, used to call checkCanReplaceAdType directly without going through
     * the bridge.
     */
    private static KSMGAMEAdParam param(int type, String placeId) {
        KSMGAMEAdParam param = KSMGAMEAdParam.Create();
        param.mType = type;
        param.mCpPlaceId = placeId;
        return param;
    }

    @Test
    public void placementCapsCooldownsAndProtectionAnswerUnityWithStatus2() throws Exception {
        // rules_saved starts with one show already counted under its "Ad_" key. Its cap of 1 is
        // therefore reached before it has ever shown.
        KSMGAMESetting.SetInt("Ad_rules_saved", 1);
        place("rules_cap", 4, 2, 0, 0, 1);
        place("rules_saved", 4, 1, 0, 0, 1);
        place("rules_cd", 3, 9999, 60, 0, 1);
        place("rules_new_user", 3, 9999, 0, 3600, 1);
        place("rules_off", 4, 9999, 0, 0, 0);
        play("KSMGAMEJniService.showAd|4|rules_cap", "wait|500", "KSMGAMEJniService.showAd|4|rules_cap", "wait|500",
                "KSMGAMEJniService.showAd|3|rules_cd", "wait|500");
        // Two shows of rules_cap put its count at 2, which equals its Total, so the next check
        // must refuse.
        assertEquals(2, KSMGAMESetting.GetInt("Ad_rules_cap"));

        // Each placement fails for its own reason: cap reached, saved count at the cap, one show
        // inside a cooldown of 60, 3600 s of protection for a new user, and Status 0.
        for (String check : List.of("4|rules_cap", "4|rules_saved", "3|rules_cd", "3|rules_new_user", "4|rules_off")) {
            assertEquals(check, false, call("KSMGAMEJniService.checkAd|" + check));
            // Showing anyway must not show the ad; each placement is answered with status 2
            // instead.
            play("KSMGAMEJniService.showAd|" + check);
        }
        // a type no unit serves fails the show check
        play("KSMGAMEJniService.showAd|12|rules_none", "wait|200");

        // rules_cap gets two shows with status 1, then status 2 for the refused third.
        assertEquals(List.of("4 1", "4 1", "4 2"), heard("OnVideoAdReward", "rules_cap"));
        assertEquals(List.of("4 2"), heard("OnVideoAdReward", "rules_saved"));
        // rules_cd shows once from the first play, and the second show inside its cooldown is
        // refused.
        assertEquals(List.of("3 1", "3 2"), heard("OnVideoAdReward", "rules_cd"));
        assertEquals(List.of("3 2"), heard("OnVideoAdReward", "rules_new_user"));
        assertEquals(List.of("4 2"), heard("OnVideoAdReward", "rules_off"));
        assertEquals(List.of("12 2"), heard("OnVideoAdReward", "rules_none"));

        // two hours after the first open, the 3600 s protection is over
        KSMGAMESetting.SetLong(KSMGAMEParamValues.S_First_Open_Time, System.currentTimeMillis() - 7200_000L);
        // With the first open 7200 s back, past the 3600 s protection, the same check now passes
        // with nothing else changed.
        assertEquals(true, call("KSMGAMEJniService.checkAd|3|rules_new_user"));
    }

    @Test
    public void aRewardedAdClosedBeforeItsRewardAnswersStatus15() throws Exception {
        play("KSMGAMEJniService.showAd|4|reward_coin", "wait|500");
        // The player closes the next view early: the ad hides with no onUserRewarded before it.
        MaxRewardedAd rewarded = MaxRewardedAd.getInstance("max_rewarded_unit_1", null);
        // listener is a private field of the rewarded ad's superclass. It is read by reflection so
        // the test can call onAdHidden as the SDK would.
        Field listener = rewarded.getClass().getSuperclass().getDeclaredField("listener");
        listener.setAccessible(true);
        ((MaxAdListener) listener.get(rewarded)).onAdHidden(new MaxAd("max_rewarded_unit_1", MaxAdFormat.REWARDED, null));

        // The early close adds status 15 for the same placement, after the 1 from the completed
        // show.
        assertEquals(List.of("4 1", "4 15"), heard("OnVideoAdReward", "reward_coin"));
    }

    @Test
    public void aTypeThatCannotShowGivesWayToItsStandIn() throws Exception {
        KSMGAMEAdManager ads = KSMGAMEGameEntry.KSMGAMEAdManager();
        place("swap_banner", 8, 9999, 0, 0, 1);
        Map<String, KSMGAMEAdInterface> units = KSMGAMEApplovinMaxMgr.getInstance().getAdMap();
        // Removing "14_1" leaves type 14 with no unit in the map. Keys read as type, underscore,
        // index, as getAdObj(2, 1) also uses.
        KSMGAMEAdInterface graphic = units.remove("14_1");
        KSMGAMEAdInterface nativeBanner = units.get("8_1");
        // A new native banner built from null arguments has nothing loaded, so type 8 cannot show
        // while it sits under "8_1".
        KSMGAMEAdNativeBanner unloaded = new KSMGAMEAdNativeBanner(null, null, 8);
        unloaded.AutoInit = 1;
        units.put("8_1", unloaded);
        try {
            // With 8 unable to show, a type-2 request on swap_banner, whose remote AdType is 8,
            // keeps type 2.
            assertEquals(2, ads.checkCanReplaceAdType(param(2, "swap_banner")).mType);
            play("KSMGAMEJniService.showAd|14|swap_int", "KSMGAMEJniService.showAd|8|swap_native", "wait|500");
        } finally {
            units.put("14_1", graphic);
            units.put("8_1", nativeBanner);
        }
        // 3 stands in for a missing 14, the bottom banner 2 for an unloaded native banner 8
        assertEquals(List.of("3 1"), heard("OnVideoAdReward", "swap_int"));
        // The show of type 8 is answered on AdStatusListen as type 2 with status 8.
        assertEquals(List.of("2 8"), heard("AdStatusListen", "swap_native"));

        // the remote AdType 8 takes over a banner placement once 8 can show
        play("KSMGAMEJniService.OnLoadConfigAd|{\"mType\":8,\"mCpPlaceId\":\"nbanner_main\"}", "wait|500");
        // Once nbanner_main has loaded a native banner, the same type-2 request comes back as type
        // 8.
        assertEquals(8, ads.checkCanReplaceAdType(param(2, "swap_banner")).mType);
        // Type 2 is closed so that the banner shown for swap_native does not stay up for later
        // tests.
        play("KSMGAMEJniService.closeAd|2", "wait|200");
    }

    @Test
    public void theConsentPlatformsAnswerReachesTheAdSdkAndEachDeferredShow() throws Exception {
        List<KSMGAMECallBack> waiting = new ArrayList<>();
        // A consent adapter that reports ready but queues each update callback instead of
        // answering, so the test decides when the answer arrives.
        KSMGAMECMPBase cmp = new KSMGAMECMPBase() {
            {
                isReady = true;
            }

            @Override
            public void requestConsentInfoUpdate(Activity activity, int resumeCount, KSMGAMECallBack callback) {
                waiting.add(callback);
            }
        };
        Field channel = KSMGAMEUserMgr.class.getDeclaredField("mBIChannel");
        channel.setAccessible(true);
        // mBIChannel is set to 1 by reflection, the setting under which this test expects shows to
        // wait for consent. The finally block resets it to 0.
        channel.set(KSMGAMEGameEntry.KSMGAMEUserMgr(), 1);
        KSMGAMEGameEntry.Adapter().addAdapters("ksm_google_cmp", cmp);
        try {
            // shows wait for the consent update, then each one shows
            play("KSMGAMEJniService.showAd|4|consent_reward", "KSMGAMEJniService.showAd|3|consent_int");
            // Each of the two shows asked for its own consent update, and neither has been
            // answered yet.
            assertEquals(2, waiting.size());
            // the platform has the user's answer: declined
            Field updated = KSMGAMECMPBase.class.getDeclaredField("mIsConsentInfoUpdate");
            updated.setAccessible(true);
            // The update flag is set before the callbacks run, so they find the update already
            // done.
            updated.set(cmp, true);
            for (KSMGAMECallBack callback : waiting) {
                // Each held show is released with code 1 and an empty message.
                callback.onCallBack(1, "");
            }
            play("wait|500");
            assertEquals(List.of("4 1"), heard("OnVideoAdReward", "consent_reward"));
            assertEquals(List.of("3 1"), heard("OnVideoAdReward", "consent_int"));

            // and the ad SDK is told so at its init
            KSMGAMEApplovinMaxMgr.Init(true);
            GameStart.runFor(500);
            Field consent = AppLovinPrivacySettings.class.getDeclaredField("hasUserConsent");
            consent.setAccessible(true);
            assertEquals(false, consent.get(null));
        } finally {
            KSMGAMEGameEntry.Adapter().getBaseAdapters().remove("ksm_google_cmp");
            channel.set(KSMGAMEGameEntry.KSMGAMEUserMgr(), 0);
        }
    }
}
