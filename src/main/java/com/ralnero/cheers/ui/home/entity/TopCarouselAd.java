package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;

/**
 * One picture of the carousel at the top of the recommend feed. type is "url" (content is a web
 * address), "video" (content is a video id), "game" or "live".
 */
public class TopCarouselAd implements Serializable {
    private String type;
    private String title;
    private String img;
    private String content;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }
}
