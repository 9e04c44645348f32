/*
 * Reports CPU facts for the running Android device, taking some from android.os.Build and the rest
 * from Linux kernel files under /proc and /sys. The frequency and core-count readers swallow every
 * error and return a default instead. The 64-bit check tries the Build ABI string first, then
 * scans /proc/cpuinfo through the shared field reader.
 */
package com.up.ads.tool.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuUtils {

    /**
     * Returns the text after the colon on the first /proc/cpuinfo line whose whole text matches
     * the given key regex, or null if no line matches; for example, "Processor : AArch64 rev 4"
     * yields "AArch64 rev 4". The reader is closed even when reading throws.
     */
    private static String readCpuInfoField(String pattern) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
        Pattern pat = Pattern.compile(pattern + "\\s*:\\s*(.*)");
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = pat.matcher(line);
                if (matcher.matches()) return matcher.group(1);
            }
        } finally {
            reader.close();
        }
        return null;
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static long getCpuMaxFreq() {
        // Stays 0 when the file is missing, empty or not a number; the value is returned exactly
        // as the file gives it.
        long v = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            if (line != null) v = Long.parseLong(line);
            reader.close();
        } catch (Throwable ignore) {
        }
        return v;
    }

    public static long getCpuMinFreq() {
        long v = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));
            String line = reader.readLine();
            if (line != null) v = Long.parseLong(line);
            reader.close();
        } catch (Throwable ignore) {
        }
        return v;
    }

    public static int getNumCpuCores() {
        // Stays 1 when the directory can't be listed, because a null result from listFiles makes
        // files.length throw.
        int cores = 1;
        try {
            File fDir = new File("/sys/devices/system/cpu/");
            File[] files = fDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Only names like cpu0 or cpu7 count, so entries such as cpufreq or cpuidle
                    // are skipped.
                    return Pattern.matches("cpu[0-9]+", file.getName());
                }
            });
            cores = files.length;
        } catch (Throwable ignore) {
        }
        return cores;
    }

    public static boolean isCpu64() {
        if (Build.CPU_ABI != null) {
            if (Build.CPU_ABI.toLowerCase().contains("arm64")) {
                return true;
            }
        }

        try {
            // A failure while reading this field means the method returns false.
            String cpuInfo = readCpuInfoField("Processor");
            if (cpuInfo != null) {
                if (cpuInfo.toLowerCase().contains("aarch64")) {
                    return true;
                }
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    public static String getCpuHardware() {
        return Build.HARDWARE;
    }
}
