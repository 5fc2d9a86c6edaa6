/*
 * Serializable record of one video: title, category, length as text, and cover. It has only
 * getters, so nothing here sets the fields.
 */
package com.ralnero.cheers.view.videolist;

import java.io.Serializable;

/**
 * 播单里的一个视频
 */
public class VideoItemData implements Serializable {

    private String videoTitle;
    private String category;
    private String videoLength;
    private String cover;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getCategory() {
        return category;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public String getCover() {
        return cover;
    }
}
