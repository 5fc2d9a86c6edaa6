package com.cheers.okhttplibrary.utils.init;

import android.content.Context;

import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.core.net.download.data.db.DownloadManager;

/**
 * Opens the library's stores: the preferences and the download records.
 */
public class CacheInitializer {

    public static void init(Context context) {
        PrefsCache.init(context);
        DownloadManager.init(context);
    }
}
