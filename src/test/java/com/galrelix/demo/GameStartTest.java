/*
 * Launches AppActivity through GameStart and checks what the start leaves behind. The Unity view
 * sits first in the content view, under the overlay, and the splash image is hidden. The window
 * keeps the screen on, and the JNI bridge answers with the channel, version and package. A pause
 * and resume sends Unity exactly one EnterForeground message, which UnityMessages captures from
 * System.out. Creating the activity again must not add an observer to the process lifecycle.
 */
package com.galrelix.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.galrelix.common.core.R;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    private UnityMessages mUnity;

    @Before
    public void setUp() {
        mUnity = UnityMessages.capture();
    }

    @After
    public void tearDown() {
        mUnity.close();
    }

    @Test
    public void theAppStartsWithTheUnityViewUnderItsOverlayAndComesBackToTheForeground() throws Exception {
        GameStart start = new GameStart();
        AppActivity activity = start.launch("");

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The UnityPlayer is child 0, so every view added after it is drawn above it.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertNotNull(activity.findViewById(R.id.ksm_main_activity));
        assertEquals(View.GONE, activity.findViewById(R.id.imageView).getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // With only a name in the array, GameStart.call looks for a static method with no
        // arguments.
        assertEquals("GooglePlay", GameStart.call(new String[]{"KSMGAMEJniService.getChannel"}));
        assertEquals("1.0.0", GameStart.call(new String[]{"KSMGAMEJniService.getVersion"}));
        assertEquals("com.sellevia.snap.match", GameStart.call(new String[]{"KSMGAMEJniService.packageName"}));

        start.play(Arrays.asList("pause", "resume"));

        assertEquals(1, mUnity.to("EnterForeground").size());
    }

    @Test
    public void aRecreatedActivityLeavesOneBackgroundObserver() {
        AppActivity activity = new GameStart().launch("");
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The count is taken after the first launch, so the recreated activity must leave it
        // unchanged.
        int observers = process.getObserverCount();
        // the activity is created again, as after a rotation: the manager's onCreate runs again
        Robolectric.buildActivity(AppActivity.class, activity.getIntent()).create();

        assertEquals(observers, process.getObserverCount());
    }
}
