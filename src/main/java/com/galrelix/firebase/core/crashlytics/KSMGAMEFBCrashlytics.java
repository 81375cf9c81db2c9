/*
 * Routes crash reporting and performance-trace requests for the game through one shared adapter.
 * Init obtains the lazily created singleton and runs initActivity once. That step subscribes the
 * instance to the KSMGAMEFBCrashlytics event track, hands Firebase setup to postMain and reaches
 * the performance module by class name. Callers then push events such as LogException or
 * LogPerfStart, and onEventAction turns them into Crashlytics records and log lines or forwards
 * them as events on the KSMGAMEFBPerformance track. Until the deferred setup assigns mCrashlytics,
 * records and log lines are dropped rather than queued.
 */
package com.galrelix.firebase.core.crashlytics;

import android.app.ActivityManager;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galrelix.adapter.KSMGAMEBaseAdapter;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEvent;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.event.KSMGAMEOnEventAction;
import com.galrelix.util.KSMGAMEFactory;
import com.galrelix.util.debug.KSMGAMEDebug;

/** FB Crashlytics */
public class KSMGAMEFBCrashlytics extends KSMGAMEBaseAdapter implements KSMGAMEOnEventAction {
    private static final String TAG = "ksm_firebase_crashlytics";
    /**
     * Created on the first getInstance call and reused by every later Init call.
     */
    private static KSMGAMEFBCrashlytics mFBCrashlyticsInstance;

    /**
     * Guards initActivity so the subscription and Firebase setup happen at most once per instance.
     */
    private boolean mInit = false;
    private boolean mIsTestCrash;
    /**
     * Null until the posted initializeFirebaseApp task assigns it; recordException and testLog do
     * nothing while it is null.
     */
    FirebaseCrashlytics mCrashlytics;

    public KSMGAMEFBCrashlytics() {
        logVersionName(TAG, "com.galrelix.firebase.core.crashlytics.BuildConfig");
    }

    public static void Init(boolean isTestCrash) {
        KSMGAMEFBCrashlytics adapter = KSMGAMEFBCrashlytics.getInstance();
        adapter.initActivity(isTestCrash);
    }

    private static KSMGAMEFBCrashlytics getInstance() {
        if (mFBCrashlyticsInstance == null) {
            mFBCrashlyticsInstance = new KSMGAMEFBCrashlytics();
        }
        return mFBCrashlyticsInstance;
    }

    private String getProcessName() {

        int pid = android.os.Process.myPid();
        ActivityManager manager =
                (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }

        return null;
    }

    private void initializeFirebaseApp() {
        try {
            // Initializes the default app only when none exists, so a host that already set up
            // Firebase is not initialized a second time.
            if (FirebaseApp.getApps(getActivity()).isEmpty()) {
                FirebaseApp.initializeApp(getActivity());
            }

            // Initializing the FirebaseCrashlytics SDK.
            mCrashlytics = FirebaseCrashlytics.getInstance();
            // Collection is enabled unconditionally before the first log line is written below.
            mCrashlytics.setCrashlyticsCollectionEnabled(true);
            // Subsequent calls to FirebaseCrashlytics should all be done using Crashlytics.
            testLog("Activity created");
            // The test crash goes out as an event, so it reaches recordException only because
            // initActivity subscribed this instance before posting this task.
            if (this.mIsTestCrash) {
                testCrash();
            }
        } catch (RuntimeException e) {
            // Failures are only logged; if getInstance threw, mCrashlytics stays null and every
            // later record or log line is dropped.
            KSMGAMEDebug.LogE(TAG, e);
        }
    }

    /**
     * Records the given exception with Crashlytics
     *
     * @param exception the exception to record
     */
    private void recordException(final Throwable exception) {
        if (mCrashlytics != null) {
            mCrashlytics.recordException(exception);
        }
    }

    /**
     * Starts a Performance Trace with the given name
     *
     * @param name the trace name
     */
    private void startPerformance(String name) {
        // Only re-publishes the name on the performance track; whether a trace actually starts
        // depends on whatever subscribes to that track.
        KSMGAMEGameEntry.Event()
                .push(KSMGAMEEventTrack.KSMGAMEFBPerformance, "startPerformance", name);
    }

    /**
     * Stops the Performance Trace with the given name. Requires a prior call to startPerformance.
     *
     * @param name the trace name
     */
    private void stopPerformance(String name) {
        KSMGAMEGameEntry.Event()
                .push(KSMGAMEEventTrack.KSMGAMEFBPerformance, "stopPerformance", name);
    }

    /** Test crash by throwing a {RuntimeException} */
    private void testCrash() {
        testLog("testCrash.");
        try {
            // Created and caught here so the app keeps running; the exception's stack trace points
            // at this method.
            throw new NullPointerException("Test Crash");
        } catch (final NullPointerException exception) {
            testLog("NPE caught!");
            // Sent through the event bus instead of calling recordException directly, so it
            // follows the same LogException path other modules use.
            KSMGAMEGameEntry.Event()
                    .push(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, "LogException", exception);
        }
    }

    /** Writes a message to the Crashlytics log */
    private void testLog(String msg) {
        if (mCrashlytics != null) {
            mCrashlytics.log(msg);
        }
    }

    protected void initActivity(boolean isTestCrash) {
        try {
            if (mInit) {
                return;
            }
            // Set before the steps below, so if subscribe or postMain throws, later Init calls
            // still return early and setup is not retried; only the first call's isTestCrash
            // counts.
            mInit = true;
            mIsTestCrash = isTestCrash;
            KSMGAMEGameEntry.Event()
                    .subscribe(KSMGAMEEventTrack.KSMGAMEFBCrashlytics, KSMGAMEFBCrashlytics.this);
            // Deferred through postMain rather than run inline, so mCrashlytics may still be null
            // when initActivity returns.
            KSMGAMEGameEntry.Handler().postMain(this::initializeFirebaseApp);
            initPerformance();
        } catch (Exception e) {
            KSMGAMEDebug.LogE(TAG, e);
        }
    }

    public void initPerformance() {
        if (getActivity() != null) {
            // The performance module is reached only through a class-name string, so this file
            // holds no compile-time reference to it.
            KSMGAMEFactory.GetInstanceMethod(
                    "com.galrelix.firebase.core.perf.KSMGAMEFBPerformance", "getInstance");
        }
    }

    @Override
    public void onEventAction(KSMGAMEEvent event) {
        // Unknown actions are ignored. "LogException" expects the event object to be a Throwable.
        switch (event.mEventAction) {
            case "LogException":
                recordException((Throwable) event.getObject());
                break;
            case "LogExceptionStr":
                // The string payload is wrapped in a plain Exception, so the recorded stack trace
                // comes from this method rather than from the original failure.
                recordException(new Exception(event.getString()));
                break;
            case "LogPerfStart":
                startPerformance(event.getString());
                break;
            case "LogPerfStop":
                stopPerformance(event.getString());
                break;
            case "LogNormal":
                testLog(event.getString());
                break;
        }
    }
}
