package com.ralnero.cheers.ui.mine.entity;

import java.io.Serializable;

/**
 * Reply of modifyUserPhoto: data.result 1 when the new avatar was stored, data.headImage its
 * address.
 */
public class UploadResult implements Serializable {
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

    public static class Data implements Serializable {
        private int result;
        private String headImage;

        public int getResult() {
            return result;
        }

        public String getHeadImage() {
            return headImage;
        }
    }
}
