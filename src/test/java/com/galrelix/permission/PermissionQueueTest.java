/*
 * Checks KSMGAMEPermissionMgr's queue of permission requests in two ways. Through the app, a
 * denied VIBRATE makes vibrate ask for the permission instead of vibrating. Used directly,
 * requests are launched one at a time, and each result goes to the callback of the request in
 * front. The manager launches through whatever ActivityResultLauncher it is given, so the second
 * test gives it one that only records the first permission of each launch.
 */
package com.galrelix.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

import com.galrelix.demo.AppActivity;
import com.galrelix.demo.GameStart;
import com.galrelix.service.JniService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PermissionQueueTest {

    @Test
    public void vibrateAsksForThePermissionThroughTheQueueAndVibratesOnceGranted() {
        AppActivity activity = new GameStart().launch("");
        // With VIBRATE denied, vibrate goes to a permission request, which the shadow records as
        // the last one made.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.VIBRATE);
        JniService.vibrate(200);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.VIBRATE}, request.requestedPermissions);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Nothing vibrates while the request is pending.
        assertFalse(shadowOf(vibrator).isVibrating());

        // The result is answered with the request's own code; granting in the shadow as well lets
        // the next vibrate pass its permission check and run for the full 200 ms.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        JniService.vibrate(200);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void queuedRequestsAreLaunchedInTurnAndEachGetsItsOwnResult() {
        List<String> launched = new ArrayList<>();
        KSMGAMEPermissionMgr mgr = new KSMGAMEPermissionMgr();
        mgr.setRequestMultiplePermissions(new ActivityResultLauncher<String[]>() {
            @Override
            public void launch(String[] input, ActivityOptionsCompat options) {
                launched.add(input[0]);
            }

            @Override
            public void unregister() {
            }

            @Override
            public ActivityResultContract<String[], ?> getContract() {
                return null;
            }
        });
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        // While a is pending, b only waits in the queue, so just one launch has happened.
        mgr.needPermission("a", first::add);
        mgr.needPermission("b", second::add);
        assertEquals(List.of("a"), launched);

        // The result for a goes to the first callback and launches b.
        mgr.setCallBackObj(Map.of("a", true));
        assertEquals(List.of(Map.of("a", true)), first);
        assertEquals(List.of("a", "b"), launched);

        // After b's result nothing is launched, and a result for c, which was never requested,
        // reaches no callback.
        mgr.setCallBackObj(Map.of("b", false));
        assertEquals(List.of(Map.of("b", false)), second);
        assertEquals(List.of("a", "b"), launched);
        mgr.setCallBackObj(Map.of("c", true));
        assertEquals(1, second.size());
    }
}
