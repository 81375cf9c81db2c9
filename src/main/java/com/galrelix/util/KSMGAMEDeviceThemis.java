/*
 * Rates the device as low, mid or high from total RAM and CPU facts read from sysfs and
 * /proc/cpuinfo, and keeps the result through KSMGAMESetting. GetDeviceLevel is the cached entry
 * point. judgeDeviceLevel combines judgeMemory and judgeCPU, and judgeCPU draws on
 * getCPUMaxFreqKHz and getNumberOfCPUCores. Those numeric probes report read or parse failures as
 * -1, and judgeCPU maps such values to DEVICE_LEVEL_LOW.
 */
package com.galrelix.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.galrelix.util.debug.KSMGAMEDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Objects;

/**
 * @ClassName: KSMGAMEDeviceThemis
 */
public class KSMGAMEDeviceThemis {
    /**
     * Levels are ordered ints so they can be compared. judgeCPU also yields 3, and judgeMemory
     * yields 3 and 4, for tiers above DEVICE_LEVEL_HIGH that have no named constant.
     */
    public final static int DEVICE_LEVEL_LOW = 0;
    public final static int DEVICE_LEVEL_MID = 1;
    public final static int DEVICE_LEVEL_HIGH = 2;
    public final static int DEVICE_LEVEL_UNKNOWN = -1;
    public final static int DEVICEINFO_UNKNOWN = -1;

    public static int GetDeviceLevel(Context context) {
        // Probing runs only when the stored DEVICE_LEVEL reads as DEVICE_LEVEL_UNKNOWN. A computed
        // UNKNOWN is stored as such, so the next call probes again.
        int deviceLevel = KSMGAMESetting.GetInt("DEVICE_LEVEL", DEVICE_LEVEL_UNKNOWN);
        if (deviceLevel == DEVICE_LEVEL_UNKNOWN) {
            deviceLevel = judgeDeviceLevel(context);
            KSMGAMESetting.SetInt("DEVICE_LEVEL", deviceLevel);
        }

        return deviceLevel;
    }

    /**
     * Returns the first run of digits from pos up to the end of the line, or -1 if there is none.
     * Any fraction is dropped, so after "cpu MHz" in "cpu MHz : 1804.800" it returns 1804.
     */
    private static int extractValue(byte[] buffer, int pos) {
        while (pos < buffer.length && buffer[pos] != '\n')
            if (Character.isDigit(buffer[pos])) {
                int start = pos;
                while (pos < buffer.length && Character.isDigit(buffer[pos])) {
                    pos++;
                }
                return Integer.parseInt(new String(buffer, start, pos - start, StandardCharsets.UTF_8));
            } else {
                pos++;
            }
        return -1;
    }

    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getCPUMaxFreqKHz() {
        int maxFreq = -1;
        try {
            // getNumberOfCPUCores is re-evaluated on each loop test. When it gives -1 the loop is
            // skipped and the /proc/cpuinfo fallback decides.
            for (int i = 0; i < getNumberOfCPUCores(); i++) {
                String filename =
                        "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;

                        // Trim the first number out of the byte buffer.
                        while (Character.isDigit(buffer[endIndex])) {
                            endIndex++;
                        }
                        // A file that does not start with a digit gives an empty string here. Its
                        // parse failure is swallowed below, so that core is skipped.
                        String str = new String(buffer, 0, endIndex);
                        Integer freqBound = Integer.parseInt(str);

                        if (freqBound > maxFreq) {
                            maxFreq = freqBound;
                        }
                    } catch (NumberFormatException e) {
                        //Ignore this one, file is not number
                    } finally {
                        stream.close();
                    }
                }
            }
            if (maxFreq == -1) {
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                try {
                    int freqBound = parseFileForValue("cpu MHz", stream);
                    freqBound *= 1000;  //MHz -> kHz
                    // A missing key gives -1 from parseFileForValue, which becomes -1000 here;
                    // that is not above -1, so maxFreq stays -1.
                    if (freqBound > maxFreq) maxFreq = freqBound;
                } finally {
                    stream.close();
                }
            }
        } catch (IOException e) {
            maxFreq = -1;
        }
        return maxFreq;
    }

    private static int getCoresFromFileInfo(String fileLocation) {
        InputStream is = null;
        try {
            is = Files.newInputStream(Paths.get(fileLocation));
            BufferedReader buf = new BufferedReader(new InputStreamReader(is));
            String fileContents = buf.readLine();
            buf.close();
            return getCoresFromFileString(fileContents);
        } catch (IOException e) {
            return DEVICEINFO_UNKNOWN;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     * Accepts only a whole-string range starting at 0, so "0-7" gives 8. A null line, "0", "1-4"
     * or "0-3,5-7" gives DEVICEINFO_UNKNOWN.
     */
    private static int getCoresFromFileString(String str) {
        if (str == null || !str.matches("0-[\\d]+$")) {
            return DEVICEINFO_UNKNOWN;
        }
        return Integer.parseInt(str.substring(2)) + 1;
    }

    /**
     * Uses only the last line of /proc/cpuinfo. If it contains Hardware, the text after the first
     * colon and its whitespace is returned; otherwise, or on a read error, Build.HARDWARE is
     * returned.
     */
    public static String getHardWare() {
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr)) {
            String line;
            String lastLine = "";
            while ((line = br.readLine()) != null){
                lastLine = line;
            }
            if (lastLine.contains("Hardware")) {
                return lastLine.split(":\\s+", 2)[1];
            }
        } catch (IOException e) {
           e.printStackTrace();
        }
        return Build.HARDWARE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Tries the possible range, then the present range, then counts the cpuN entries. A null from
     * listFiles turns into a NullPointerException from requireNonNull, which is caught as
     * DEVICEINFO_UNKNOWN.
     */
    public static int getNumberOfCPUCores() {
        int cores;
        try {
            cores = getCoresFromFileInfo("/sys/devices/system/cpu/possible");
            if (cores == DEVICEINFO_UNKNOWN) {
                cores = getCoresFromFileInfo("/sys/devices/system/cpu/present");
            }
            if (cores == DEVICEINFO_UNKNOWN) {
                cores = Objects.requireNonNull(new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER)).length;
            }
        } catch (SecurityException | NullPointerException e) {
            cores = DEVICEINFO_UNKNOWN;
        }
        return cores;
    }

    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem;
    }

    private static int judgeCPU() {
        int level;
        String cpuName = getHardWare();
        KSMGAMEDebug.LogD("ksm_common","KSMGAMEDeviceThemis cpuName ",cpuName);
        // Integer division maps a failed probe (-1 kHz) to 0 MHz, which the check below rates LOW.
        // A core count under 8, including -1, is also LOW.
        int freqMHz = getCPUMaxFreqKHz() / 1000;
        KSMGAMEDebug.LogD("ksm_common","KSMGAMEDeviceThemis freqMHz ", KSMGAMEDebug.LogStr(freqMHz));
        int numCores = getNumberOfCPUCores();
        KSMGAMEDebug.LogD("ksm_common","KSMGAMEDeviceThemis numCores ", KSMGAMEDebug.LogStr(numCores));
        if(freqMHz <= 1600 || numCores < 8)
        {
            return DEVICE_LEVEL_LOW;
        }

        // Example: 8 cores at 2400000 kHz is 2400 MHz, which is above 2000 but not above 2500, so
        // DEVICE_LEVEL_HIGH. Anything above 2500 MHz gives 3.
        if(freqMHz <= 2000)
        {
            level = DEVICE_LEVEL_MID;
        }
        else if(freqMHz <= 2500)
        {
            level = DEVICE_LEVEL_HIGH;
        }
        else
        {
            level = 3;
        }

        return level;
    }

    private static int judgeDM(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

    /**
     * Any LOW input gives LOW. Memory at MID or HIGH with CPU at MID or better gives MID. Memory
     * tier 3 or 4 gives HIGH only when the CPU is above MID. Example: 8192 MB (tier 4) with a 2800
     * MHz octa-core (tier 3) is HIGH, while the same RAM at 1900 MHz is MID.
     */
    public static int judgeDeviceLevel(Context context) {
        int deviceLevel = DEVICE_LEVEL_UNKNOWN;
        int memoryLevel = judgeMemory(context);
        int cpuLevel = judgeCPU();
        if(memoryLevel == DEVICE_LEVEL_LOW || cpuLevel == DEVICE_LEVEL_LOW)
        {
            return DEVICE_LEVEL_LOW;
        }
        if((memoryLevel == DEVICE_LEVEL_MID || memoryLevel == DEVICE_LEVEL_HIGH) && cpuLevel >= DEVICE_LEVEL_MID)
        {
            return DEVICE_LEVEL_MID;
        }
        if(memoryLevel <= DEVICE_LEVEL_HIGH)
        {
            return deviceLevel;
        }
        if(cpuLevel > DEVICE_LEVEL_MID)
        {
            return DEVICE_LEVEL_HIGH;
        }
        return DEVICE_LEVEL_MID;
    }

    private static int judgeMemory(Context context) {
        int deviceLevel = DEVICE_LEVEL_UNKNOWN;
        // Bytes to MiB, then tiered: up to 2048 is LOW, up to 3072 MID, up to 4096 HIGH, up to
        // 6144 tier 3, and above that tier 4.
        long ramSize = getTotalMemory(context) / (1024 * 1024);
        KSMGAMEDebug.LogD("ksm_common","KSMGAMEDeviceThemis ramMB ", KSMGAMEDebug.LogStr(ramSize));
        if (ramSize <= 2048) {
            deviceLevel = DEVICE_LEVEL_LOW;
        } else if (ramSize <= 3072) {
            deviceLevel = DEVICE_LEVEL_MID;
        } else if (ramSize <= 4096) {
            deviceLevel = DEVICE_LEVEL_HIGH;
        } else if(ramSize <= 6144) {
            deviceLevel = 3;
        } else {
            deviceLevel = 4;
        }
        return deviceLevel;
    }

    /**
     * Accepts names made of "cpu" plus digits only, such as cpu0 or cpu12, and rejects cpufreq.
     * The bare name "cpu" also passes, since the digit loop then checks nothing.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Searches only what one read returns, at most 1024 bytes. The key must start a line. Returns
     * -1 on an empty stream, a missing key, or a read or parse failure.
     */
    private static int parseFileForValue(String textToMatch, FileInputStream stream) {
        byte[] buffer = new byte[1024];
        try {
            int length = stream.read(buffer);
            for (int i = 0; i < length; i++) {
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') i++;
                    for (int j = i; j < length; j++) {
                        int textIndex = j - i;
                        if (buffer[j] != textToMatch.charAt(textIndex)) {
                            break;
                        }
                        if (textIndex == textToMatch.length() - 1) {
                            return extractValue(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
        }
        return -1;
    }
}
