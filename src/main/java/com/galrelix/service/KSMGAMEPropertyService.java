/*
 * Reads Java properties files from the app's assets as UTF-8 and answers key lookups from them. A
 * lazily created shared instance holds two tables: init loads the general one from "property.tex",
 * and initChannelProperties loads a channel table from a named file. The static
 * getPropertiesToLoadDex re-reads "property.tex" on each call without touching the instance. Each
 * instance getter returns null when its table was never loaded.
 */
package com.galrelix.service;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 属性服务
 *
 */
@Deprecated
public class KSMGAMEPropertyService {
    public Properties properties;
    public Properties m_channelProperties;
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    public static KSMGAMEPropertyService mPropertyInstance;

    public Context context;

    public static KSMGAMEPropertyService getInstance() {
        if (mPropertyInstance == null) {
            mPropertyInstance = new KSMGAMEPropertyService();
        }
        return mPropertyInstance;
    }


    public void init(Context context) {
        this.context = context;
        properties = new Properties();
        // An unreadable file is only printed, leaving properties empty so every getPropertie
        // returns null.
        try (InputStreamReader reader = new InputStreamReader(this.context.getAssets().open("property.tex"), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a fresh table on each call; any failure, including a missing asset, yields null, as
     * does an absent key.
     */
    public static String getPropertiesToLoadDex(String key, Activity activity) {

        Properties properties = new Properties();
        try (InputStreamReader reader = new InputStreamReader(activity.getAssets().open("property.tex"), StandardCharsets.UTF_8)) {
            properties.load(reader);
            String value = properties.getProperty(key);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void initChannelProperties(Context context, final String fileName) {
        // Keeps a context already stored by init; the argument is used only when none is set.
        if (this.context == null) {
            this.context = context;
        }
        m_channelProperties = new Properties();
        try (InputStreamReader reader = new InputStreamReader(this.context.getAssets().open(fileName), StandardCharsets.UTF_8)) {
            m_channelProperties.load(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getChannelPropertie(final String key) {
        try {
            // Before initChannelProperties the table is null; the resulting exception is caught
            // and null returned.
            String value = m_channelProperties.getProperty(key);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getPropertie(String key) {
        try {
            // Before init the table is null; the resulting exception is caught and null returned.
            String value = properties.getProperty(key);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
