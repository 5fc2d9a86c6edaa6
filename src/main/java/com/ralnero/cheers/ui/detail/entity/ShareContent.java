package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

/**
 * What is shared for a video: text, link and cover picture.
 */
public class ShareContent implements Serializable {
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
}
