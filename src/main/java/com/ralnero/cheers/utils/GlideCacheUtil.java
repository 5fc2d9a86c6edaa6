/*
 * Clears Glide's in-memory image cache through a shared instance.
 */
package com.ralnero.cheers.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Glide的缓存清理
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 清除图片内存缓存，只能在主线程调用
     */
    public void clearImageMemoryCache(Context context) {
        // Off the main thread the call silently does nothing, because Glide's clearMemory needs
        // the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }
}
