/*
 * Checks that flags pushed as remote config survive AppRun.restartProcess, which clears the user
 * manager's cached state and runs Application.onCreate again, and that a saved user entity reads
 * back unchanged.
 */
package com.galrelix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.jni.KSMGAMEJniService;
import com.galrelix.room.db.common.KSMGAMEUserEntity;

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
            // The restart drops the cached state, so both flags must be read back from storage.
            AppRun.restartProcess();
            assertEquals(List.of(true, true), flags());
        } finally {
            // Pushing false and restarting in finally leaves both flags off for later tests, which
            // the last assertion checks.
            KSMGAMEJniService.onPushRemoteConfigData("{\"gm_debug\":false,\"gm_filter_track\":false}");
            AppRun.restartProcess();
        }
        assertEquals(List.of(false, false), flags());
    }

    @Test
    public void savedUserDataComesBackWithItsNullDataTowerId() {
        new KSMGAMEUserEntity(1, null, 0.2, 0.5).save();
        // creator reads back the saved row; a delta of 0 requires intLtv to be exactly 0.5.
        KSMGAMEUserEntity user = KSMGAMEUserEntity.creator();
        assertNull(user.dataTowerId);
        assertEquals(0.5, user.intLtv, 0);
    }

    private static List<Boolean> flags() {
        KSMGAMEUserMgr user = KSMGAMEGameEntry.KSMGAMEUserMgr();
        return List.of(user.getDebug(), user.getFilterTrack());
    }
}
