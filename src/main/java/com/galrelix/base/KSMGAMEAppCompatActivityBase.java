/*
 * AppCompat activity base that forwards each lifecycle event, activity result and new intent to
 * the shared activity manager from KSMGAMEGameEntry. The entry point is initialized in onCreate
 * before the manager's onCreate receives two callbacks: one routes messages to myHandleMessage and
 * the other calls onResume2. Subclasses override these hooks and the empty ad methods.
 * enterForeground calls the Unity-side EnterForeground method through reflection.
 */
package com.galrelix.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galrelix.cinterface.KSMGAMECBMessage;
import com.galrelix.cinterface.KSMGAMECallBackObj;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMEFactory;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KSMGAMEAppCompatActivityBase extends AppCompatActivity {
    /**
     * Cached reflected method, looked up the first time enterForeground runs.
     */
    Method mEnterForeground = null;
    String classNameUnitySendMessage = "com.galrelix.service.KSMGAMEPushMessageToUnity";
    String staticMethodName_EnterForeground = "EnterForeground";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The entry point must be initialized before its activity manager is used.
        KSMGAMEGameEntry.init();
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onCreate(this,
                new KSMGAMECBMessage(){
                    @Override
                    public void onCallBack(Message msg) {
                        KSMGAMEAppCompatActivityBase.this.myHandleMessage(msg);
                    }
                },
                new KSMGAMECallBackObj() {
                    @Override
                    public void onCallBack(Object obj) {
                        KSMGAMEAppCompatActivityBase.this.onResume2();
                    }
                }
        );
    }

    /**
     * Default only logs; subclasses override it to handle messages passed up by the activity
     * manager.
     */
    public void myHandleMessage(Message msg){
        KSMGAMEDebug.LogD("myHandleMessage");
    }

    public void showAdInspector(View v) {

    }

    public void showAd(final int requestId, final String placeId, final int position, final int positionKey) {
    }


    @Override
    protected void onDestroy() {
        KSMGAMEDebug.LogD("app onDestroy");
        // The manager is told before the activity itself is torn down.
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In the pause, resume and stop handlers the framework call comes first and the manager is
        // notified after it.
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onResume();
    }

    /**
     * Empty hook that the activity manager triggers through the callback registered in onCreate.
     */
    protected void onResume2(){

    }

    @Override
    protected void onStop() {
        super.onStop();
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onNewIntent(intent);
    }

    protected void showSplash() {
        KSMGAMEGameEntry.KSMGAMEActivityMgr().showSplash();
    }

    protected void closeSplash() {
        KSMGAMEGameEntry.KSMGAMEActivityMgr().closeSplash();
    }

    /**
     * 通知Unity切回游戏
     */
    protected void enterForeground() {
        try {
            // When the lookup yields null, the invoke is skipped and the lookup is tried again on
            // the next call.
            if (mEnterForeground == null) {
                mEnterForeground = KSMGAMEFactory.GetStaticMethod(classNameUnitySendMessage, staticMethodName_EnterForeground, String.class);
            }
            if (mEnterForeground != null) {
                // The receiver argument is ignored when the method is static; the single String
                // argument is passed as an empty string.
                mEnterForeground.invoke(this, "");
            }
        } catch (IllegalAccessException e) {
            KSMGAMEDebug.LogE("enterForeground IllegalAccessException error =" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            KSMGAMEDebug.LogE("enterForeground InvocationTargetException error =" + e.getMessage());
            e.printStackTrace();
        }
    }
}
