package com.ralnero.cheers.ui.feedback.entity;

import java.io.Serializable;

/**
 * Reply of feedback: data.result "1" when the feedback was stored.
 */
public class FeedResult implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
