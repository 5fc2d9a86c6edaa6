/*
 * Models a fans-list response as BaseResult plus a data wrapper whose content list holds one entry
 * per fan. Each entry carries a fan count, head image, user id and user name. FollowerFragment
 * reads response.getData().getContent() and appends those entries to the list its adapter shows.
 * Every level may be null, so callers check data and content before using them.
 */
package com.ralnero.cheers.ui.follow.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

public class FansInfo extends BaseResult {
    /**
     * Null until setData runs, so readers must check it before calling getContent.
     */
    private ResultData data;

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData {

        /**
         * May be null or empty; FollowerFragment skips the append in both cases.
         */
        private List<FansInfoData> content;

        public List<FansInfoData> getContent() {
            return content;
        }

        public void setContent(List<FansInfoData> content) {
            this.content = content;
        }

        public static class FansInfoData {
            private int fanCount;
            private String headImage;
            private int userId;
            private String userName;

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

            public void setFanCount(int fanCount) {
                this.fanCount = fanCount;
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
