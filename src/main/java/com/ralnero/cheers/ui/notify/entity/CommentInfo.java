/*
 * Plain holder for one comment row: the comment text, a brief of the item commented on, that
 * item's image and the comment time, all kept as strings. It has only getters and setters and no
 * validation, so every field is null until its setter is called.
 */
package com.ralnero.cheers.ui.notify.entity;

/**
 * 评论内容的实体类
 */
public class CommentInfo {
    private String commentContent;          //评论内容
    private String commentItemBrief;        //评论项目简概
    private String commentItemImg;          //项目图像
    private String commentTime;             //评论时间

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentItemBrief() {
        return commentItemBrief;
    }

    public String getCommentItemImg() {
        return commentItemImg;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentItemBrief(String commentItemBrief) {
        this.commentItemBrief = commentItemBrief;
    }

    public void setCommentItemImg(String commentItemImg) {
        this.commentItemImg = commentItemImg;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
