/*
 * Shared helpers for an Android game: a lazily created singleton, a network check, a toast that
 * skips finishing or destroyed activities, and a cached device identifier. The identifier lives in
 * the static m_androidId. init fills it when asked, and getAndroidId fills it on first use,
 * falling back to a generated UUID when the Android ID comes back empty.
 */
package com.galrelix.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMEDeviceUtil;

public class KSMGAMECommon {

    private static KSMGAMECommon mCommonInstance =null;

    public static String m_androidId = "";

    public static KSMGAMECommon getInstance() {
        if (null == mCommonInstance) {
            mCommonInstance = new KSMGAMECommon();
        }
        return mCommonInstance;
    }

    /**
     * Returns false for a null context or when there is no active network, and true only when the
     * active network reports itself available.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public static void showToast(final Activity mContext, final String text) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The checks run on the UI thread when the runnable executes, so an activity that
                // finished after the call was queued is skipped rather than shown a toast.
                boolean canShow = true;

                if (mContext.isFinishing()) canShow = false;

                //判断是否已经为删除状态activity
                if (mContext.isDestroyed()) canShow = false;

                if(canShow) {
                    Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //获取androidId
    public String getAndroidId(final Activity mContext) {
        // The Android ID is queried only while the cache is empty and a context exists. If it is
        // still empty afterwards, a UUID fills it, so every later call returns the cached value
        // without querying again.
        if(m_androidId.isEmpty() && mContext != null) {
            m_androidId = KSMGAMEDeviceUtil.getAndroidId(mContext);
        }
        if(m_androidId.isEmpty()) {
            m_androidId = KSMGAMEDeviceUtil.getUUID(mContext);
        }
        return m_androidId;
    }

    /**
     * With withAndroidId false, only the version code is set here, and the ID is filled lazily by
     * the first getAndroidId call instead.
     */
    public void init(final Activity activity, boolean withAndroidId) {
        KSMGAMEAppInfoUtil.setVersionCode();
        if(withAndroidId) {
            m_androidId = KSMGAMEDeviceUtil.getAndroidId(activity);
        }
    }
}
