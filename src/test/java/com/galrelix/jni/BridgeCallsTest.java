/*
 * Drives the JNI bridge the way the game would, through static KSMGAMEJniService and JniService
 * calls or GameStart.play scripts, and checks the answers, the stored settings, the system
 * services touched and the messages UnityMessages captures. Each test launches AppActivity first,
 * because the bridge answers from the app info, config and settings that launch sets up. tearDown
 * closes the capture and sets AdBlocking back to false, so that a value set by one test does not
 * block the splash ad or foreground message in the next.
 */
package com.galrelix.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import com.galrelix.constant.KSMGAMEChannel;
import com.galrelix.demo.AppActivity;
import com.galrelix.demo.GameStart;
import com.galrelix.demo.UnityMessages;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.service.JniService;
import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMESetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeCallsTest {
    /**
     * Capturing starts when the instance is built, so messages sent during launch are recorded
     * too; JUnit builds a new instance for each test.
     */
    private final UnityMessages mUnity = UnityMessages.capture();
    private final GameStart mStart = new GameStart();

    @After
    public void tearDown() {
        mUnity.close();
        KSMGAMEJniService.customMethod("AdBlocking", "false");
    }

    @Test
    public void queriesAnswerFromTheAppTheConfigAndTheSettings() {
        // An empty string launches with no deep link.
        mStart.launch("");
        assertEquals(1, KSMGAMEJniService.getVersionCode());
        assertEquals("1.0.0", KSMGAMEJniService.customMethodByString("GetAppVersion", ""));
        assertFalse(KSMGAMEJniService.IsPad());
        assertFalse(KSMGAMEJniService.IsDebug());
        assertFalse(KSMGAMEJniService.isIphoneX());
        assertFalse(JniService.isIphoneX());
        assertEquals("GooglePlay", JniService.getChannel());
        // The level depends on the device, so any of the three levels passes.
        assertTrue(List.of("0", "1", "2").contains(KSMGAMEJniService.customMethodByString("GetDeviceLevel", "")));
        assertEquals("feedback@example.com", KSMGAMEJniService.customMethodByString("FeedbackEmail", ""));
        assertEquals("placeholder-app-password", KSMGAMEJniService.customMethodByString("FeedbackEmailPassword", ""));
        assertEquals("false", KSMGAMEJniService.customMethodByString("AgreeToPrivacy", ""));
        assertEquals("A", KSMGAMEJniService.customMethodByString("GetUserAB", ""));
    }

    @Test
    public void uniqueIdentifierGivesTheFetchedAdvertisingIdAndKeepsIt() {
        mStart.launch("");
        // The first call sets off the advertising-id fetch, which completes only while
        // GameStart.runFor runs scheduled work, so the second call sees the fetched id.
        KSMGAMEJniService.uniqueIdentifier();
        GameStart.runFor(500);
        String id = KSMGAMEJniService.uniqueIdentifier();
        assertFalse(id.isEmpty());
        // Later calls return the same id, and the id is also persisted in the settings under
        // AdvertisingId.
        assertEquals(id, KSMGAMEJniService.uniqueIdentifier());
        assertEquals(id, KSMGAMESetting.GetString("AdvertisingId", ""));
    }

    @Test
    public void checkPermissionAnswersTrueOrFalseAndZeroForABadArgumentAndVibrateVibrates() {
        mStart.launch("");
        // CheckPermission takes a JSON object with a permission field and answers "true" or
        // "false" from the app's grants: VIBRATE is held and CAMERA is not.
        String vibrate = "{\"permission\":\"" + Manifest.permission.VIBRATE + "\"}";
        assertEquals("true", KSMGAMEJniService.customMethodByString("CheckPermission", vibrate));
        String camera = "{\"permission\":\"" + Manifest.permission.CAMERA + "\"}";
        assertEquals("false", KSMGAMEJniService.customMethodByString("CheckPermission", camera));
        // With VIBRATE held, vibrate starts the vibrator at once instead of queueing a permission
        // request.
        JniService.vibrate(40);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // A missing field or text that is not JSON gives "0", and an unknown method name gives an
        // empty string rather than an exception.
        assertEquals("0", KSMGAMEJniService.customMethodByString("CheckPermission", "{}"));
        assertEquals("0", KSMGAMEJniService.customMethodByString("CheckPermission", "not json"));
        assertEquals("", KSMGAMEJniService.customMethodByString("NoSuchMethod", ""));
    }

    /** A new process reads the manifest again: the app info that KSMGAMEAppInfoUtil keeps goes. */
    private static void forgetAppInfo() throws ReflectiveOperationException {
        // Clearing the static mAppInfo makes the next KSMGAMEAppInfoUtil read build it again from
        // the package manager's current metadata.
        Field field = KSMGAMEAppInfoUtil.class.getDeclaredField("mAppInfo");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void aManifestWithoutAChannelGivesAnEmptyChannelAndTheChannelChecksAnswer() throws Exception {
        mStart.launch("");
        // Robolectric's mutable package info is edited in place, so removing the key shows in the
        // app's next metadata read.
        Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        meta.remove("UMENG_CHANNEL");
        // Without this, the cached GooglePlay channel would still be answered.
        forgetAppInfo();
        try {
            // No UMENG_CHANNEL entry gives an empty channel, not null.
            assertEquals("", KSMGAMEJniService.getChannel());
            // The channel check before an ad answers rather than throws.
            KSMGAMEJniService.CheckConfigAd("{\"mType\":4,\"mCpPlaceId\":\"reward_coin\"}");
            // CheckPrivacyPolicy is false for the empty channel and turns true once the channel id
            // is set to TCL_MAX's value.
            assertFalse(KSMGAMEAppInfoUtil.CheckPrivacyPolicy());
            KSMGAMEAppInfoUtil.SetChannelId(KSMGAMEChannel.TCL_MAX.value());
            assertTrue(KSMGAMEAppInfoUtil.CheckPrivacyPolicy());
        } finally {
            // Putting the key back and dropping the cache again leaves later tests on the
            // GooglePlay channel that the query test expects.
            meta.putString("UMENG_CHANNEL", "GooglePlay");
            forgetAppInfo();
        }
    }

    @Test
    public void actionsPasteAndCopyTextJoinTheGroupOnlyWhereAnAppTakesTheLinkAndPushUserData() throws Exception {
        AppActivity activity = mStart.launch("");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Text put on the clipboard outside the bridge is read back by getTextFromClipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("data", "copied in another app"));
        assertEquals("copied in another app", activity.getTextFromClipboard());
        // Each play line names the target and method, then the arguments, separated by pipes;
        // CopyTextToClipboard must replace the clipboard and pushUserData must pass its JSON
        // unchanged to Unity under LoginData.
        mStart.play(List.of("KSMGAMEJniService.customMethod|CopyTextToClipboard|invite-42",
                "JniService.pushUserData|{\"uid\":\"u1\"}"));
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("invite-42", activity.getTextFromClipboard());
        assertEquals(List.of("{\"uid\":\"u1\"}"), mUnity.to("LoginData"));

        // Robolectric resolves any started intent by default, so the join answers true; once
        // checkActivities(true) is set, an intent that no activity handles fails to start and the
        // join answers false.
        assertTrue(JniService.joinQQGroup("abc"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(JniService.joinQQGroup("abc"));
    }

    /**
     * Counts splash ad shows from the FirebaseAnalytics log lines, each a D_Ad_Show event that
     * names splash; the count keeps growing through a test.
     */
    private static long splashAdsShown() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.contains("d_str_name=D_Ad_Show,") && log.msg.contains("splash")).count();
    }

    /** What the process lifecycle observer does on coming back after five seconds away. */
    private static void backFromBackground() {
        // 5000 reports five seconds away; the 1000 ms run lets the splash ad and the
        // EnterForeground message that follow go out.
        KSMGAMEGameEntry.KSMGAMEActivityMgr().enterBackground(5000);
        GameStart.runFor(1000);
    }

    @Test
    public void splashStatusAndAdBlockingGateTheSplashAdAndTheForegroundMessage() throws Exception {
        mStart.launch("");
        mStart.play(List.of("wait|1000", "KSMGAMEJniService.customMethod|ShowSplashStatus|false"));
        backFromBackground();
        // With ShowSplashStatus false no splash ad is shown on return, yet EnterForeground is
        // still sent, so both returns so far make 2 messages.
        assertEquals(0, splashAdsShown());
        mStart.play(List.of("KSMGAMEJniService.customMethod|ShowSplashStatus|true"));
        backFromBackground();
        assertEquals(1, splashAdsShown());
        assertEquals(2, mUnity.to("EnterForeground").size());

        // AdBlocking true, and then an empty value, blocks both the splash ad and EnterForeground:
        // after two more returns the counts stay at 1 and 2.
        mStart.play(List.of("KSMGAMEJniService.customMethod|AdBlocking|true"));
        backFromBackground();
        mStart.play(List.of("KSMGAMEJniService.customMethod|AdBlocking|"));
        backFromBackground();
        assertEquals(1, splashAdsShown());
        assertEquals(2, mUnity.to("EnterForeground").size());
        // Only an explicit false lifts the block, and the next return adds the third
        // EnterForeground message.
        mStart.play(List.of("KSMGAMEJniService.customMethod|AdBlocking|false"));
        backFromBackground();
        assertEquals(3, mUnity.to("EnterForeground").size());
    }
}
