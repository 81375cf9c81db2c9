/*
 * Serves as the host activity that hands its lifecycle events and activity results to the shared
 * activity manager from KSMGAMEGameEntry. onCreate initialises the entry point and gives the
 * manager two callbacks: one routes messages to myHandleMessage, and the other runs onResume2 and
 * so enterForeground. It then registers the media picker, permission and start-for-result
 * launchers with their owners. The lifecycle overrides call super first and then the manager,
 * except onDestroy, which lets the manager clean up before super.
 */
package com.galrelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.galrelix.cinterface.KSMGAMECBMessage;
import com.galrelix.cinterface.KSMGAMECallBackObj;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMEFactory;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class KSMGAMEActivityBase extends ComponentActivity {
    Method mEnterForeground = null;
    String classNameUnitySendMessage = "com.galrelix.service.KSMGAMEPushMessageToUnity";
    String staticMethodName_EnterForeground = "EnterForeground";

    /**
     * Per-key flag map for checkInit, never cleared, so a key stays marked for the life of this
     * activity instance.
     */
    private final Map<String, Boolean> mNoteInitStatus = new HashMap<>();
    //region Check
    public boolean checkInit(final String obKey) {
        // The first call for a key records it and returns false, and every later call returns
        // true; e.g. checkInit("x") gives false, then a second checkInit("x") gives true.
        if (mNoteInitStatus.containsKey(obKey)) {
            return Boolean.TRUE.equals(mNoteInitStatus.get(obKey));
        }
        mNoteInitStatus.put(obKey, true);
        return false;
    }
    //endregion

    //region Splash

    final private ActivityResultLauncher<PickVisualMediaRequest> mPickerMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // The picked media URI goes to the share callback only if one is set; the launcher
                // is created as a field so it is registered before the activity starts.
                if (KSMGAMEGameEntry.Share().getShareCallBack() != null) {
                    KSMGAMEGameEntry.Share().getShareCallBack().onCallBack(uri);
                }
            });

    protected void closeSplash() {
        KSMGAMEGameEntry.KSMGAMEActivityMgr().closeSplash();
    }

    protected void showSplash() {
        KSMGAMEGameEntry.KSMGAMEActivityMgr().showSplash();
    }

    public void testAction(final String action, final String data)
    {
    }

    public void showAd(final int type,final String data,int px,int py) {

    }
    //endregion

    protected void enterForeground() {
        try {
            // The reflective lookup is cached after it first succeeds; a null lookup result is not
            // remembered, so the lookup runs again on the next call.
            if (null == mEnterForeground) {
                mEnterForeground = KSMGAMEFactory.GetStaticMethod(classNameUnitySendMessage,staticMethodName_EnterForeground, String.class);
            }
            if (null != mEnterForeground) {
                // The target is static, so the receiver argument is ignored, and the empty string
                // fills its single String parameter.
                mEnterForeground.invoke(this,"");
            }
        } catch (IllegalAccessException ee) {
            KSMGAMEDebug.LogE("enterForeground IllegalAccessException error ="+ee.getMessage());
        } catch (InvocationTargetException ee) {
            KSMGAMEDebug.LogE("enterForeground InvocationTargetException error ="+ee.getMessage());
        }
    }

    public void myHandleMessage(final Message msg) {
        KSMGAMEDebug.LogD("myHandleMessage");
    }

    protected void myOnActivityResult(final ActivityResult result) {
        // Only RESULT_OK results are forwarded, always with request code 0, because launches
        // through activityResultLauncher carry no request code of their own.
        if (result.getResultCode() == Activity.RESULT_OK) {
            final Intent data = result.getData();
            KSMGAMEGameEntry.KSMGAMEActivityMgr().onActivityResult(0,result.getResultCode(),data);
        }
    }

    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KSMGAMEGameEntry.init();
        // The manager keeps both callbacks: messages that reach its default branch come back to
        // myHandleMessage, and its resume callback runs onResume2.
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onCreate(this, new KSMGAMECBMessage() {
            @Override
            public void onCallBack(final Message d) {
                myHandleMessage(d);
            }
        }, new KSMGAMECallBackObj() {
            @Override
            public void onCallBack(final Object d) {
                onResume2();
            }
        });

        // Result launchers must be registered before the activity reaches STARTED, which is why
        // the remaining ones are created here in onCreate and handed to their owners.
        KSMGAMEGameEntry.Share().setPickerMedia(mPickerMedia);
        ActivityResultLauncher<String[]> requestMultiplePermissionsLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> KSMGAMEGameEntry.Permission().setCallBackObj(result)
        );
        KSMGAMEGameEntry.Permission().setRequestMultiplePermissions(requestMultiplePermissionsLauncher);

        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::myOnActivityResult);
        KSMGAMEGameEntry.KSMGAMEActivityMgr().setActivityResultLauncher(activityResultLauncher);
    }

    @Override
    protected void onDestroy() {
        KSMGAMEDebug.LogD("app onDestroy");
        // Manager cleanup runs before super.onDestroy so the adapters are destroyed while the
        // activity is still alive.
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onAttachedToWindow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onNewIntent(intent);
    }

    protected void onResume2()
    {
        enterForeground();
    }

    protected void onStarted()
    {
    }

    @Override
    protected void onPause() {
        super.onPause();
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onResume();
    }

    public void showAdInspector(View view) {
        // The inspector opens only when both an ad manager and its ad base exist, and the
        // inspector button is then hidden.
        if(KSMGAMEGameEntry.KSMGAMEAdManager() != null && KSMGAMEGameEntry.KSMGAMEAdManager().getAdBase() != null) {
            KSMGAMEGameEntry.KSMGAMEAdManager().getAdBase().showAdInspector();
            KSMGAMEGameEntry.KSMGAMEActivityMgr().setInspectorButton(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        KSMGAMEGameEntry.KSMGAMEActivityMgr().onStop();
    }

    public void renderView() {
        KSMGAMEGameEntry.KSMGAMEActivityMgr().renderView();
    }
}
