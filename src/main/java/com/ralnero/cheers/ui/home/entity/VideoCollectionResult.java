/*
 * Models one page of collected videos: Data holds the page's list and the server's page total, and
 * each ContentList entry carries what a video tile needs. That is its id, title, cover, stream
 * address, click and like counts, plus the publisher and share payloads typed in the detail
 * package. Every type has getters only and is Serializable throughout.
 */
package com.ralnero.cheers.ui.home.entity;

import com.ralnero.cheers.ui.detail.entity.PublishUser;
import com.ralnero.cheers.ui.detail.entity.ShareContent;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of videoCollectPage: one page of the user's collected videos or small videos.
 */
public class VideoCollectionResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * The page total comes from the server and is not derived from list, so an empty list can
         * still arrive with a non-zero total.
         */
        private int totalPage;
        private List<ContentList> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ContentList> getList() {
            return list;
        }

        public static class ContentList implements Serializable {
            private String videoId;
            private String title;
            private String cover;
            private String videoUrl;
            /**
             * The counts are plain ints, so a count never set reads as 0 rather than null.
             */
            private int clickCount;
            private int likeCount;
            private PublishUser publishUser;
            private ShareContent shareContent;

            public String getVideoId() {
                return videoId;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public int getClickCount() {
                return clickCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public PublishUser getPublishUser() {
                return publishUser;
            }

            public ShareContent getShareContent() {
                return shareContent;
            }
        }
    }
}
