/*
 * Static file helpers: clearing WebView data under the app data directory, building storage paths
 * that are created as directories, caching properties files read from assets, and reading assets,
 * raw resources or streams into strings. intProperties fills a static map and GetProperties only
 * reads it, so intProperties must run for a file before GetProperties can return anything for it.
 * On read failure, some methods log and return null and others rethrow as a RuntimeException.
 */
package com.galrelix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.galrelix.util.debug.KSMGAMEDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

public class KSMGAMEFilesUtil {
    /**
     * Maps an asset file name to its loaded Properties; entries are only added, never removed, and
     * access is not locked.
     */
    private static final Map<String, Properties> m_PropertiesMap =
            new HashMap<String, Properties>(){{}};

    /**
     * Clears the WebViewChromiumPrefs shared preferences, then scans the parent of getFilesDir and
     * deletes the contents of each entry whose absolute path, lowercased, contains "webview"; the
     * match is on the full path, not just the entry name.
     */
    public static void ClearWebViewCache(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("WebViewChromiumPrefs", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            return;
        }
        File dataDir = filesDir.getParent() != null ? new File(filesDir.getParent()) : null;
        if  (dataDir != null && dataDir.exists() && dataDir.isDirectory()) {
            File[] files = dataDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    final String fileName = f.getAbsolutePath();
                    if (!TextUtils.isEmpty(fileName) && fileName.toLowerCase().contains("webview")) {
                        deleteFile(f);
                    }
                }
            }
        }
    }

    /**
     * Joins the root of the external files directory with the name; unlike GetFilePath, it creates
     * nothing.
     */
    public static String GetAbsolutePath(Context context, final String strFileName) {
      return context.getExternalFilesDir("").getAbsolutePath() + "/" + strFileName;
    }

    public static String GetFilePath(Context context, final String strFileName) {
        return GetFilePath(context, strFileName, true);
    }

    /**
     * With external storage mounted and isExternal true, strFileName is the type subdirectory of
     * the external files dir; otherwise it is appended to the internal files dir, so "logs"
     * becomes "<filesDir>/logs". requireNonNull turns a null external dir into a
     * NullPointerException.
     */
    public static String GetFilePath(Context context, final String strFileName, boolean isExternal) {
        String path = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && isExternal) {
            path = Objects.requireNonNull(context.getExternalFilesDir(strFileName)).getAbsolutePath();
        } else {
            path =  context.getFilesDir() + File.separator + strFileName;
        }

        // The path is always treated as a directory and created if missing; the mkdirs result is
        // not checked.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Returns null when intProperties never loaded the file or the key is absent.
     */
    public static String GetProperties(final String strFile, final String strKey) {
        if (!m_PropertiesMap.containsKey(strFile)) return null;
        Properties properties = m_PropertiesMap.get(strFile);
        return properties == null ? null : properties.getProperty(strKey);
    }

    /**
     * Recursively deletes regular files only; directories are walked but not deleted, so the
     * emptied directory tree remains.
     */
    private static void deleteFile(File f) {
        if (null != f && f.exists()) {
            if (f.isDirectory()) {
                File[] children = f.listFiles();
                if (null != children) {
                    for (File child : children) {
                        deleteFile(child);
                    }
                }
            } else {
                f.delete();
            }
        }
    }

    /**
     * Any exception while checking, such as a null path, counts as not existing.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Loads each asset name once, reading through a UTF-8 Reader. The entry is stored only after a
     * successful load, so a failure logs and a later call tries again.
     */
    public static void intProperties(Context context, final String strFile) {
        try {
            if (!m_PropertiesMap.containsKey(strFile)) {
                Properties properties = new Properties();
                try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(strFile), StandardCharsets.UTF_8)) {
                    properties.load(reader);
                }
                m_PropertiesMap.put(strFile, properties);
            }
        } catch (IOException e) {
            KSMGAMEDebug.LogE("intProperties " + e.getMessage());
        }
    }

    /**
     * Lines are appended without separators, so "{\n"a":1\n}" yields "{"a":1}". An IOException
     * closes the reader and is rethrown as a RuntimeException; the declared IOException escapes
     * only from that close.
     */
    public  static String readAssetConfigJson(Context context, String strName) throws IOException {
        InputStreamReader inputStreamReader = null;
        StringBuilder receiver = new StringBuilder();
        try {
            inputStreamReader = new InputStreamReader(context.getAssets().open(strName), StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                receiver.append(line);
            }
            inputStreamReader.close();
        } catch (IOException e) {
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            throw new RuntimeException("readAssetConfigJson error:" + e);
        }

        return receiver.toString();
    }
    /**
     * Joins lines like readAssetConfigJson but reads a raw resource id, and its error message
     * reuses the readAssetConfigJson prefix.
     */
    public static String readAssetConfigTxt(Context context, int id) throws IOException {
        InputStreamReader inputStreamReader = null;
        StringBuilder receiver = new StringBuilder();
        try {
            inputStreamReader = new InputStreamReader(context.getResources().openRawResource(id), StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                receiver.append(line);
            }
            inputStreamReader.close();
        } catch (IOException e) {
            inputStreamReader.close();
            throw new RuntimeException("readAssetConfigJson error:" + e);
        }
        return receiver.toString();
    }

    /**
     * Keeps line breaks, unlike the line-based readers, and returns null after logging when the
     * asset cannot be opened or read.
     */
    public static String readStringFromAsset(final Context context, String path){

        String strJson = null;

        final AssetManager am = context.getAssets();

        final InputStream is;

        try {
            is = am.open(path);
            strJson = readStringFromStream(is, "utf-8");
        } catch (IOException e) {
            KSMGAMEDebug.LogE("Files KSMGAMEUtil", e);
        }
        return strJson;
    }

    /**
     * Reads 512-char chunks until read returns -1; code is a charset name such as "utf-8". Closing
     * the reader in finally also closes the given stream.
     */
    public static String readStringFromStream(final InputStream is, final String code) throws IOException {
        Reader reader = null;
        try {
            reader = new InputStreamReader(is, code);
            final StringBuilder result = new StringBuilder();
            final char[] buffer = new char[512];
            int len;
            while ((len = reader.read(buffer)) > 0) {
                result.append(buffer, 0, len);
            }
            return result.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }
}
