/*
 * Holds a paged list of comments as a result object: the outer type extends BaseResult and carries
 * one Data, Data carries the page numbers and the list, and each CommentList entry carries one
 * comment's fields. Both nested types are non-static inner classes, so a CommentList can only be
 * created through a Data instance, and a Data only through a CommentResult instance. Every member
 * is a plain getter or setter with no checks, so nothing here validates or fills in values.
 */
package com.ralnero.cheers.ui.detail.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.io.Serializable;
import java.util.List;

public class CommentResult extends BaseResult {

    /**
     * Stays null until setData is called; getData returns whatever was stored, including null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner, not static, class: build it with result.new Data(), and each instance keeps a hidden
     * reference to the enclosing CommentResult.
     */
    public class Data implements Serializable {

        /**
         * Null until set; the getter hands back the same list object, so changes made through it
         * are seen by this Data.
         */
        private List<CommentList> commentList;
        /**
         * Both page values default to 0 and are never compared or clamped here; a caller testing
         * currentPage < totalPage on an unset Data gets 0 < 0, which is false.
         */
        private int currentPage;
        private int totalPage;

        public List<CommentList> getCommentList() {
            return commentList;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setCommentList(List<CommentList> commentList) {
            this.commentList = commentList;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Also an inner class, so one is created as data.new CommentList() and is tied to that
         * Data instance.
         */
        public class CommentList implements Serializable {

            /**
             * The int fields below default to 0 and the String fields to null when never set, so
             * an id or parentId of 0 cannot be told apart from one that was never given.
             */
            private int id;
            private int parentId;
            private String content;
            private String userId;
            private String nickName;
            private String createDate;
            private String avatar;
            private String huanxinId;
            private String videoCover;
            private String videoTitle;
            private int videoId;
            /**
             * checkStatus is kept as a String, not a number or enum, so comparisons against it
             * must be string comparisons.
             */
            private String checkStatus;
            private int childNum;
            private int byReplyId;
            private String byReplyName;

            public String getAvatar() {
                return avatar;
            }

            public int getByReplyId() {
                return byReplyId;
            }

            public String getByReplyName() {
                return byReplyName;
            }

            public String getCheckStatus() {
                return checkStatus;
            }

            public int getChildNum() {
                return childNum;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getHuanxinId() {
                return huanxinId;
            }

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public int getParentId() {
                return parentId;
            }

            public String getUserId() {
                return userId;
            }

            public String getVideoCover() {
                return videoCover;
            }

            public int getVideoId() {
                return videoId;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setByReplyId(int byReplyId) {
                this.byReplyId = byReplyId;
            }

            public void setByReplyName(String byReplyName) {
                this.byReplyName = byReplyName;
            }

            public void setCheckStatus(String checkStatus) {
                this.checkStatus = checkStatus;
            }

            public void setChildNum(int childNum) {
                this.childNum = childNum;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setHuanxinId(String huanxinId) {
                this.huanxinId = huanxinId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setVideoCover(String videoCover) {
                this.videoCover = videoCover;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public void setVideoTitle(String videoTitle) {
                this.videoTitle = videoTitle;
            }
        }
    }
}
