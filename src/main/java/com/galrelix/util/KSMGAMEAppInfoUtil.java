/*
 * Collects facts about the running app and device, mostly read from the Application object that
 * KSMGAMEGameEntry.KSMGAMEActivityMgr() supplies. Application info with meta-data, package info,
 * version data, channel id and a generated user id are each loaded on first use and kept in static
 * fields, so later calls skip the package manager. setMyApplicationInfo fills mAppInfo, mFlags,
 * mChannelId and mPackageName together, and the getters for channel and package name start it
 * lazily, while isApkInDebug and isCheckChannel read those fields without loading them. The
 * advertising id is fetched on a background thread and persisted through KSMGAMESetting.
 */
package com.galrelix.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.galrelix.cinterface.KSMGAMECallBackStr;
import com.galrelix.constant.KSMGAMEChannel;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class KSMGAMEAppInfoUtil {
    private static String advertisingId;
    /**
     * Fetch state for the advertising id: 0 not started, 1 running, 2 fetched, 3 failed. Only
     * state 0 starts a fetch, so after a failure no retry happens for the rest of the process.
     */
    private static int mAdvertisingIdState;
    private static ApplicationInfo mAppInfo;
    /**
     * Stays empty until setMyApplicationInfo reads the UMENG_CHANNEL meta-data or SetChannelId
     * sets it; a value set before the first load is overwritten by that load.
     */
    private static String mChannelId = "";
    /**
     * Copy of ApplicationInfo.flags, zero until setMyApplicationInfo succeeds.
     */
    private static int mFlags;
    private static PackageInfo mPackageInfo;
    public static String mPackageName;
    private static String mDataTowerId;// datatower id
    private static int versionCode;
    /**
     * The value "1" doubles as the not-yet-loaded marker checked by getVersionName.
     */
    private static String versionName = "1";

    public static boolean CheckPreinstallMiApp() {
        boolean isPreinstalled = false;
        try {
            Object[] args = new Object[1];
            args[0] = getPackageName();
            // Calls a static isPreinstalledPackage(String) on a system class found by reflection;
            // where that class or method is absent the lookup throws and the result stays false.
            isPreinstalled = ((Boolean) Class.forName("miui.os.MiuiInit").getMethod("isPreinstalledPackage",
                    new Class[]{String.class}).invoke(null, args)).booleanValue();
        } catch (Exception e) {
            KSMGAMEDebug.LogE("OnlinePreInstall", "Not Applicable System");
        }
        return isPreinstalled;
    }

    public static boolean CheckPrivacyPolicy() {
        // True only when the channel id equals the TCL_MAX value exactly; the first call triggers
        // the lazy load of the channel.
        return GetChannelId().equals(KSMGAMEChannel.TCL_MAX.value());
    }

    public static String GetAdvertisingId() {
        return GetAdvertisingId(null);
    }

    /**
     * Returns at once with whatever is cached. If KSMGAMESetting holds an id, the callback runs
     * synchronously on the caller's thread; otherwise the empty or null value just read is
     * returned unless the background fetch has already finished, and the callback later runs on
     * that background thread. A caller arriving while the state is 1 or 3 gets no callback at all.
     */
    public static String GetAdvertisingId(final KSMGAMECallBackStr callBackStr) {
        advertisingId = KSMGAMESetting.GetString("AdvertisingId", "");
        if (!KSMGAMEString.IsNullOrEmpty(advertisingId)) {
            KSMGAMEDebug.LogD("ksm_common", "gaid 2>>>>>> =", advertisingId);
            if (callBackStr != null) {
                callBackStr.onCallBack(advertisingId);
            }
        } else if (mAdvertisingIdState == 0) {
            mAdvertisingIdState = 1;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Google Play services is reached by reflection, so builds without it fall
                        // into the catch and mark the state as failed.
                        Class<?> classAdvertisingIdClient = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                        Object[] args = new Object[1];
                        args[0] = KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication();
                        Object advertisingIdInfo = classAdvertisingIdClient.getMethod("getAdvertisingIdInfo",
                                new Class[]{Context.class}).invoke(null, args);
                        advertisingId = (String) Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info").getMethod("getId").invoke(advertisingIdInfo);
                        mAdvertisingIdState = 2;
                        // Persisting the id makes later calls, even in a new process, take the
                        // synchronous branch above.
                        KSMGAMESetting.SetString("AdvertisingId", advertisingId);
                        KSMGAMEDebug.LogD("ksm_common", "gaid 1>>>>>> =", advertisingId);
                        if (callBackStr != null) {
                            callBackStr.onCallBack(advertisingId);
                        }
                    } catch (Exception e) {
                        KSMGAMEDebug.LogE("ksm_common", e);
                        mAdvertisingIdState = 3;
                        advertisingId = null;
                    }
                }
            }).start();
        }
        return advertisingId;
    }

    public static String GetChannelId() {
        if (mAppInfo == null) {
            setMyApplicationInfo();
        }
        return mChannelId;
    }

    /**
     * All three GetMeta methods force setMyApplicationInfo (which does nothing once loaded) and
     * read the cached meta-data Bundle. A missing key gives the Bundle default (false, 0 or null),
     * while a missing meta-data Bundle or any exception gives the fallback after the catch.
     */
    public static Boolean GetMetaBool(String key) {
        try {
            setMyApplicationInfo();
            if (mAppInfo != null) {
                Bundle metaBundle = mAppInfo.metaData;
                return metaBundle.getBoolean(key);
            }

            KSMGAMEDebug.LogE("getMetaData app null");
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
        }
        return false;
    }

    public static int GetMetaInt(String key) {
        try {
            setMyApplicationInfo();
            if (mAppInfo != null) {
                Bundle metaBundle = mAppInfo.metaData;
                return metaBundle.getInt(key);
            }

            KSMGAMEDebug.LogE("getMetaData app null");
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
        }
        return 0;
    }

    public static String GetMetaStr(String key) {
        try {
            setMyApplicationInfo();
            if (mAppInfo != null) {
                Bundle metaBundle = mAppInfo.metaData;
                return metaBundle.getString(key);
            }

            KSMGAMEDebug.LogE("getMetaData app null");
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
        }
        return "";
    }

    public static boolean GetResBool(int resId) {
        try {
            return KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication()
                    .getApplicationContext().getResources().getBoolean(resId);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
            return false;
        }
    }

    public static int GetResId(String resourcesName) {
        return GetResId(resourcesName, "drawable");
    }

    /**
     * Looks up a resource by name in the application's own package; 0 means not found or no
     * application. The one-argument form searches drawables.
     */
    public static int GetResId(String resourcesName, String defType) {
        Context application = KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication();
        if (application != null) {
            return application.getResources().getIdentifier(resourcesName, defType, application.getPackageName());
        }
        return 0;
    }

    public static int GetResInt(int resId) {
        try {
            return KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication()
                    .getApplicationContext().getResources().getInteger(resId);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
            return 0;
        }
    }

    public static int[] GetResIntArray(int resId) {
        try {
            return KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication()
                    .getApplicationContext().getResources().getIntArray(resId);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
            return null;
        }
    }

    public static String GetResStr(int resId) {
        try {
            return KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication()
                    .getApplicationContext().getResources().getString(resId);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
            return "";
        }
    }

    /**
     * The input mixes the current time and Math.random, so the id cannot be recomputed; storing it
     * in KSMGAMESetting is what keeps it the same across calls once created.
     */
    public static String GetUUIDDIYUserId() {
        String userId = KSMGAMESetting.GetString("UUIDDIYUserId", "");
        if (KSMGAMEString.IsNullOrEmpty(userId)) {
            StringBuilder builder = new StringBuilder();
            builder.append(Build.BRAND);
            builder.append(System.currentTimeMillis());
            builder.append(Build.MODEL);
            builder.append(Math.random() * 1000000.0D);
            builder.append(getFirstInstallTime());
            userId = KSMGAMEString.getMD5(builder.toString());
            KSMGAMESetting.SetString("UUIDDIYUserId", userId);
        }
        return userId;
    }

    /**
     * A device counts as a pad if its layout size class is LARGE or above, or its diagonal is at
     * least 7 inches, computed from pixel counts and physical dpi. Example: 1080x1920 at 400 dpi
     * on both axes gives 2.7 and 4.8 inches, a diagonal of about 5.51, so only a large layout
     * would make it a pad.
     */
    public static boolean IsPad(Context context) {
        if (context == null) return false;
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        boolean isPad = false;
        boolean isLargeLayout;
        if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            isLargeLayout = true;
        } else {
            isLargeLayout = false;
        }

        Display defDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        defDisplay.getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2.0D);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2.0D);
        double screenInches = Math.sqrt(x + y);
        if (isLargeLayout || screenInches >= 7.0D) {
            isPad = true;
        }
        return isPad;
    }

    public static boolean IsPortrait() {
        Context application = KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication();
        return application != null && application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void SetChannelId(String channel) {
        mChannelId = channel;
    }

    public static String getDataTowerId() {
        return mDataTowerId;
    }

    /**
     * Returns 0 when package info can't be read, for example before an Application is available.
     */
    public static long getFirstInstallTime() {
        PackageInfo pkg = getPackageInfo(KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication());
        if (pkg != null) {
            return pkg.firstInstallTime;
        }
        return 0;
    }

    @Deprecated
    public static String getInstallerChannel(String packageName) {
        Context context = KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication();

        if (context == null || packageName == null || packageName.equals("")) {
            return null;
        }

        try {
            String installer = context.getPackageManager().getInstallerPackageName(packageName);
            if (installer != null) {
                return installer;
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
        }
        return null;
    }

    public static long getLastUpdateTime() {
        PackageInfo pkg = getPackageInfo(KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication());
        if (pkg != null) {
            return pkg.lastUpdateTime;
        }
        return 0;
    }

    /**
     * Unlike GetMetaBool, queries the package manager on every call and ignores the static cache;
     * any failure, including missing meta-data, gives false.
     */
    public static Boolean getMetaData(Activity activity, String key) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getBoolean(key);
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
            return false;
        }
    }

    /**
     * Caches the first successful PackageInfo for the life of the process. A null context throws
     * inside the try and yields null without caching, so a later call can retry.
     */
    private static PackageInfo getPackageInfo(Context context) {
        if (mPackageInfo != null) {
            return mPackageInfo;
        }
        try {
            mPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return mPackageInfo;
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
        }
        return null;
    }

    public static String getPackageName() {
        if (mAppInfo == null) {
            setMyApplicationInfo();
        }
        return mPackageName;
    }

    public static int getVersionCode() {
        // 0 acts as the not-loaded marker, so a real versionCode of 0 reloads on each call, which
        // the cached PackageInfo keeps cheap.
        if (versionCode == 0) {
            setVersionCode();
        }
        return versionCode;
    }

    public static String getVersionName() {
        // A null versionName from the package stops further reloads, while a real name of "1"
        // reloads on every call.
        if (versionName != null && versionName.equals("1")) {
            setVersionCode();
        }
        return versionName;
    }

    public static boolean isApkInDebug() {
        boolean ret = false;
        try {
            // Reads mFlags only, so this stays false until something has triggered
            // setMyApplicationInfo.
            if ((mFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                ret = true;
            }
        } catch (Exception exception) {
        }
        return ret;
    }

    public static boolean isAppRunning(String packageName) {
        Context context = KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication();
        if (context != null) {
            ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                // Checks at most 100 tasks and matches the package of each task's base activity.
                List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(100);
                if (list.size() <= 0) {
                    return false;
                }

                Iterator<ActivityManager.RunningTaskInfo> it = list.iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningTaskInfo info = it.next();
                    if (info.baseActivity.getPackageName().equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isCheckChannel(final String channel) {
        // Reads mChannelId without loading it; before the load only an empty argument matches,
        // since "".endsWith(x) holds only for an empty x.
        return mChannelId.endsWith(channel);
    }

    public static void setDataTowerId(String dataTowerId) {
        mDataTowerId = dataTowerId;
    }

    /**
     * Loads ApplicationInfo once; with a null context the error is logged and the fields stay
     * unset, so a later call can try again.
     */
    private static void setMyApplicationInfo() {
        Context context = KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication();
        if (context == null) {
            KSMGAMEDebug.LogE("ksm_common", new Exception("App Info KSMGAMEUtil context is null"));
        }

        if (mAppInfo == null && context != null) {
            try {
                mAppInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (Exception e) {
                KSMGAMEDebug.LogE("ksm_common", e);
            }

            // mAppInfo must be assigned before GetMetaStr runs: GetMetaStr calls back into this
            // method, which then skips the load instead of recursing. Objects.toString turns a
            // missing UMENG_CHANNEL key (null) into an empty string.
            if (mAppInfo != null) {
                mFlags = mAppInfo.flags;
                mChannelId = Objects.toString(GetMetaStr("UMENG_CHANNEL"), "");
                mPackageName = mAppInfo.packageName;
            }
        }
    }

    /**
     * Called by the version getters when their markers show nothing loaded; leaves the old values
     * in place if package info is unavailable.
     */
    public static void setVersionCode() {
        try {
            Context context = KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication();
            PackageInfo pkg = getPackageInfo(context);
            if (pkg != null) {
                versionCode = pkg.versionCode;
                versionName = pkg.versionName;
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
        }
    }
}
