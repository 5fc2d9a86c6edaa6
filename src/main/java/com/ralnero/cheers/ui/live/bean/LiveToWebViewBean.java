package com.ralnero.cheers.ui.live.bean;

/**
 * Event posted on the bus when a product or coupon inside the live room asks for a web page: the
 * live screen opens url, titled with title (empty for coupons).
 */
public class LiveToWebViewBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
