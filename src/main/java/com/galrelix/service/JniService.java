/*
 * Static bridge that forwards calls to the app's ad objects, the stored activity, stored settings
 * and KSMGAMEPushMessageToUnity. init must run before the activity-based methods, because it
 * stores the activity in a static field that those methods dereference. init also hands the single
 * static instance to setDelegate from the base class. The two instance overrides answer named
 * requests: one copies text to the clipboard, the other reads stored settings.
 */
package com.galrelix.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.galrelix.ad.base.KSMGAMEAdBase;
import com.galrelix.analytics.um.KSMGAMEUMShareBase;
import com.galrelix.base.BaseAppActivity;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.jni.KSMGAMEJniBase;
import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMEBundle;
import com.galrelix.util.KSMGAMEDeviceUtil;
import com.galrelix.util.KSMGAMEScreenUtil;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.Objects;

public class JniService extends KSMGAMEJniBase {
    /**
     * Set only by init. initSdk, hideLogo and the clipboard branch of customMethod dereference it
     * directly, so they throw if called before init.
     */
    private static BaseAppActivity appActivity;
    public static boolean isDebug = false;
    /**
     * Single instance created when the class loads; init registers it as the delegate.
     */
    private final static JniService instance = new JniService();

    public static void buylyCatchException(String s) {
    }

    /**
     * Forwards the payment result string unchanged to KSMGAMEPushMessageToUnity.
     */
    public static void PaymentReturnData(String s) {
        KSMGAMEPushMessageToUnity.PaymentReturnData(s);
    }

    /**
     * True when KSMGAMEScreenUtil reports a notch for the stored activity, false otherwise.
     */
    public static boolean isIphoneX() {
        if (KSMGAMEScreenUtil.hasNotchInScreen(appActivity)) {
            return true;
        }
        return false;
    }

    public static boolean isVisitor() {
        return true;
    }

    /**
     * Uses the ad manager's default ad object; when none is available the check reports false
     * instead of failing.
     */
    public static boolean checkAd(int type, String id) {
        KSMGAMEAdBase adBase = KSMGAMEGameEntry.KSMGAMEAdManager().getAdBase();
        if (adBase != null) {
            return adBase.checkAD(type, id);
        } else {
            return false;
        }
    }

    public static void showAd(int type, String id, int x, int y) {
        // Unlike checkAd, onLoadAd and closeAd, this looks the ad object up by the "ksm_ad" key
        // through Adapter(); if no object comes back, the call does nothing.
        KSMGAMEAdBase adBase = KSMGAMEGameEntry.Adapter().getAdBase("ksm_ad");

        if (adBase != null) {
            adBase.showAd(type, id);
        }
    }

    public static void onLoadAd(int type, String id) {
        KSMGAMEAdBase adBase = KSMGAMEGameEntry.KSMGAMEAdManager().getAdBase();
        if (adBase != null) {
            adBase.onLoadAD(type, id);
        }
    }
    public static void toShare(String title, String content, String url) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void closeAd(int type) {
        KSMGAMEAdBase adBase = KSMGAMEGameEntry.KSMGAMEAdManager().getAdBase();
        if (adBase != null) {
            adBase.closeAd(type);
        }
    }

    public static String getChannel(){
        return KSMGAMEAppInfoUtil.GetChannelId();
    }

    public static String GetDeviceIdAS() {
        return "";
    }

    public static void setUserLevelAndroid(int level) {

    }

    /**
     * The pattern value is passed to KSMGAMEDeviceUtil.vibrator unchanged, together with the
     * stored activity.
     */
    public static void vibrate(int pattern) {
        KSMGAMEDeviceUtil.vibrator(appActivity, pattern);
    }

    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The intent carries no action, only a data URI made of a fixed deep-link prefix with the
        // key appended as is.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // Any exception from startActivity, such as no activity able to handle the URI or a
        // missing activity, becomes a false return.
        try {
            appActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void onLogin(int loginWay) {
        // The login way is forwarded only when a share delegate is registered; otherwise it is
        // dropped.
        if (KSMGAMEUMShareBase.getDelegate() != null) {
            KSMGAMEUMShareBase.getDelegate().onLogin(loginWay);
        }
    }

    public static void pushUserData(String data) {
        // Pushes the login payload string unchanged.
        KSMGAMEPushMessageToUnity.LoginData(data);
    }

    public static void init(BaseAppActivity activity) {
        // Registers the instance as its own delegate, then stores the activity; calling init again
        // replaces the stored activity.
        instance.setDelegate(instance);
        appActivity = activity;
    }

    /**
     * 进入游戏初始化Sdk
     */
    public static void initSdk(int keyIndex) {
        appActivity.initSdk();
    }

    public static void hideLogo() {
        appActivity.hideLogo();
    }

    public static void exitGame(int id){

    }

    @Override
    public void onEventCount(String name, KSMGAMEBundle params) {
    }

    @Override
    public void customMethod(String eventName, String params) {
        // Only "CopyTextToClipboard" is handled, copying params to the clipboard; any other event
        // name is ignored.
        switch (eventName) {
            case "CopyTextToClipboard" -> appActivity.copyTextToClipboard(params);
        }
    }

    @Override
    public String customMethodByString(String initName, String params) {
        // Objects.equals accepts a null initName, which falls through to the empty-string result.
        if (Objects.equals(initName, "AgreeToPrivacy")) {
            // Returns "true" or "false" from the stored KSMGAMETermsPrivacyDialog flag.
            return String.valueOf(KSMGAMESetting.GetBool("KSMGAMETermsPrivacyDialog"));
        } else if (Objects.equals(initName, "GetUserAB")) {
            try {
                String userAB = KSMGAMESetting.GetString(KSMGAMEParamValues.UserAB);
                // A missing or empty stored value falls through to the empty string, and so does
                // any exception, which is logged first.
                if (userAB != null && !userAB.isEmpty()) {
                    return userAB;
                }
            } catch (Exception e) {
                KSMGAMEDebug.LogE("ksm_common", "GetUserAB error: " + e.getMessage());
            }
        }
        return "";
    }
}
