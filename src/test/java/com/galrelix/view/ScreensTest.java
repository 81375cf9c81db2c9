/*
 * Robolectric tests that start the demo activity through GameStart and drive the SDK's screens:
 * the terms gate and its stored acceptance, the privacy and web-view dialogs, the custom toast,
 * the remote-config upgrade alert, and the debug view with its draggable log and share row. Every
 * test launches through the mStart field and finds views by resource id. A view that findViewById
 * no longer finds is taken to mean its screen has closed. tearDown resets the two stored privacy
 * flags and the remote-config file property, so one test's acceptance or config does not reach the
 * next.
 */
package com.galrelix.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrelix.cinterface.KSMGAMECallBackAlert;
import com.galrelix.common.core.R;
import com.galrelix.demo.AppActivity;
import com.galrelix.demo.GameStart;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.jni.KSMGAMEJniService;
import com.galrelix.user.AppRun;
import com.galrelix.util.KSMGAMECustomToast;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.view.debug.KSMGAMEDraggableLogView;
import com.galrelix.view.privacy.KSMGAMEPrivacyDialog2;
import com.galrelix.view.webView.KSMGAMEWebViewWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own GameStart;
     * launch and play are called on that same instance.
     */
    private final GameStart mStart = new GameStart();

    @After
    public void tearDown() {
        // Both flags go back to false so an acceptance stored by one test cannot skip the terms or
        // privacy dialog in the next; the first test needs the terms view to appear at launch.
        KSMGAMESetting.SetBool("KSMGAMETermsPrivacyDialog", false);
        KSMGAMESetting.SetBool("PrivacyAccept", false);
        // Only the upgrade-alert test sets this property, and system properties last for the whole
        // JVM, so later launches would otherwise keep reading that temp JSON file.
        System.clearProperty("firebase.remoteconfig.file");
    }

    /**
     * Reads the text of the TextView with this id under root; if findViewById gives null this
     * throws NullPointerException, and if the view is not a TextView the cast throws
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theTermsDialogIsShownUntilAcceptedAndAcceptingIsStored() {
        AppActivity activity = mStart.launch("");
        // A found terms view shows the gate appeared on this launch, since tearDown left
        // acceptance false; until the user accepts, AgreeToPrivacy answers the string "false", not
        // a boolean.
        View terms = activity.findViewById(R.id.ksm_terms_of_service);
        assertNotNull(terms);
        assertEquals("false", KSMGAMEJniService.customMethodByString("AgreeToPrivacy", ""));

        ((View) terms.getParent()).findViewById(R.id.btnAccept).performClick();

        // Accepting removes the terms view and turns AgreeToPrivacy to "true".
        assertNull(activity.findViewById(R.id.ksm_terms_of_service));
        assertEquals("true", KSMGAMEJniService.customMethodByString("AgreeToPrivacy", ""));
        // A second launch with a fresh GameStart shows no terms view, so the acceptance was stored
        // and not only held by the first activity.
        assertNull(new GameStart().launch("").findViewById(R.id.ksm_terms_of_service));
    }

    @Test
    public void privacyPolicyOpensTheConfiguredPageInTheWebViewDialog() throws Exception {
        AppActivity activity = mStart.launch("");
        // Each type runs through the same string command that play replays. The web view must load
        // the URL that customMethodByString reports for that type, and the title must be Privacy
        // Policy for privacy and Terms of Service otherwise.
        for (String type : new String[]{"privacy", "subscribe"}) {
            // play takes command lines in the pipe-separated form class.method|name|argument.
            mStart.play(List.of("KSMGAMEJniService.customMethod|PrivacyPolicy|" + type));
            View webView = activity.findViewById(R.id.main_webView);
            assertEquals(KSMGAMEJniService.customMethodByString("PrivacyPolicy", type),
                    shadowOf((android.webkit.WebView) webView).getLastLoadedUrl());
            assertEquals(type.equals("privacy") ? "Privacy Policy" : "Terms of Service",
                    text(activity.getWindow().getDecorView(), R.id.privacyTitle2));
            // Accept closes the dialog; the next loop pass opens it again, so it must be
            // reopenable after being closed.
            activity.findViewById(R.id.btnAccept2).performClick();
            assertNull(activity.findViewById(R.id.main_webView));
        }
        // The privacy URL is the configured example.com page, and an unknown type such as "other"
        // gives an empty string.
        assertEquals("https://example.com/privacy", KSMGAMEJniService.customMethodByString("PrivacyPolicy", "privacy"));
        assertEquals("", KSMGAMEJniService.customMethodByString("PrivacyPolicy", "other"));
    }

    @Test
    public void theEntryScreensOpenAndTheAssetPrivacyDialogIsSkippedOnceAccepted() {
        AppActivity activity = mStart.launch("");
        // Collects one entry per onClickSure; cancel adds nothing.
        List<String> sure = new ArrayList<>();
        KSMGAMECallBackAlert callBack = new KSMGAMECallBackAlert() {
            @Override
            public void onClickCancel() {
            }

            @Override
            public void onClickSure() {
                sure.add("sure");
            }
        };
        // Shows the asset page privacy.html, whose dialog title is Privacy Policy.
        KSMGAMEGameEntry.KSMGAMEPrivacyDialog().showDialog(activity, "privacy.html", callBack);
        assertEquals("Privacy Policy", text(activity.getWindow().getDecorView(), R.id.privacyTitle));
        ((View) activity.findViewById(R.id.privacyTitle).getParent()).findViewById(R.id.btnAccept).performClick();
        assertNull(activity.findViewById(R.id.privacyTitle));
        // Shown again after acceptance, the dialog does not appear, yet onClickSure still runs.
        // That gives two entries: one from the click and one from the skipped dialog.
        KSMGAMEGameEntry.KSMGAMEPrivacyDialog().showDialog(activity, "privacy.html", callBack);
        assertNull(activity.findViewById(R.id.privacyTitle));
        assertEquals(2, sure.size());

        // Opens the web-view window directly with a URL; the close button must remove its web
        // view.
        KSMGAMEGameEntry.NFShowWebViewWindow().showWebView(activity, "https://example.com/page");
        assertEquals("https://example.com/page",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.main_webView)).getLastLoadedUrl());
        activity.findViewById(R.id.webViewCloseBtn).performClick();
        assertNull(activity.findViewById(R.id.main_webView));

        KSMGAMECustomToast.INSTANCE.showToast(activity, "Saved");
        // ShadowToast gives the latest toast, and its custom view carries the message in
        // tvCustomToast.
        assertEquals("Saved", text(ShadowToast.getLatestToast().getView(), R.id.tvCustomToast));
        KSMGAMECustomToast.INSTANCE.cancelToast();
    }

    /**
     * Callback that appends name to heard on onClickSure, so the order of heard shows which show
     * call each accept answered.
     */
    private static KSMGAMECallBackAlert onSure(List<String> heard, String name) {
        return new KSMGAMECallBackAlert() {
            @Override
            public void onClickCancel() {
            }

            @Override
            public void onClickSure() {
                heard.add(name);
            }
        };
    }

    @Test
    public void theWebViewWindowAndThePageDialogShowAgainAfterTheyAreClosed() {
        AppActivity activity = mStart.launch("");
        // One window instance is reused for two URLs to prove that it shows again after its close
        // button has removed the web view.
        KSMGAMEWebViewWindow window = KSMGAMEGameEntry.NFShowWebViewWindow();
        for (String url : new String[]{"https://example.com/page", "https://example.com/other"}) {
            window.showWebView(activity, url);
            View webView = activity.findViewById(R.id.main_webView);
            assertEquals(url, shadowOf((android.webkit.WebView) webView).getLastLoadedUrl());
            assertEquals(View.VISIBLE, webView.getVisibility());
            activity.findViewById(R.id.webViewCloseBtn).performClick();
            assertNull(activity.findViewById(R.id.main_webView));
        }

        // The second privacy dialog is shown twice. heard must end as exactly [first, second], so
        // each accept calls only the callback given to that show and not an earlier one again.
        KSMGAMEPrivacyDialog2 dialog = KSMGAMEGameEntry.KSMGAMEPrivacyDialog2();
        List<String> heard = new ArrayList<>();
        for (String name : new String[]{"first", "second"}) {
            dialog.showDialog(activity, "https://example.com/privacy", "privacy", onSure(heard, name));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.main_webView).getVisibility());
            activity.findViewById(R.id.btnAccept2).performClick();
            assertNull(activity.findViewById(R.id.main_webView));
        }
        assertEquals(List.of("first", "second"), heard);
    }

    @Test
    public void remoteUpgradeValueThreeShowsTheUpgradeAlert() throws Exception {
        // Remote config is read from the JSON file named by the firebase.remoteconfig.file
        // property; an FB_APP_UPDATE of "3" must make launch show the upgrade alert.
        File file = File.createTempFile("remote", ".json");
        Files.writeString(file.toPath(), "{\"FB_APP_UPDATE\":\"3\"}");
        System.setProperty("firebase.remoteconfig.file", file.getPath());
        mStart.launch("");

        // ShadowDialog gives the last dialog shown, so this relies on the upgrade alert being the
        // last dialog opened during launch.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        View content = alert.getWindow().getDecorView();
        assertEquals("New version", text(content, R.id.txtTitle));
        assertEquals("Update", text(content, R.id.btnAccept));
        // Cancel must dismiss the alert, not just hide its content.
        content.findViewById(R.id.btnCancel).performClick();
        assertFalse(alert.isShowing());
    }

    /**
     * Screen position of the view as {x, y}, filled by getLocationOnScreen.
     */
    private static int[] onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at;
    }

    /** A touch at a point of the screen, given to the view in its own coordinates as a device does. */
    private static void touch(View view, View.OnTouchListener listener, int action, int screenX, int screenY) {
        int[] at = onScreen(view);
        MotionEvent event = MotionEvent.obtain(0, 0, action, screenX, screenY, 0);
        // Shifts the screen point into the view's own coordinates; for example, a view at (100,
        // 200) touched at screen (110, 210) gets (10, 10).
        event.offsetLocation(-at[0], -at[1]);
        listener.onTouch(view, event);
        // The event goes back to the pool, so the listener must not keep a reference to it.
        event.recycle();
    }

    @Test
    public void theStoredDebugFlagShowsTheDebugViewAtTheNextStartAndItsShareRowSharesAPickedImage() throws Exception {
        // Pushing gm_debug true stores the debug flag; the finally block pushes false again so
        // later tests start without the debug view.
        KSMGAMEJniService.onPushRemoteConfigData("{\"gm_debug\":true}");
        // The next start is a new process: the user manager reads the flag from the database.
        AppRun.restartProcess();
        try {
            AppActivity activity = mStart.launch("");
            View button = activity.findViewById(R.id.showDebugView);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();

            assertEquals(View.VISIBLE, activity.findViewById(R.id.debug_view).getVisibility());
            KSMGAMEDraggableLogView log = activity.findViewById(R.id.ksm_draggable_log_view);
            TextView lines = (TextView) ((ScrollView) log.getChildAt(0)).getChildAt(0);
            // The log must already hold the remote-config line for FB_APP_UPDATE, written during
            // launch.
            assertTrue(lines.getText().toString().contains("ksm_firebase=FirebaseRemoteConfig key:FB_APP_UPDATE"));
            // A finger drags the log window up and right over two moves; a new line keeps it there.
            GameStart.runFor(50);
            View.OnTouchListener drag = shadowOf(log).getOnTouchListener();
            int[] from = onScreen(log);
            touch(log, drag, MotionEvent.ACTION_DOWN, from[0] + 10, from[1] + 10);
            touch(log, drag, MotionEvent.ACTION_MOVE, from[0] + 13, from[1] - 20);
            touch(log, drag, MotionEvent.ACTION_MOVE, from[0] + 16, from[1] - 50);
            touch(log, drag, MotionEvent.ACTION_UP, from[0] + 16, from[1] - 50);
            // The finger goes down at (+10, +10) and ends at (+16, -50), a move of (+6, -60) made
            // as (+3, -30) and then (+3, -30), so the log's screen origin must move by the same
            // (+6, -60).
            int[] dropped = {from[0] + 6, from[1] - 60};
            assertArrayEquals(dropped, onScreen(log));
            // A new log line, followed by running the loop, must not move the window back from
            // where it was dropped.
            log.logMessage("ksm_test", "after the drag");
            GameStart.runFor(50);
            assertArrayEquals(dropped, onScreen(log));

            ListView rows = activity.findViewById(R.id.debugListView);
            assertEquals("App Version", text(rows.getAdapter().getView(0, null, rows), R.id.keyTextView));
            // The last adapter row is the share row. getView with a null convertView inflates a
            // fresh row, and the click below works on that inflated view.
            View share = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
            assertEquals("Click Share Image", text(share, R.id.keyTextView));

            share.findViewById(R.id.queryButton).performClick();
            GameStart.runFor(50);
            ShadowActivity shadow = shadowOf(activity);
            // The share click starts an activity for result to pick an image; receiveResult
            // returns a content URI as though an image had been picked.
            Intent picker = shadow.getNextStartedActivityForResult().intent;
            Uri image = Uri.parse("content://media/picker/0/1");
            shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));

            Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
            // After the picker and the share have been started, the activity manager's
            // getNotEnterBackground must be false.
            assertFalse(KSMGAMEGameEntry.KSMGAMEActivityMgr().getNotEnterBackground());
        } finally {
            KSMGAMEJniService.onPushRemoteConfigData("{\"gm_debug\":false}");
        }
    }
}
