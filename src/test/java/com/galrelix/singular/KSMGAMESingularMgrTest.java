/*
 * Launches the app with a Singular attribution set through the singular.attribution system
 * property, and with or without a deep link. It then checks the DeepLinkData and AttributionData
 * messages sent to Unity and the UserAB setting. setUp makes each test a new install, so UserAB
 * starts as A, and tearDown clears the property so that no later launch sees it.
 */
package com.galrelix.singular;

import static org.junit.Assert.assertEquals;

import com.galrelix.demo.GameStart;
import com.galrelix.demo.UnityMessages;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.user.AppRun;
import com.galrelix.util.KSMGAMESetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KSMGAMESingularMgrTest {
    private final UnityMessages mUnity = UnityMessages.capture();
    private final GameStart mStart = new GameStart();

    @Before
    public void setUp() throws Exception {
        AppRun.newInstall();
    }

    @After
    public void tearDown() throws Exception {
        mUnity.close();
        System.clearProperty("singular.attribution");
    }

    @Test
    public void deepLinkAndAttributionReachUnityAndTheUserSettings() throws Exception {
        System.setProperty("singular.attribution", "{\"network\":\"Facebook\",\"campaign\":\"spring\"}");
        // The _p query parameter becomes mPassthrough, and a link given at launch is reported as
        // not deferred.
        mStart.launch("snapmatch://open/level?id=7&_p=promo42");

        assertEquals(List.of("{\"mDeeplink\":\"snapmatch://open/level?id=7&_p=promo42\",\"mIsDeferred\":false,\"mPassthrough\":\"promo42\"}"),
                mUnity.to("DeepLinkData"));
        assertEquals(List.of("{\"mNetwork\":\"Facebook\"}"), mUnity.to("AttributionData"));
        // A at start, B once the link resolves; a paid network would make an A a C, not a B.
        assertEquals("B", KSMGAMESetting.GetString("UserAB"));
        // The most recent UserAB property sent to Firebase must be B.
        List<String> firebase = AppRun.logs("FirebaseAnalytics", "setUserProperty UserAB");
        assertEquals("setUserProperty UserAB=B", firebase.get(firebase.size() - 1));
        CompletableFuture<String> row = new CompletableFuture<>();
        // The lookup answers through a callback, not a return value, so a future waits up to five
        // seconds for the network stored under UserAttribution.
        KSMGAMEGameEntry.Database().findSettingStringValue("UserAttribution", (key, entity) -> row.complete(entity.stringValue));
        assertEquals("Facebook", row.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void onlyAPaidNetworkTurnsAnAUserIntoC() throws Exception {
        System.setProperty("singular.attribution", "{\"network\":\"Organic\"}");
        mStart.launch("");
        // An Organic network keeps the user at A.
        assertEquals("A", KSMGAMESetting.GetString("UserAB"));

        // A second launch in the same test with a paid network turns A into C, and each launch
        // reports its own network.
        System.setProperty("singular.attribution", "{\"network\":\"Unity Ads\"}");
        mStart.launch("");
        assertEquals("C", KSMGAMESetting.GetString("UserAB"));
        assertEquals(List.of("{\"mNetwork\":\"Organic\"}", "{\"mNetwork\":\"Unity Ads\"}"), mUnity.to("AttributionData"));
    }
}
