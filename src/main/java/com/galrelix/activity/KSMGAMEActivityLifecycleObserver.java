/*
 * Measures how long the app stays in the background. onPause records the time unless the manager's
 * not-enter-background flag is set, and the next onResume passes the elapsed milliseconds to the
 * manager's enterBackground.
 */
package com.galrelix.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.debug.KSMGAMEDebug;

public class KSMGAMEActivityLifecycleObserver implements DefaultLifecycleObserver {
    long lock_screen_time_start = 0;
    long lock_screen_time_end = 0;
    boolean isEnterBackground = false;

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        KSMGAMEDebug.LogD("ksm_common", "KSMGAMEActivityLifecycleObserver onStart");
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        KSMGAMEDebug.LogD("ksm_common", "KSMGAMEActivityLifecycleObserver onResume");
        // Only a pause that set the flag is reported; e.g. a pause at 10,000 ms and a resume at
        // 13,500 ms send 3,500. The flag is cleared on every resume, so each pause is reported at
        // most once.
        if (isEnterBackground) {
            lock_screen_time_end = System.currentTimeMillis();
            long time = lock_screen_time_end - lock_screen_time_start;
            KSMGAMEGameEntry.KSMGAMEActivityMgr().enterBackground(time);
            lock_screen_time_start = 0;
        }
        isEnterBackground = false;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        KSMGAMEDebug.LogD("ksm_common", "KSMGAMEActivityLifecycleObserver onPause");

        // While the manager's flag is set, the pause is not timed, and the next resume reports
        // nothing.
        if(!KSMGAMEGameEntry.KSMGAMEActivityMgr().getNotEnterBackground())
        {
            lock_screen_time_start = System.currentTimeMillis();
            isEnterBackground = true;
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        KSMGAMEDebug.LogD("ksm_common", "KSMGAMEActivityLifecycleObserver onDestroy");
    }
}
