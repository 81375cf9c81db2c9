/*
 * Points Firebase Remote Config at a JSON file before launch and checks where the values go.
 * Ordinary keys reach Unity in one FireBaseRemoteConfigData message, each with its source. Ad keys
 * go to the ad manager instead and are left out of that message. The update info opens a dialog. A
 * second test checks that the typed getters of KSMGAMEFBCData parse the same stored string.
 */
package com.galrelix.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.galrelix.common.core.R;
import com.galrelix.demo.GameStart;
import com.galrelix.demo.UnityMessages;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.model.KSMGAMEFBCData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KSMGAMEFBRemoteConfigTest {
    /**
     * Captured when the test instance is built, so each test collects its own Unity messages.
     */
    private final UnityMessages mUnity = UnityMessages.capture();
    private final GameStart mStart = new GameStart();

    @After
    public void tearDown() throws Exception {
        mUnity.close();
        System.clearProperty("firebase.remoteconfig.file");
        FirebaseRemoteConfig.getInstance().fetchAndActivate(); // the next tests get the defaults
    }

    @Test
    public void remoteValuesReachUnityAndTheirReadersAtStart() throws Exception {
        Path file = Files.createTempFile("rc", ".json");
        // Escaped twice because it sits inside a JSON string inside the JSON text block. It fills
        // all three platform sections.
        String sections = "{\\\"preload\\\":2,\\\"cd_time\\\":0}"; // as when unset
        Files.writeString(file, """
                {"FB_LOCK_SCREEN_TIME": 30, "FB_APP_UPDATE": 3, "level_tip_int": 4,
                 "FB_APP_UPDATE_INFO": "{\\"title\\":\\"Update 2.0\\",\\"content\\":\\"New levels\\"}",
                 "t6_ad_json": "{\\"CpPlaceId\\":\\"t6_place\\",\\"AdType\\":3,\\"AdIdx\\":\\"9\\",\\"Status\\":0,\\"Total\\":5}",
                 "Remote_AdMediatedPlatform": "{\\"splash\\":%s,\\"int\\":%s,\\"reward\\":%s}"}
                """.formatted(sections, sections, sections));
        // Must be set before launch, since the values are read at start.
        System.setProperty("firebase.remoteconfig.file", file.toString());
        mStart.launch("");
        // Lets the config values arrive and be handed out before anything is asserted.
        GameStart.runFor(500);

        List<String> data = mUnity.to("FireBaseRemoteConfigData");
        assertEquals(1, data.size());
        // Values from the file carry mSource 2. FB_NEW_USER_INT is absent from the file and
        // carries mSource 1.
        assertTrue(data.get(0), data.get(0).contains("{\"mDataType\":6,\"mKey\":\"FB_LOCK_SCREEN_TIME\",\"mSource\":2,\"mValue\":\"30\"}")
                && data.get(0).contains("{\"mDataType\":1,\"mKey\":\"level_tip_int\",\"mSource\":2,\"mValue\":\"4\"}")
                && data.get(0).contains("\"mKey\":\"FB_NEW_USER_INT\",\"mSource\":1"));
        // Keys that go to the ad manager are not passed on.
        assertFalse(data.get(0).contains("_ad_json") || data.get(0).contains("Remote_AdMediatedPlatform"));
        // The Status of 0 from t6_ad_json reached the ad object named by its CpPlaceId.
        assertEquals(0, KSMGAMEGameEntry.KSMGAMEAdManager().GetAdObject("t6_place").mAdConfigData.Status);
        assertFalse(KSMGAMEGameEntry.KSMGAMEActivityMgr().isShowSplashAd(20000));
        // The title from FB_APP_UPDATE_INFO is shown in the newest dialog.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Update 2.0", ((TextView) alert.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void eachTypedGetterReadsTheStoredValue() {
        KSMGAMEFBCData data = new KSMGAMEFBCData();
        data.mValue = "4";
        assertEquals(4, data.getInt());
        assertEquals(4L, data.getLong());
        assertEquals(4.0, data.getDouble(), 0);
    }
}
