/*
 * Holds one publisher's fan count, id, name and head-image value, each set and read through plain
 * accessors with no checks.
 */
package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

public class PublishUser implements Serializable{
    private int fanCount;
    /**
     * The id is a String, unlike the int ids in CommentResult's entries, so it must be compared
     * with equals.
     */
    private String id;
    private String name;
    private String thumbHeadImg;

    public int getFanCount() {
        return fanCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbHeadImg() {
        return thumbHeadImg;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbHeadImg(String thumbHeadImg) {
        this.thumbHeadImg = thumbHeadImg;
    }
}
