package com.galrelix.entry;

import com.galrelix.activity.KSMGAMEActivityMgr;
import com.galrelix.ad.KSMGAMEAdManager;
import com.galrelix.adapter.KSMGAMEAdapterManager;
import com.galrelix.analytics.KSMGAMEFBBase;
import com.galrelix.analytics.KSMGAMEGABase;
import com.galrelix.analytics.KSMGAMEUniversalRBI;
import com.galrelix.cinterface.KSMGAMECallBackObj;
import com.galrelix.event.KSMGAMEEventMgr;
import com.galrelix.pay.KSMGAMEMorePayControl;
import com.galrelix.permission.KSMGAMEPermissionMgr;
import com.galrelix.pool.thread.KSMGAMEHandlerMgr;
import com.galrelix.room.KSMGAMEAppDatabaseMgr;
import com.galrelix.service.KSMGAMEConfigService;
import com.galrelix.sysShare.KSMGAMEShareBase;
import com.galrelix.user.KSMGAMEUserMgr;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.view.debug.KSMGAMEDraggableLogView;
import com.galrelix.view.privacy.KSMGAMEPrivacyDialog;
import com.galrelix.view.privacy.KSMGAMEPrivacyDialog2;
import com.galrelix.view.privacy.KSMGAMETermsPrivacyDialog;
import com.galrelix.view.webView.KSMGAMEWebViewWindow;

public class KSMGAMEGameEntry {
    protected static KSMGAMEAdapterManager mAdapter;
    protected static KSMGAMEAdManager adManager;
    protected static KSMGAMEActivityMgr mActivityMgr;
    protected static KSMGAMEHandlerMgr mHandler;
    protected static KSMGAMEGABase mGABase;
    protected static KSMGAMEFBBase mFBBase;
    protected static KSMGAMEUserMgr mUserMgr;
    protected static KSMGAMEEventMgr mEventMgr;
    protected static KSMGAMEShareBase mShareBase;
    protected static KSMGAMEPermissionMgr mPermissionMgr;
    protected static KSMGAMEUniversalRBI mRBI;
    protected static KSMGAMEMorePayControl mMorePayControl;
    protected static KSMGAMEDraggableLogView _logWindowManager;
    protected static KSMGAMEConfigService configService;

    public KSMGAMEGameEntry() {
    }

    public static void init() {
    }

    public static KSMGAMEAppDatabaseMgr Database() {
        return KSMGAMEAppDatabaseMgr.getInstance();
    }

    public static KSMGAMEAdManager KSMGAMEAdManager() {
        if (adManager == null) {
            synchronized (KSMGAMEAdManager.class) {
                adManager = new KSMGAMEAdManager();
            }
        }

        return adManager;
    }

    public static KSMGAMEConfigService KSMGAMEConfigService() {
        if (configService == null) {
            synchronized (KSMGAMEConfigService.class) {
                configService = new KSMGAMEConfigService();
            }
        }

        return configService;
    }

    public static KSMGAMEActivityMgr KSMGAMEActivityMgr() {
        if (mActivityMgr == null) {
            synchronized (KSMGAMEActivityMgr.class) {
                mActivityMgr = new KSMGAMEActivityMgr();
            }
        }

        return mActivityMgr;
    }

    public static KSMGAMEAdapterManager Adapter() {
        if (mAdapter == null) {
            synchronized (KSMGAMEAdapterManager.class) {
                mAdapter = new KSMGAMEAdapterManager();
            }
        }

        return mAdapter;
    }

    public static KSMGAMEHandlerMgr Handler() {
        if (null == mHandler) {
            synchronized (KSMGAMEHandlerMgr.class) {
                mHandler = new KSMGAMEHandlerMgr();
            }
        }

        return mHandler;
    }

    public static KSMGAMEPrivacyDialog2 KSMGAMEPrivacyDialog2() {
        return new KSMGAMEPrivacyDialog2();
    }

    public static KSMGAMEPrivacyDialog KSMGAMEPrivacyDialog() {
        return new KSMGAMEPrivacyDialog();
    }

    public static KSMGAMEWebViewWindow NFShowWebViewWindow() {
        return new KSMGAMEWebViewWindow();
    }

    public static KSMGAMEGABase GameAnalytics() {
        if (null == mGABase) {
            mGABase = Adapter().getGABase("ksm_game_analytics");
        }

        return mGABase;
    }

    public static KSMGAMEFBBase KSMGAMEFBBase() {
        if (null == mFBBase) {
            mFBBase = Adapter().getFBBase("ksm_firebase");
        }

        // Fall back to the Huawei channel when Firebase is not available
        if (null == mFBBase) {
            mFBBase = Adapter().getFBBase("ksm_huawei_core");
        }

        return mFBBase;
    }

    public static KSMGAMEUserMgr KSMGAMEUserMgr() {
        if (null == mUserMgr) {
            mUserMgr = new KSMGAMEUserMgr();
        }

        return mUserMgr;
    }

    public static KSMGAMEEventMgr Event() {
        if (null == mEventMgr) {
            mEventMgr = new KSMGAMEEventMgr();
        }

        return mEventMgr;
    }

    public static KSMGAMEUniversalRBI RBI() {
        if (null == mRBI) {
            synchronized (KSMGAMEUniversalRBI.class) {
                mRBI = new KSMGAMEUniversalRBI();
            }
        }

        return mRBI;
    }

    public static KSMGAMEPermissionMgr Permission() {
        if (null == mPermissionMgr) {
            synchronized (KSMGAMEPermissionMgr.class) {
                mPermissionMgr = new KSMGAMEPermissionMgr();
            }
        }

        return mPermissionMgr;
    }

    public static KSMGAMEShareBase Share() {
        if (null == mShareBase) {
            synchronized (KSMGAMEShareBase.class) {
                mShareBase = new KSMGAMEShareBase();
            }
        }

        return mShareBase;
    }

    public static KSMGAMEMorePayControl KSMGAMEMorePayControl() {
        if (null == mMorePayControl) {
            synchronized (KSMGAMEMorePayControl.class) {
                mMorePayControl = new KSMGAMEMorePayControl();
            }
        }
        return mMorePayControl;
    }

    public static KSMGAMEDraggableLogView LogWindowManager() {
        return _logWindowManager;
    }

    public static void SetLogWindowManager(KSMGAMEDraggableLogView window) {
        _logWindowManager = window;
    }

    public static void showLogWindowManager(String svcLabel, String msg) {
        if (_logWindowManager != null) {
            KSMGAMEGameEntry.LogWindowManager().logMessage(svcLabel, msg);
        }
    }

    public static void ShowTermsPrivacyDialog(KSMGAMECallBackObj callBack) {
        boolean termsAccepted = KSMGAMESetting.GetBool("KSMGAMETermsPrivacyDialog");
        if (!termsAccepted) {
            new KSMGAMETermsPrivacyDialog().showPrivacy(callBack);
        } else {
            if (null != callBack) {
                callBack.onCallBack(null);
            }
        }
    }


    public static void onDestroy() {
        mActivityMgr = null;
        mAdapter = null;
        mShareBase = null;
        mHandler = null;
        mGABase = null;
        mEventMgr = null;
        mPermissionMgr = null;
        _logWindowManager = null;
    }
}
