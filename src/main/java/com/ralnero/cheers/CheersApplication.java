/*
 * Keeps an application-wide list of activities so they can all be closed together, and on creation
 * sets up the shared image loader and starts CheersService. onCreate assigns the static instance
 * first, because the image loader configuration is built from it. exitApp reaches only activities
 * that were passed to addActivity. It finishes each one that is still running, empties the list,
 * stops the service and sends the exit broadcast.
 */
package com.ralnero.cheers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.util.config.CachePaths;
import com.ralnero.cheers.service.CheersService;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class CheersApplication extends Application {

    /**
     * Activities in the order they were registered; exitApp walks this list and then clears it.
     */
    private List<Activity> activities = new LinkedList<Activity>();
    /**
     * Static handle to this application, assigned in onCreate and null before that.
     */
    public static Context instance;

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exitApp() {
        for (Activity activity : activities) {
            // Skips null entries and activities that are already finishing, so finish is not
            // called on them a second time.
            if (null != activity && !activity.isFinishing()) {
                LogUtils.debug(this.getClass().getSimpleName(), "activity is "+activity.getLocalClassName());
                activity.finish();
            }
        }
        // Dropping the references keeps finished activities from being held by this list.
        activities.clear();
        stopCheersService();
        sendBroadcast(new Intent("com.ralnero.cheers.EXIT_ACTION"));
    }

    private void stopCheersService() {
        stopService(new Intent(this, CheersService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug(this.getClass().getSimpleName(), "onCreate");
        instance = this;
        File cacheDir = new File(CachePaths.cacheDir);
        DiskCache diskCache;
        try {
            // LRU disk cache capped at 52428800 bytes (50 MiB) and 100 files, with MD5-hashed file
            // names; if it cannot be opened, an unlimited cache on the same directory is used
            // instead.
            diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 52428800, 100);
        } catch (IOException e) {
            diskCache = new UnlimitedDiskCache(cacheDir);
        }
        // The memory cache holds weak references with a 4194304-byte (4 MiB) limit; the disk size,
        // file count and naming settings repeat those given to the LRU cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(instance).
                memoryCache(new WeakMemoryCache()).
                memoryCacheSize(4194304).
                diskCacheSize(52428800).
                diskCacheFileNameGenerator(new Md5FileNameGenerator()).
                diskCacheFileCount(100).
                diskCache(diskCache).
                writeDebugLogs().
                build();
        ImageLoader.getInstance().init(config);
        startService(new Intent(this, CheersService.class));
    }
}
