package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

/**
 * Reply of showCommentStatus: data.content 1 shows fan counts and comments, 0 hides them.
 */
public class CommentStatusResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int content;

        public int getContent() {
            return content;
        }
    }
}
