package com.ralnero.cheers.ui.mine.entity;

import java.io.Serializable;

/**
 * Reply of the coupon count: data.content the number of the user's coupons.
 */
public class CouponsResult implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
