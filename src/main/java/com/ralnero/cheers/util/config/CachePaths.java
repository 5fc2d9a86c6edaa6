package com.ralnero.cheers.util.config;

import android.content.Context;

import com.ralnero.cheers.CheersApplication;
import com.ralnero.cheers.global.AppAplication;

import java.io.File;

/**
 * Folders of the older version, inside the app's own storage: the image cache and the folder the
 * download service saves videos in ({@link #DOWNLOAD_DIR}, also {@code instance.videoDir} with a
 * trailing separator).
 */
public class CachePaths {

    public static final String cacheDir;
    public static final String DOWNLOAD_DIR;
    public static final CachePaths instance;

    static {
        Context context = CheersApplication.instance != null ? CheersApplication.instance : AppAplication.getContext();
        cacheDir = new File(context.getCacheDir(), "images").getPath();
        DOWNLOAD_DIR = new File(context.getFilesDir(), "download").getPath();
        instance = new CachePaths();
    }

    /**
     * The download folder, ending with a separator so that a file name can be appended.
     */
    public final String videoDir = DOWNLOAD_DIR + File.separator;
}
