package com.cheers.okhttplibrary.core.net.download.model;

import java.io.Serializable;

/**
 * What the cache screen shows for a downloaded video; kept as the task's Progress.extra.
 */
public class CacheVideoInfo implements Serializable {
    public String videoId;
    public String title;
    public String coverUrl;
    public String detail;
    public String time;
    public String category;
}
