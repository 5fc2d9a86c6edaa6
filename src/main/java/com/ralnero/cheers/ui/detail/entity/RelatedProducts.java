package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

/**
 * A product related to a video, opened in the mall web view.
 */
public class RelatedProducts implements Serializable {
    private String cover;
    private String productUrl;
    private String title;

    public String getCover() {
        return cover;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getTitle() {
        return title;
    }
}
