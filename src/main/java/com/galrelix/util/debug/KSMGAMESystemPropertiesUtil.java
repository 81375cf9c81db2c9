/*
 * Reads Android system properties by running the getprop binary and returns the first line of its
 * output, or an empty string on failure. DebugLogcat and DebugLogcatAd compare that value with the
 * app's package name or with "ad.debug".
 */
package com.galrelix.util.debug;

import com.galrelix.util.KSMGAMEAppInfoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class KSMGAMESystemPropertiesUtil {
    private static String GETPROP_EXECUTABLE_PATH = "/system/bin/getprop";

    // Cached result: 0 = unchecked, 1 = enabled, 2 = disabled
    private static int isDebugAd = 0;

    // 开启日志开关
    public static boolean DebugLogcat(String key) {
        if (read(key).equals(KSMGAMEAppInfoUtil.getPackageName()))
            return true;
        else return false;
    }

    /**
     * One cached state serves every key: the first call decides, and later calls return that
     * result without reading any property.
     */
    public static boolean DebugLogcatAd(String key) {
        if (isDebugAd == 1) {
            return true;
        } else if (isDebugAd == 2) {
            return false;
        } else {
            if (KSMGAMESystemPropertiesUtil.read(key).equals("ad.debug")) {
                isDebugAd = 1;
                return true;
            } else {
                isDebugAd = 2;
                return false;
            }
        }
    }

    public static String read(String key) {
        Process process = null;
        BufferedReader reader = null;
        String result = "";
        try {
            ProcessBuilder processBuilder = new ProcessBuilder();
            // Errors are merged into standard output, so an error message from getprop would come
            // back as the property's value.
            processBuilder.command(GETPROP_EXECUTABLE_PATH, key).redirectErrorStream( true);
            process = processBuilder.start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is read. An unset property gives empty output, so result stays
            // "".
            String line = reader.readLine();
            if (line != null) {
                result = line;
            }
        } catch (Exception ex) {
            KSMGAMEDebug.LogE("Failed to read System Property " + key + "error:" + ex.getMessage());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }
}
