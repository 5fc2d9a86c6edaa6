/*
 * Wraps the share fields in a nested serializable Data object that is exposed only through
 * getters, with no setters.
 */
package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

/**
 * Reply of appShareInfo: what the H5 page asks the app to share.
 */
public class AppShareResult implements Serializable {
    /**
     * Stays null unless it is assigned, so callers of getData must check for null before reading
     * the share fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String title;
        private String description;
        private String cover;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }
    }
}
