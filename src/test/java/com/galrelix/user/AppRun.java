package com.galrelix.user;

import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMESetting;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: Logcat lines, and new starts. Robolectric keeps statics between tests and starts,
 * where a device would start a new process.
 */
public final class AppRun {
    /** The messages logged under the tag that start with the prefix, oldest first. */
    public static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag) && item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    /** A new process: the user manager's cached counters and loaded configs go, then Application.onCreate. */
    public static void restartProcess() {
        KSMGAMEUserMgr user = KSMGAMEGameEntry.KSMGAMEUserMgr();
        user.NoteCount.clear();
        user.mAnalyticsConfigMapList.clear();
        user.mDayList.clear();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** A new install: settings from this test's own (empty) preferences, then a new process. */
    public static void newInstall() throws ReflectiveOperationException {
        set(KSMGAMESetting.class, null, "mRead", null);
        restartProcess();
    }

    private static void set(Class<?> type, Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
