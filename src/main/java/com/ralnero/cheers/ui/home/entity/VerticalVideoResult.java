/*
 * Nests the reply as data.content, a list with one ContentList per video. Each entry holds the
 * video's id, title, cover and address, the publisher's IM id and profile, share content and
 * counters. like, likeCount and attentionPublish are the only fields with setters, so they are the
 * only ones that can change after the reply is read.
 */
package com.ralnero.cheers.ui.home.entity;

import com.ralnero.cheers.ui.detail.entity.PublishUser;
import com.ralnero.cheers.ui.detail.entity.ShareContent;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of verticalVideoDetailPage: the small videos played one above the other, the asked one
 * first.
 */
public class VerticalVideoResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<ContentList> content;

        public List<ContentList> getContent() {
            return content;
        }

        public static class ContentList implements Serializable {
            /**
             * An int, unlike the String ids of the other tab replies.
             */
            private int id;
            private String title;
            private String cover;
            private String videoUrl;
            /**
             * IM id of the publisher, who is told of new comments.
             */
            private String huanXinId;
            private int comments;
            /**
             * 1 when the user likes the video.
             */
            private int like;
            /**
             * Neither setLike nor setLikeCount touches the other field, so toggling like also
             * needs likeCount set to match.
             */
            private int likeCount;
            /**
             * 1 when the user follows the publisher.
             */
            private int attentionPublish;
            private PublishUser publishUser;
            private ShareContent shareContent;

            public int getId() {
                return id;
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

            public String getHuanXinId() {
                return huanXinId;
            }

            public int getComments() {
                return comments;
            }

            public int getLike() {
                return like;
            }

            public void setLike(int like) {
                this.like = like;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getAttentionPublish() {
                return attentionPublish;
            }

            /**
             * Each entry holds its own flag, so setting it on one video leaves other entries by
             * the same publisher unchanged.
             */
            public void setAttentionPublish(int attentionPublish) {
                this.attentionPublish = attentionPublish;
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
