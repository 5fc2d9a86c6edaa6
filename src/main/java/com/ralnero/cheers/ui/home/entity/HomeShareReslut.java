/*
 * Mutable Serializable holder for share details: an int flag, title, description, URL, cover,
 * publish id and video id, all set by the single constructor, plus a collection flag that is set
 * separately.
 */
package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;

public class HomeShareReslut implements Serializable {
    private int flag;
    private String title;
    private String description;
    private String url;
    private String cover;//直播/点播封面
    private String publishId;
    private String videoId;
    /**
     * Not a constructor argument: it is false for every new instance until setCollectionVideo
     * changes it.
     */
    private boolean isCollectionVideo = false;

    /**
     * Arguments are taken in field order; publishId and videoId are both Strings, so swapping them
     * still compiles.
     */
    public HomeShareReslut(int flag, String title, String description, String url, String cover, String publishId, String videoId) {
        this.flag = flag;
        this.title = title;
        this.description = description;
        this.url = url;
        this.cover = cover;
        this.publishId = publishId;
        this.videoId = videoId;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    /**
     * flag is an int with no values defined in this class.
     */
    public int getFlag() {
        return flag;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returned as stored; no URL format is checked.
     */
    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isCollectionVideo() {
        return isCollectionVideo;
    }

    public void setCollectionVideo(boolean collectionVideo) {
        isCollectionVideo = collectionVideo;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
