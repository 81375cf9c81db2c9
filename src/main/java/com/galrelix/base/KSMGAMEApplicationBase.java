package com.galrelix.base;

import android.app.Application;

import com.galrelix.entry.KSMGAMEGameEntry;

/**
 * Application base: hands the Application to the activity manager, so that settings, app info
 * and the database have their context before any activity starts, loads the user manager's
 * RemoteConfigs before the activity's BI timer first reads them, and notes the first open.
 */
public class KSMGAMEApplicationBase extends Application {
    public KSMGAMEApplicationBase() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KSMGAMEGameEntry.KSMGAMEActivityMgr().setApplication(this);
        KSMGAMEGameEntry.KSMGAMEUserMgr().init();
        KSMGAMEGameEntry.RBI().initApp();
    }
}
