package com.galrelix.user;

import static org.junit.Assert.assertEquals;

import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.jni.KSMGAMEJniService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KSMGAMEUserMgrTest {
    @Test
    public void pushedFlagsAreStoredAndReadBackAtTheNextStart() {
        try {
            KSMGAMEJniService.onPushRemoteConfigData("{\"gm_debug\":true,\"gm_filter_track\":true}");
            AppRun.restartProcess();
            assertEquals(List.of(true, true), flags());
        } finally {
            KSMGAMEJniService.onPushRemoteConfigData("{\"gm_debug\":false,\"gm_filter_track\":false}");
            AppRun.restartProcess();
        }
        assertEquals(List.of(false, false), flags());
    }

    private static List<Boolean> flags() {
        KSMGAMEUserMgr user = KSMGAMEGameEntry.KSMGAMEUserMgr();
        return List.of(user.getDebug(), user.getFilterTrack());
    }
}
