package com.ralnero.cheers.ui.mine.entity;

import java.io.Serializable;

/**
 * Reply of the user info: data.attentionCount the number of authors the user follows.
 */
public class UserInfoResult implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long attentionCount;

        public long getAttentionCount() {
            return attentionCount;
        }
    }
}
