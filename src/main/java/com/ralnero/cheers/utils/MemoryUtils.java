/*
 * Measures free space on external storage and checks it against a 100 MB threshold.
 */
package com.ralnero.cheers.utils;

import android.os.Environment;
import android.os.StatFs;

public class MemoryUtils {

    /**
     * 是否有100M空间
     */
    public static boolean checkFreeSpace() {

        long sdFreeSpace = getSDFreeSpace();
        // 100 * 1024 * 1024 = 104857600 bytes, which fits in an int. The check is strict, so
        // exactly that much free space gives false.
        return sdFreeSpace > 100 * 1024 * 1024;
    }

    /**
     * 返回SD卡上剩余空间
     */
    public static long getSDFreeSpace() {
		// 取得SD卡文件路径
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		// 获取单个数据块的大小
		long blockSize = stat.getBlockSizeLong();
		// 空闲的数据块的数量
		long availableBlocks = stat.getAvailableBlocksLong();
		// 返回SD卡空闲大小
		return availableBlocks * blockSize;
	}
}
