/*
 * Returns the size of a file, or of a folder summed over all nested files, in bytes or converted
 * to KB, MB or GB by powers of 1024.
 */
package com.ralnero.cheers.utils;

import java.io.File;

/**
 * 文件或文件夹的大小
 */
public class FileSizeUtil {

    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * @param sizeType 1:B 2:KB 3:MB 4:GB
     * @return 指定单位的大小，文件不存在时为0
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = 0;
        if (filePath != null) {
            File file = new File(filePath);
            // File.length() is 0 for a missing path, so a missing file counts as 0.
            size = file.isDirectory() ? getFilesSize(file) : file.length();
        }
        switch (sizeType) {
            case SIZETYPE_KB:
                // E.g. 1536 bytes gives 1.5 KB.
                return size / 1024d;
            case SIZETYPE_MB:
                return size / 1048576d;
            case SIZETYPE_GB:
                return size / 1073741824d;
            // Type 1 and any unknown type return bytes.
            default:
                return size;
        }
    }

    private static long getFilesSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles gives null when the folder cannot be read, and such a folder counts as 0.
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFilesSize(f) : f.length();
            }
        }
        return size;
    }
}
