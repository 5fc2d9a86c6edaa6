package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

/**
 * Reply of addComment: data.status 1 when the comment was posted, data.msg the text to show.
 */
public class AddCommentResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
