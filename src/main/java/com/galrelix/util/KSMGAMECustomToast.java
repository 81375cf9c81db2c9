/*
 * Shows short messages as Android toasts, either as plain system toasts through the static helpers
 * or as one reusable custom-layout toast held by the INSTANCE singleton. The static helpers show
 * nothing for a null, finishing or destroyed activity and swallow any exception. The instance
 * methods build the toast on first use and afterwards only update its text, until cancelToast
 * discards it.
 */
package com.galrelix.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galrelix.common.core.R;

public enum KSMGAMECustomToast {
    INSTANCE;

    private Toast mToast;
    private TextView mTvToast;

    public static void makeText(Activity ctx, String msg) {
        makeText(ctx, msg, Toast.LENGTH_SHORT);
    }

    public static void makeText(final Activity activity, final String msg, final int duration) {
         makeText_UiThread(activity,msg,duration,false);
    }

    /**
     * Unlike makeText, skips null or empty messages and always posts to the UI thread.
     */
    public static void makeText_UiThread(final Activity activity, final String msg) {
        if (KSMGAMEString.IsNullOrEmpty(msg)) {
            return;
        }
        if(activity!=null) {
            makeText_UiThread(activity,msg,Toast.LENGTH_SHORT,true);
        }
    }

    /**
     * With isRunUi false, as makeText passes, the toast is built on the calling thread, which must
     * have a Looper, normally the main thread; true posts the work with runOnUiThread.
     */
    public static void makeText_UiThread(final Activity activity, final String msg,
                                         final int duration,boolean isRunUi) {
        try{
            boolean canShow = activity!=null;
            if(canShow) {
                canShow = !activity.isFinishing() && !activity.isDestroyed();
                if(canShow) {
                    if(isRunUi) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, msg, duration).show();
                            }
                        });
                    }else{
                        Toast.makeText(activity, msg, duration).show();
                    }
                }
            }
        }catch (Exception ex){
        }
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
            mTvToast = null;
        }
    }

    public void showToast(Context ctx, int content) {
        showToast(ctx, ctx.getString(content));
    }

    /**
     * Gravity and duration are fixed when the toast is first built, and showToastBottom shares the
     * same mToast, so whichever method runs first decides the position until cancelToast clears
     * it. The layout must contain tvCustomToast, since mTvToast is used without a null check.
     */
    public void showToast(Context ctx, String content) {
        if (mToast == null) {
            mToast = new Toast(ctx);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_LONG);
            View layout = LayoutInflater.from(ctx).inflate(R.layout.toast_custom_common, null);
            mTvToast = layout.findViewById(R.id.tvCustomToast);
            mToast.setView(layout);
        }
        mTvToast.setText(content);
        mToast.show();
    }

    public void showToastBottom(Context ctx, String content) {
        if (mToast == null) {
            mToast = new Toast(ctx);
            mToast.setGravity(Gravity.BOTTOM, 0, 0);
            mToast.setDuration(Toast.LENGTH_LONG);
            View layout = LayoutInflater.from(ctx).inflate(R.layout.toast_custom_common, null);
            mTvToast = layout.findViewById(R.id.tvCustomToast);
            mToast.setView(layout);
        }
        mTvToast.setText(content);
        mToast.show();
    }
}
