/*
 * Sends errors through the JNI bridge and checks the lines logged to Crashlytics. LogException and
 * LogExceptionStr wrap their text in java.lang.Exception. A Throwable passed directly is recorded
 * as is. An unknown event name fails its enum lookup, and that exception is recorded too.
 * LogNormal's text goes to the plain log, not to recordException.
 */
package com.galrelix.firebase;

import static org.junit.Assert.assertEquals;

import com.galrelix.demo.GameStart;
import com.galrelix.jni.KSMGAMEJniService;
import com.galrelix.user.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KSMGAMEFBCrashlyticsTest {

    @Test
    public void gameReportsThrowablesAndErrorLogsReachCrashlytics() throws Exception {
        new GameStart().launch("");
        KSMGAMEJniService.customMethod("LogException", "board lost");
        KSMGAMEJniService.customMethod("LogExceptionStr", "save unreadable");
        KSMGAMEJniService.customMethod("LogNormal", "level 3");
        KSMGAMEJniService.logException(new OutOfMemoryError("bitmap"));
        KSMGAMEJniService.customMethodByString("ExitGame", ""); // KSMGAMEDebug.LogE of its exception

        assertEquals(List.of("recordException java.lang.Exception: board lost",
                "recordException java.lang.Exception: save unreadable",
                "recordException java.lang.OutOfMemoryError: bitmap",
                "recordException java.lang.IllegalArgumentException: No enum constant com.galrelix.event.KSMGAMEEventTrack.ExitGame"),
                AppRun.logs("FirebaseCrashlytics", "recordException"));
        assertEquals(List.of("log level 3"), AppRun.logs("FirebaseCrashlytics", "log level"));
    }
}
