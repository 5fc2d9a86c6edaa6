/*
 * Models a follow-list response shaped like FansInfo: BaseResult plus a data wrapper whose content
 * list holds the users being followed. Each FollowUserInfo adds a follow flag on top of the fan
 * count, head image, id and name. FollowFragment takes getData().getContent() and, when it is
 * non-empty, replaces the contents of the list its adapter shows.
 */
package com.ralnero.cheers.ui.follow.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

public class FollowInfo extends BaseResult {
    private ResultData data;

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData {

        /**
         * A null or empty list leaves FollowFragment's displayed list unchanged.
         */
        private List<FollowUserInfo> content;

        public List<FollowUserInfo> getContent() {
            return content;
        }

        public void setContent(List<FollowUserInfo> content) {
            this.content = content;
        }

        public static class FollowUserInfo {

            private int fanCount;
            private String headImage;
            private int userId;
            private String userName;
            /**
             * Starts true for every new instance, so an entry reports being followed unless
             * setFollow(false) is called on it; the fan entries in FansInfo have no such flag.
             */
            private boolean isFollow = true;

            public int getFanCount() {
                return fanCount;
            }

            public String getHeadImage() {
                return headImage;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }


            public boolean isFollow() {
                return isFollow;
            }

            public void setFanCount(int fanCount) {
                this.fanCount = fanCount;
            }

            public void setFollow(boolean follow) {
                isFollow = follow;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
