package com.ralnero.cheers.ui.trip.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the user-publish page: an author's profile and the first of the videos they published.
 */
public class FollowUserInfo implements Serializable {
    private ResultData data;

    public ResultData getData() {
        return data;
    }

    public static class ResultData implements Serializable {
        private String id;
        private String name;
        private String thumbHeadImg;
        /**
         * The author's signature.
         */
        private String sign;
        private int fanCount;
        /**
         * Above 0 when the user follows this author.
         */
        private int attentionPublish;
        private List<MediaData> videoList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumbHeadImg() {
            return thumbHeadImg;
        }

        public String getSign() {
            return sign;
        }

        public int getFanCount() {
            return fanCount;
        }

        public int getAttentionPublish() {
            return attentionPublish;
        }

        public List<MediaData> getVideoList() {
            return videoList;
        }
    }
}
