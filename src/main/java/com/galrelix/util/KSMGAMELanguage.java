/*
 * Locale lookups: country and language come from the first locale of the system Resources
 * configuration, falling back to Locale.getDefault on any exception. GetLanguage(int) resolves a
 * string resource through the context stored by setAppLanguage and returns "" until that call has
 * been made.
 */
package com.galrelix.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.Locale;

/**
 * \~chinese
 * 国家代码和语言代码说明  通用
 * \~english
 * 语言获取
 */
public class KSMGAMELanguage {

    private static Context mContext = null;

    public static String GetLanguage(int key) {

        return mContext != null ? mContext.getString(key) : "";
    }

    public static String getCountry() {
        Locale locale = getLocale();
        return locale == null ? "" : locale.getDisplayCountry();
    }

    public static String getCountryCode() {
        Locale locale = getLocale();
        return locale == null ? "" : locale.getCountry();
    }

    public static String getLanguage() {
        Locale locale = getLocale();
        return locale == null ? "" : locale.getLanguage();
    }

    private static Locale getLocale() {
        Locale locale = null;
        try {
            // Reads the system configuration; getSystemLocale uses Locale.getDefault instead,
            // which may differ.
            locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } catch (Exception e) {
            locale = Locale.getDefault();
            KSMGAMEDebug.LogE(">>Location getlocal err " + e.getMessage());
        }
        return locale;
    }

    public static Locale getSystemLocale() {
        return Locale.getDefault();
    }

    public static void setAppLanguage(Context context) {
        mContext = context;
    }
}
