// Stand-in for the Unity engine class com.unity3d.player.UnityPlayer (ships only inside a Unity export, not served
// by any registry): a plain focusable FrameLayout with no game in it; lifecycle calls do nothing, destroy() tells the
// host onUnityPlayerQuitted(), input goes through normal View handling, and UnitySendMessage prints one line
// "UnitySendMessage <obj> <method> <msg>" on System.out.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private final IUnityPlayerLifecycleEvents lifecycleEvents;

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(activity);
        this.lifecycleEvents = lifecycleEvents;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String obj, String method, String msg) {
        System.out.println("UnitySendMessage " + obj + " " + method + " " + msg);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void newIntent(Intent intent) {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void lowMemory() {
    }

    public void destroy() {
        if (lifecycleEvents != null) {
            lifecycleEvents.onUnityPlayerQuitted();
        }
    }

    public boolean injectEvent(InputEvent event) {
        if (event instanceof KeyEvent) {
            return dispatchKeyEvent((KeyEvent) event);
        }
        if (event instanceof MotionEvent) {
            return dispatchTouchEvent((MotionEvent) event);
        }
        return false;
    }
}
