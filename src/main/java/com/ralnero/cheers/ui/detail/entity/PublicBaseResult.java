package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

/**
 * Common reply of the service's simple actions (follow, like, collect, booking, upload token ...):
 * data.result is 1 on success, data.text the message, data.token the upload token.
 */
public class PublicBaseResult implements Serializable {
    /**
     * Non-empty when the session has expired.
     */
    private String tokenFail;
    private Data data;

    public String getTokenFail() {
        return tokenFail;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private int result;
        private String text;
        private String token;

        public int getResult() {
            return result;
        }

        public String getText() {
            return text;
        }

        public String getToken() {
            return token;
        }
    }
}
