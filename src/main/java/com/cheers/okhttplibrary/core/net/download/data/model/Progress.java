package com.cheers.okhttplibrary.core.net.download.data.model;

import java.io.Serializable;

/**
 * State of one download task, as stored by
 * {@link com.cheers.okhttplibrary.core.net.download.data.db.DownloadManager}.
 */
public class Progress implements Serializable {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String taskId;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public String title;
    public String videoId;
    /**
     * Fraction done, 0..1.
     */
    public float fraction;
    /**
     * Bytes in all; -1 while unknown.
     */
    public long totalSize = -1;
    public long currentSize;
    /**
     * Bytes per second while loading.
     */
    public transient long speed;
    public int status = NONE;
    /**
     * A {@link com.cheers.okhttplibrary.core.net.download.model.DownloadTag}.
     */
    public Object tag;
    /**
     * A {@link com.cheers.okhttplibrary.core.net.download.model.CacheVideoInfo}, or null.
     */
    public Object extra;
    public transient Throwable exception;
    public long date;
}
