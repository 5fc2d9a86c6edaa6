/*
 * Flat serializable holder of nine values with a getter and setter each and no logic, so every
 * field is null or 0 until its setter runs.
 */
package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

public class Products implements Serializable{
    private String cover;
    private int liveId;
    /**
     * liveType is a String while type is an int; they are independent fields and neither is
     * checked against the other.
     */
    private String liveType;
    private String playBackUrl;
    private String shareCover;
    /**
     * Kept as an int rather than a boolean, so callers decide which numbers count as showing the
     * button; this class does not restrict it.
     */
    private int showShareButton;
    /**
     * subLiveId and liveId are separate ints, both 0 by default, and nothing here ties one to the
     * other.
     */
    private int subLiveId;
    private String title;
    private int type;

    public String getCover() {
        return cover;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getPlayBackUrl() {
        return playBackUrl;
    }

    public String getShareCover() {
        return shareCover;
    }

    public int getShowShareButton() {
        return showShareButton;
    }

    public int getSubLiveId() {
        return subLiveId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setPlayBackUrl(String playBackUrl) {
        this.playBackUrl = playBackUrl;
    }

    public void setShareCover(String shareCover) {
        this.shareCover = shareCover;
    }

    public void setShowShareButton(int showShareButton) {
        this.showShareButton = showShareButton;
    }

    public void setSubLiveId(int subLiveId) {
        this.subLiveId = subLiveId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
