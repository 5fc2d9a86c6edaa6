package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

/**
 * Reply of showAddCommentStatus: data.content 1 when adding comments is allowed, 0 when not.
 */
public class AddCommentStatusResult implements Serializable {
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
