/*
 * Application class that adds nothing to KSMGAMEApplicationBase.
 */
package com.galrelix.base;

public class BaseApplication extends KSMGAMEApplicationBase {
    public BaseApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
