/*
 * Static typed get and set calls over one private SharedPreferences file whose name comes from the
 * config key "lib_save_file_name". The file is opened on first use, once the application context
 * from KSMGAMEActivityMgr is available, and then cached. Without a context, getters return their
 * defaults (false, 0, 0.f, "" or the given def) and setters do nothing. Writes use apply, so they
 * return before reaching disk. GetDefaultString alone reads the default shared preferences instead
 * of this file.
 */
package com.galrelix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.StringDef;

import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class KSMGAMESetting {
    /**
     * SOURCE retention makes this a lint-time check only; the methods here take plain String keys
     * and are not annotated with it.
     */
    @StringDef(value = {
            SettingConfig.AdBlocking,
            SettingConfig.AdvertisingId,
            SettingConfig.DEVICE_LEVEL,
            SettingConfig.PrivacyAccept,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingConfig {
        public static final String DEVICE_LEVEL = "DEVICE_LEVEL";
        public static final String AdBlocking = "AdBlocking";
        public static final String AdvertisingId = "AdvertisingId";
        public static final String PrivacyAccept = "PrivacyAccept";
    }

    /**
     * Cached preferences, set once and never reset, so a later change to the configured file name
     * is not picked up.
     */
    private static SharedPreferences mRead = null;

    public static boolean GetBool(final String strKey) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs != null ? prefs.getBoolean(strKey, false) : false;
    }

    /**
     * Looks up the context on every call and returns "" when the context is missing or the key is
     * absent.
     */
    public static String GetDefaultString(final String key)
    {
        final Context context = KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication();
        final SharedPreferences prefs = context != null ? PreferenceManager.getDefaultSharedPreferences(context) : null;
        return prefs != null ? prefs.getString(key, "") : "";
    }

    public static float GetFloat(final String strKey) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs != null ? prefs.getFloat(strKey, 0.f) : 0.f;
    }

    public static int GetInt(final String strKey) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs != null ? prefs.getInt(strKey, 0) : 0;
    }

    /**
     * def is returned both when the key is absent and when there is no context.
     */
    public static int GetInt(final String strKey, final int def) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs != null ? prefs.getInt(strKey, def) : def;
    }

    /**
     * Returns a boxed Long, built from the primitive value or the default.
     */
    public static Long GetLong(final String strKey) {

        return GetLong(strKey, 0);
    }

    public static Long GetLong(final String strKey, final long def) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs != null ? prefs.getLong(strKey, def) : def;
    }

    public static String GetString(final String strKey) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs != null ? prefs.getString(strKey, "") : "";
    }

    public static String GetString(final String strKey, final String def) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs != null ? prefs.getString(strKey, def) : def;
    }

    public static void Remove(final String strKey) {
        final SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            prefs.edit().remove(strKey).apply();
        }
    }

    public static void SetBool(final String strKey, final boolean value) {
        final SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(strKey, value);
            editor.apply();
        }
    }

    public static void SetFloat(final String strKey, final float value) {
        final SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(strKey, value);
            editor.apply();
        }
    }

    public static void SetInt(final String strKey, final int value) {
        final SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(strKey, value);
            editor.apply();
        }
    }

    public static void SetLong(final String strKey, final long value) {
        final SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(strKey, value);
            editor.apply();
        }
    }

    /**
     * All entries go into one editor and one apply, so they are committed together; an empty map
     * applies no changes.
     */
    public static void SetMap(Map<String,String> values) {
        final SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String,String> entry : values.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            editor.apply();
        }
    }

    public static void SetString(final String strKey, final String value) {
        final SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString(strKey, value);
            editor.apply();
        }
    }

    /**
     * With no context, it logs an Exception, for its stack trace, on every call and returns mRead,
     * which is null unless an earlier call already opened the file.
     */
    private static SharedPreferences getSharedPreferences() {
        Context context = KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication();
        if (null == context) {
            KSMGAMEDebug.LogE("ksm_common", new Exception("KSMGAMESetting mContext is null"));
        }

        // Opened at most once; later calls return the cached instance even if the context has
        // changed.
        if(mRead == null && null != context) {
            mRead = context.getSharedPreferences(KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_save_file_name"), Context.MODE_PRIVATE);
        }
        return mRead;
    }

}
