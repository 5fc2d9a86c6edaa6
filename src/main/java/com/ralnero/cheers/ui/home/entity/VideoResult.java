/*
 * Models one home-feed row as a single flat type whose type string selects which of the other
 * fields carry data. Fields a row's kind does not use keep their defaults, null or 0, unless the
 * reply sets them. Only type and topCarouselAd have setters, so besides parsed rows, code can
 * relabel a row or build one locally, for example a carousel row holding a list of ads.
 */
package com.ralnero.cheers.ui.home.entity;

import com.ralnero.cheers.ui.detail.entity.PublishUser;
import com.ralnero.cheers.ui.detail.entity.ShareContent;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a home feed. type tells the row kind ("video", "nomalvideo", "game", "topCarouselAd",
 * "banner", "live" ...); the fields that kind needs are filled.
 */
public class VideoResult implements Serializable {
    private String type;
    private String videoId;
    private String title;
    private String cover;
    private String videoUrl;
    /**
     * Address of the H5 page of a "banner" row.
     */
    private String url;
    private String liveId;
    /**
     * 0 answer live, 1 bargain live.
     */
    private int liveType;
    /**
     * fanCount and likeCount are plain ints, so a missing count reads as 0 rather than null.
     */
    private int fanCount;
    private int likeCount;
    private PublishUser publishUser;
    private ShareContent shareContent;
    /**
     * Filled only for rows of the game kind and null otherwise, so a reader must check it before
     * iterating.
     */
    private List<GameResult> gameList;
    private List<TopCarouselAd> topCarouselAd;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoId() {
        return videoId;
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

    public String getUrl() {
        return url;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getFanCount() {
        return fanCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public PublishUser getPublishUser() {
        return publishUser;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public List<GameResult> getGameList() {
        return gameList;
    }

    public List<TopCarouselAd> getTopCarouselAd() {
        return topCarouselAd;
    }

    public void setTopCarouselAd(List<TopCarouselAd> topCarouselAd) {
        this.topCarouselAd = topCarouselAd;
    }
}
