package com.ralnero.cheers.util;

import java.io.File;
import java.util.Locale;

/**
 * Sizes of folders on disk, for the settings screen.
 */
public class SizeUtils {

    /**
     * The total size of the files under path, as "0B", "12.3KB", "4.5MB" or "1.2GB".
     */
    public static String getFormattedSize(String path) {
        long size = sizeOf(new File(path));
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.1fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.1fMB", size / (1024f * 1024));
        }
        return String.format(Locale.ENGLISH, "%.1fGB", size / (1024f * 1024 * 1024));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
