/*
 * Provides an overridable share-module facade with lifecycle, login and setup hooks that do
 * nothing here, a process-wide delegate slot, and a holder for the share callback.
 */
package com.galrelix.analytics.um;

import android.app.Activity;
import android.app.Application;

import com.galrelix.cinterface.KSMGAMEShareCallBack;

public class KSMGAMEUMShareBase {
    /**
     * Null until setDelegate runs; the setter is an instance method, so some instance must already
     * exist before one can be registered.
     */
    static KSMGAMEUMShareBase _ourInstance;
    protected KSMGAMEShareCallBack mCallBack = null;

    public static KSMGAMEUMShareBase getDelegate() {
        return _ourInstance;
    }

    public void setDelegate(KSMGAMEUMShareBase instance) {
        this._ourInstance = instance;
    }

    public void onResume() {
    }

    public void onPause() {

    }

    public void onDestroy() {
    }

    public void onLogin(int type){
    }

    public void initApplication(Application application){

    }

    public void initActivity(Activity m_activity){

    }

    public void setCallBack(KSMGAMEShareCallBack callBack) {
        mCallBack = callBack;
    }

    public boolean isSetCallBack() {
        return mCallBack != null;
    }
}
