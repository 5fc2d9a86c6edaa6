/*
 * Wraps one page as data.list of SmallVideo entries, each with an id, title and cover plus two
 * counters, all exposed read-only.
 */
package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of home/smallVideo: one page of the small-video tab.
 */
public class SmallVideoTabResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<SmallVideo> list;

        public List<SmallVideo> getList() {
            return list;
        }
    }

    public static class SmallVideo implements Serializable {
        private String id;
        private String title;
        private String cover;
        /**
         * clickCount and likeCount are plain ints, so they read 0 when the reply does not fill
         * them.
         */
        private int clickCount;
        private int likeCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getClickCount() {
            return clickCount;
        }

        public int getLikeCount() {
            return likeCount;
        }
    }
}
