/*
 * Gathers device facts for the game: country code, RAM, a low-end flag, screen size and density
 * with dp/px conversion, device identifiers, and vibration behind a permission check. The country
 * code, identifiers, DisplayMetrics and screen width and height are kept in static fields after
 * the first lookup and never refreshed. getUUID creates and persists an app-level UUID, which the
 * other identifier methods use as a fallback or copy.
 */
package com.galrelix.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;

import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

/**
 * @ClassName: KSMGAMEDeviceUtil
 */
public class KSMGAMEDeviceUtil {

    /**
     * Stays null, and is recomputed on each call, only while both sources return null.
     */
    private static String _CurCountryCode;

    public static String m_deviceId = "";
    public static String m_uuid = "";
    public static String m_androidId = "";
    public static String m_ddeviceIdJni = ""; //给jni 使用的 deviceId
    private static DisplayMetrics mDm;//DM
    public static final int READ_PHONE_STATE = 1000; //动态权限申请的权限返回码

    /**
     * 0 means not yet measured. Once set, these are returned without re-measuring.
     */
    static int widthPixels;
    static int heightPixels;

    /**
     * A null or empty MIUI region falls back to the locale's country. That country may be an empty
     * string, which is then cached.
     */
    public static String GetCurCountryCode() {
        if (_CurCountryCode != null) {
            return _CurCountryCode;
        }
        _CurCountryCode = GetRegionCodeEx();
        if (KSMGAMEString.IsNullOrEmpty(_CurCountryCode)) {
            _CurCountryCode = getLocale();
        }
        KSMGAMEDebug.LogD("ksm_common", " _CurCountryCode",_CurCountryCode);
        return _CurCountryCode;
    }

    /**
     * 获取MIUI地区码
     */
    public static String GetRegionCodeEx(){
        return GetSystemProperty("ro.miui.region");
    }

    /**
     * Calls the non-public android.os.SystemProperties.get through reflection. Any failure is
     * logged and yields null.
     */
    private static String GetSystemProperty( String propertyName){
        String propertyValue = null;
        try{
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method methodGet = systemProperties.getMethod("get", String.class);
            propertyValue = (String)methodGet.invoke(null, propertyName);
        }catch (Exception e){
            KSMGAMEDebug.LogE("ksm_common",e.getLocalizedMessage());
        }
        return propertyValue;
    }

    public static long GetTotalMem(Context ctx) {
        ActivityManager actManager = (ActivityManager) ctx.getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        long totalMemory = memInfo.totalMem;
        // Long arithmetic converts bytes to MiB, so 4294967296 becomes 4096.
        return totalMemory / (1024 * 1024L);
    }

    /**
     * A stored true returns at once. While the stored value is false, every call reruns
     * judgeDeviceLevel on the KSMGAMEActivityMgr activity rather than the context argument, and
     * reports the level, such as Level_2. Only a LOW result is persisted.
     */
    public static boolean IsLowEndDevice(Context context) {
        boolean isLowEndDevice = KSMGAMESetting.GetBool("isLowMemoryDevice");
        if(isLowEndDevice == false) {
            Activity activity = KSMGAMEGameEntry.KSMGAMEActivityMgr().getActivity();
            int level = KSMGAMEDeviceThemis.judgeDeviceLevel(activity);
            if(level == KSMGAMEDeviceThemis.DEVICE_LEVEL_LOW) {
                isLowEndDevice = true;
                KSMGAMESetting.SetBool("isLowMemoryDevice",true);
            }

            if(KSMGAMEGameEntry.KSMGAMEFBBase() != null){
                KSMGAMEGameEntry.KSMGAMEFBBase().setUserProperty("DeviceLevel","Level_" + level);
            }

        }
        return isLowEndDevice;
    }

    public static float density(Context context) {
        // 获取当前屏幕
        DisplayMetrics dm =getDisplayMetrics(context);
        return dm.density;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = density(context);
        // Adding 0.5 before the cast rounds positive values half up: 10 dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp*density(context));
    }

    @SuppressLint("HardwareIds")
    @Deprecated
    public static String getAndroidId(Context context) {
        try {
            if (TextUtils.isEmpty(m_androidId)) {
                m_androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(m_androidId)) {
                    // m_uuid is empty until getUUID has run. An empty result leaves the cache
                    // empty, so the next call looks it up again.
                    m_androidId = m_uuid;
                }
            }
            return m_androidId;
        } catch (Exception e) {
            KSMGAMEDebug.LogE(e.getMessage());
            return "";
        }
    }

    @Deprecated
    public static String getDeviceId(Context context) {
        String id = "";
        // Both the target SDK and the running OS must be above API 28 to use the
        // ANDROID_ID-derived id.
        if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            id = getUniqueID(context);
        } else {
            id = getUUID(context);
        }
        return id;
    }

    /**
     * Tries the cached m_androidId, then ANDROID_ID, then the advertising id, then the app UUID.
     * Only a non-empty ANDROID_ID is cached here.
     */
    public static String getDeviceUniqueID(Context context) {
        if (!m_androidId.isEmpty()) {
            return m_androidId;
        }
        String uniqueId = "";
        try {
            uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = KSMGAMEAppInfoUtil.GetAdvertisingId();
            } else {
                m_androidId = uniqueId;
            }
            if (uniqueId.isEmpty()) {
                uniqueId = getUUID(context);
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common",e.getLocalizedMessage());
        }
        return uniqueId;
    }

    private static String getLocale() {
        Locale defaultLoc;
        try {
            Configuration configuration = Resources.getSystem().getConfiguration();
            defaultLoc = ConfigurationCompat.getLocales(configuration).get(0);
        } catch (Exception ex) {
            KSMGAMEDebug.LogE("ksm_common",">>NFLocation getlocal err " + ex.getMessage());
            defaultLoc = Locale.getDefault();
        }
        if (defaultLoc != null) {
            // getCountry may be empty for a language-only locale.
            return defaultLoc.getCountry();
        } else {
            return null;
        }
    }

    /**
     * DisplayMetrics 单例
     */
    public static DisplayMetrics getDisplayMetrics(Context context){
        // The first context's metrics are kept and returned for every later call, whatever context
        // is passed.
        if(mDm == null ){
            mDm = context.getResources().getDisplayMetrics();
        }
        return mDm;
    }

    /**
     * 像素转DP
     */
    @Deprecated
    public static int getScreenDP(Context context, int px){
        // 获取当前屏幕
        if(context != null){
            DisplayMetrics dm =getDisplayMetrics(context);
            return (int) (px / dm.density + 0.5f);
        }
        return px;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return heightPixels;
        }
        // Height comes from getRealMetrics, while getScreenWidth uses getDisplayMetrics, so the
        // two may be measured differently. A null activity gets the cached value, which is 0 if
        // never measured.
        if (heightPixels == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            display.getRealMetrics(dm);
            heightPixels = dm.heightPixels;
        }
        return heightPixels;
    }


    /**
     * get screen rotation
     */
    public static int getScreenRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getRotation();
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return widthPixels;
        }
        if (widthPixels == 0) {
            DisplayMetrics dm = getDisplayMetrics(context);
            widthPixels = dm.widthPixels;
        }
        return widthPixels;
    }

    @Deprecated
    public static String getUUID(Context context) {
        // Checks memory first, then SharedPreferences file data under key m_uuid, then creates a
        // random UUID and writes it back. A null context returns "" and caches nothing.
        if (!TextUtils.isEmpty(m_uuid)) {
            return m_uuid;
        }
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        m_uuid = preferences.getString("m_uuid", "");

        // 如果m_uuid为空，就随机生成一个UUID，并存入到preference file data中
        if (m_uuid.isEmpty()) {
            UUID uuid = UUID.randomUUID();
            m_uuid = uuid.toString();
            SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            editor.putString("m_uuid", m_uuid);
            editor.apply();
        }

        return m_uuid;
    }

    /**
     * 获取设备唯一id
     */
    @Deprecated
    @SuppressLint("HardwareIds")
    private static String getUniqueID(Context context)
    {
        String uniqueId = null;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // ANDROID_ID is used unless it is empty or equals one fixed value that is rejected.
        if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId))
        {
            try
            {
                // A name-based UUID from the UTF-8 bytes, so the same ANDROID_ID always gives the
                // same string.
                uniqueId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(uniqueId))
        {
            uniqueId = getUUID(context);
        }

        if (TextUtils.isEmpty(uniqueId))
        {
            // This random value is not stored, so it can differ on each call.
            uniqueId = UUID.randomUUID().toString();
        }
        return uniqueId;
    }

    /**
     * 判断APP是否有权限使用手机震动
     *
     * @return true为有，false为没有
     */
    public static boolean isVibrate(Context context) {
        boolean canVibrate = false;

        // Without the VIBRATE permission the context is cast to Activity, so it must be one. A
        // request is sent unless the activity is finishing, and the call still returns false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!((Activity) context).isFinishing()) {

                KSMGAMEGameEntry.Permission().needPermission(Manifest.permission.VIBRATE, null);
            }
        } else {//有权限
            canVibrate = true;
        }
        return canVibrate;
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = density(context);
        return (int) (pxValue / scale + 0.5f);
    }

    public static  int pxToDp(Context context,float pxVal)
    {
        float scale = density(context);
        // Truncates rather than rounds: 35 px at density 2.75 is 12.73, which gives 12, where
        // px2dip gives 13.
        return (int)(pxVal/scale);
    }

    /**
     * 设置设备信息
     */
    @Deprecated
    public static void setDeviceInfo(Context context)
    {
        //优先使用的ID为App级别的UUID
        getUUID(context);

        //m_deviceId为自定义获取的设备ID
        if(m_deviceId == null || m_deviceId.isEmpty()) {
            m_deviceId = m_uuid;
        }

        // Any m_deviceId set earlier is kept, and m_uuid fills it only when it is null or empty.
        m_ddeviceIdJni = m_deviceId;
    }

    /**
     * 震动的方法,在java方法内执行震动
     */
    public static void vibrator(Context context, final long milliseconds) {
        // Without permission nothing vibrates. The first call may start the permission request
        // instead.
        if (!isVibrate(context)) return;
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.cancel();
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common",e);
        }
    }
}
