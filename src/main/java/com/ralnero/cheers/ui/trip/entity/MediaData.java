/*
 * Plain holder for one published video, filled through its setters and read by the trip fragment.
 * The fragment appends lists of these from its profile and video-page requests to its adapter, and
 * builds a share dialog from the nested share payload. There is no logic here: each getter returns
 * the stored field unchanged, so unset strings and the share payload stay null and the ints stay
 * 0.
 */
package com.ralnero.cheers.ui.trip.entity;

public class MediaData {
    private String cover;//封面URL

    private int inFavoritePlaylist;
    private String title;//标题
    private String videoId;
    /**
     * Length is kept as text; nothing here parses or checks it.
     */
    private String videoLength;
    private String videoUrl;//视频地址
    private int viewCount;//播放观看数量
    /**
     * Never created by this class, so it stays null until set.
     */
    private ShareData shareContent;

    public String getCover() {
        return cover;
    }

    public int getInFavoritePlaylist() {
        return inFavoritePlaylist;
    }

    public ShareData getShareContent() {
        return shareContent;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setInFavoritePlaylist(int inFavoritePlaylist) {
        this.inFavoritePlaylist = inFavoritePlaylist;
    }

    public void setShareContent(ShareData shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Share payload; the fragment passes its description, url and cover, together with the outer
     * title, into the share dialog.
     */
    public static class ShareData {
        private String cover;
        private String description;
        private String url;

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
