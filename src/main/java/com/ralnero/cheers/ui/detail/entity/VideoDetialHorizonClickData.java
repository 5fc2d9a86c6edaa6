package com.ralnero.cheers.ui.detail.entity;

/**
 * Posted when a related video is chosen on the detail page; the page then shows that video.
 */
public class VideoDetialHorizonClickData {
    private String videoId;

    public VideoDetialHorizonClickData(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
