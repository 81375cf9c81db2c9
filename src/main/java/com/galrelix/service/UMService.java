/*
 * Provides a lazily created single UMService that acts as its own delegate and keeps the Activity
 * given to initActivity. Its lifecycle, application and activity-result hooks do nothing.
 */
package com.galrelix.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galrelix.analytics.um.KSMGAMEUMBase;

public class UMService extends KSMGAMEUMBase {
    private static UMService instance;
    private Activity mActivity;

    /**
     * The delegate is set to the instance itself only on first creation, so later calls return it
     * unchanged.
     */
    public static UMService getInstance() {
        if (instance == null) {
            UMService service = new UMService();
            instance = service;
            service.setDelegate(service);
        }
        return instance;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public static String[] getTestDeviceInfo(Context context) {
        // Returns a two-element array whose entries are both null.
        String[] result = new String[2];
        return result;
    }

    public void initActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void initApplication(Context application) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onKillProcess() {
    }
}
