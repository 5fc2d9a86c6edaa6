package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

/**
 * A video related to the one shown on the detail page.
 */
public class RelatedVideos implements Serializable {
    private String id;
    private String title;
    private String cover;
    /**
     * Play length as shown, e.g. "03:25".
     */
    private String duration;
    private String categoryName;
    private int viewCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getDuration() {
        return duration;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getViewCount() {
        return viewCount;
    }
}
