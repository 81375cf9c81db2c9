package com.galrelix.base;

import android.app.Application;

import com.galrelix.entry.KSMGAMEGameEntry;

/**
 * Application base: hands the Application to the activity manager, so that settings, app info
 * and the database have their context before any activity starts, and notes the first open.
 */
public class KSMGAMEApplicationBase extends Application {
    public KSMGAMEApplicationBase() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KSMGAMEGameEntry.KSMGAMEActivityMgr().setApplication(this);
        KSMGAMEGameEntry.RBI().initApp();
    }
}
