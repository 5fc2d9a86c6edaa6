/*
 * Holds one header entry as read from the server: id, title, cover picture, video address and tag
 * labels. There are no setters, so nothing in this class changes it after it is built.
 */
package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A recommended entry of the limited-time-buy header (one page of its carousel).
 */
public class CommendList implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String videoUrl;
    private List<String> tags;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getTags() {
        return tags;
    }
}
