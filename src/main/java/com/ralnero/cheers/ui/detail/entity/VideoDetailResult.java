/*
 * Wraps the details of one video in a BaseResult. Data holds the video's text, cover and URL
 * values, counts and flags, and the publisher as a PublishUser. It also holds share content and
 * lists of related products, related videos and timed popup products. The types nest three deep as
 * non-static inner classes, so a PopupProduct needs a Data, which needs a VideoDetailResult, as in
 * result.new Data() and then data.new PopupProduct(). All members are plain accessors, so the
 * object holds exactly what was set, with null lists and objects and 0 numbers otherwise.
 */
package com.ralnero.cheers.ui.detail.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.io.Serializable;
import java.util.List;

public class VideoDetailResult extends BaseResult implements Serializable {
    /**
     * Null until setData runs, so a chained call such as getData().getTitle() on an unfilled
     * result throws NullPointerException.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable {
        /**
         * attentionPublish, downloadable and inFavoritePlaylist are int flags rather than
         * booleans; this class stores any int for them and leaves their meaning to callers.
         */
        private int attentionPublish;
        private String categoryText;
        private String cover;
        private String description;
        private int downloadable;
        /**
         * downloadableTip is a separate String and is not derived from downloadable, so the two
         * can disagree if only one is set.
         */
        private String downloadableTip;
        private String huanXinId;
        private int inFavoritePlaylist;
        /**
         * The three lists are returned as the same objects that were stored, not copies, and stay
         * null when never set, so iterate only after a null check.
         */
        private List<PopupProduct> popupProductList;
        /**
         * publishDate is a long while videoLength is a String; neither is converted or formatted
         * here.
         */
        private long publishDate;
        /**
         * publishUser is the PublishUser type from this package, null until set.
         */
        private PublishUser publishUser;
        private List<RelatedProducts> relatedProductList;
        private List<RelatedVideos> relatedVideoList;
        private ShareContent shareContent;
        private String source;
        private String title;
        private String videoLength;
        private String videoUrl;
        /**
         * viewCount is an int, so it holds at most 2147483647; a larger count cannot be stored in
         * it.
         */
        private int viewCount;

        public int getAttentionPublish() {
            return attentionPublish;
        }

        public String getCategoryText() {
            return categoryText;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public int getDownloadable() {
            return downloadable;
        }

        public String getDownloadableTip() {
            return downloadableTip;
        }

        public String getHuanXinId() {
            return huanXinId;
        }

        public int getInFavoritePlaylist() {
            return inFavoritePlaylist;
        }

        public List<PopupProduct> getPopupProductList() {
            return popupProductList;
        }

        public long getPublishDate() {
            return publishDate;
        }

        public PublishUser getPublishUser() {
            return publishUser;
        }

        public List<RelatedProducts> getRelatedProductList() {
            return relatedProductList;
        }

        public List<RelatedVideos> getRelatedVideoList() {
            return relatedVideoList;
        }

        public ShareContent getShareContent() {
            return shareContent;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoLength() {
            return videoLength;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setAttentionPublish(int attentionPublish) {
            this.attentionPublish = attentionPublish;
        }

        public void setCategoryText(String categoryText) {
            this.categoryText = categoryText;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDownloadable(int downloadable) {
            this.downloadable = downloadable;
        }

        public void setDownloadableTip(String downloadableTip) {
            this.downloadableTip = downloadableTip;
        }

        public void setHuanXinId(String huanXinId) {
            this.huanXinId = huanXinId;
        }

        public void setInFavoritePlaylist(int inFavoritePlaylist) {
            this.inFavoritePlaylist = inFavoritePlaylist;
        }

        public void setPopupProductList(List<PopupProduct> popupProductList) {
            this.popupProductList = popupProductList;
        }

        public void setPublishDate(long publishDate) {
            this.publishDate = publishDate;
        }

        public void setPublishUser(PublishUser publishUser) {
            this.publishUser = publishUser;
        }

        public void setRelatedProductList(List<RelatedProducts> relatedProductList) {
            this.relatedProductList = relatedProductList;
        }

        public void setRelatedVideoList(List<RelatedVideos> relatedVideoList) {
            this.relatedVideoList = relatedVideoList;
        }

        public void setShareContent(ShareContent shareContent) {
            this.shareContent = shareContent;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoLength(String videoLength) {
            this.videoLength = videoLength;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        /**
         * Each popup entry has its own title and description, distinct from the video's fields of
         * the same name in the enclosing Data.
         */
        public class PopupProduct implements Serializable {
            private String description;
            /**
             * duration and startTime are longs in whatever unit the producer used; this class does
             * no arithmetic on them, so a caller computing an end as startTime + duration, e.g. 30
             * + 15 = 45, must keep both in the same unit.
             */
            private long duration;
            private String img;
            private String shopUrl;
            private long startTime;
            private String title;

            public String getDescription() {
                return description;
            }

            public long getDuration() {
                return duration;
            }

            public String getImg() {
                return img;
            }

            public String getShopUrl() {
                return shopUrl;
            }

            public long getStartTime() {
                return startTime;
            }

            public String getTitle() {
                return title;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setShopUrl(String shopUrl) {
                this.shopUrl = shopUrl;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
