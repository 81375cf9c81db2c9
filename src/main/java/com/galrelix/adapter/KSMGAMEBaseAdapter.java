/*
 * Base class for SDK adapters. It gives empty lifecycle hooks for subclasses to override and
 * reaches the current Activity and Application through the game entry's activity manager.
 * Subclasses also get an init flag, a debug flag and a JSON parameter object.
 */
package com.galrelix.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson2.JSONObject;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMEString;

public class KSMGAMEBaseAdapter extends KSMGAMEVersionAdapter {

    protected boolean isInit = false;
    protected boolean _isDebug;
    protected JSONObject mParaObject;

    public Activity getActivity() {
        return KSMGAMEGameEntry.KSMGAMEActivityMgr().getActivity();
    }

    public Application getApplication() {
        return KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication();
    }

    protected String mParameterChannel = "";
    private String mParameter = "";

    protected String getParameterChannel() {
        if (KSMGAMEString.IsNullOrEmpty(mParameter)) {
            // Built on the first call, so "gp" gives "_gp". The leading underscore makes the
            // result non-empty, so later changes to mParameterChannel are never picked up.
            mParameter = "_" + mParameterChannel;
        }
        return mParameter;
    }

    public void handlePushData(boolean f) {
    }

    protected   void init(){};

    protected  void initSdk(){};

    protected  void initApplication(){};

    protected  void initActivity(){};

    /**
     * Runs only initActivity; init, initSdk and initApplication are not called from here.
     */
    public void initInternalLibraryHasExecution(){
        initActivity();
    };
    
    public void myHandleMessage(Message msg) { }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onResume(Bundle data) {
    }

    public void onStart() {
    }

    public void onStop() {
    }



    public JSONObject paraObject() {
        return mParaObject;
    }

}
