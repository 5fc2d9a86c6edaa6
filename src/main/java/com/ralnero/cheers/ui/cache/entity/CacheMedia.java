/*
 * Plain data holder for one cached media item: a title, category, detail text, image string and
 * time, each a String stored as given, plus a flag saying whether the item is downloading. Each
 * field has exactly one getter and one setter, and nothing here checks or converts the values.
 */
package com.ralnero.cheers.ui.cache.entity;

public class CacheMedia {
    private boolean isDownloading;//是否正在下载
    private String mediaCat;
    private String mediaDetail;
    private String mediaImgStr;
    private String mediaTime;
    private String mediaTitle;

    public String getMediaCat() {
        return mediaCat;
    }

    public String getMediaDetail() {
        return mediaDetail;
    }

    public String getMediaImgStr() {
        return mediaImgStr;
    }

    public String getMediaTime() {
        return mediaTime;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * This is the only way to change the flag, which stays false until it is called.
     */
    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setMediaCat(String mediaCat) {
        this.mediaCat = mediaCat;
    }

    public void setMediaDetail(String mediaDetail) {
        this.mediaDetail = mediaDetail;
    }

    public void setMediaImgStr(String mediaImgStr) {
        this.mediaImgStr = mediaImgStr;
    }

    public void setMediaTime(String mediaTime) {
        this.mediaTime = mediaTime;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }
}
