/*
 * Serializable wrapper for playlist data. The outer class holds no fields and serves only as the
 * namespace for the nested entity. That entity carries the author and author image, click count,
 * cover, description, comma-separated tags and the list of videos.
 */
package com.ralnero.cheers.view.videolist;

import java.io.Serializable;
import java.util.List;

/**
 * 播单数据
 */
public class VideoListData implements Serializable {

    /**
     * 播单的作者、封面、简介、标签和视频列表
     */
    public static class VideoPlayInfoEntity implements Serializable {

        private String author;
        private String authorImg;
        private int clicks;
        private String cover;
        private String description;
        /**
         * 逗号分隔的标签
         */
        private String tags;
        private List<VideoItemData> entityList;

        public String getAuthor() {
            return author;
        }

        public String getAuthorImg() {
            return authorImg;
        }

        public int getClicks() {
            return clicks;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public String getTags() {
            return tags;
        }

        /**
         * Returns the stored list object itself, so a caller's changes show in this entity; the
         * result is null when the list was never set.
         */
        public List<VideoItemData> getEntityList() {
            return entityList;
        }
    }
}
