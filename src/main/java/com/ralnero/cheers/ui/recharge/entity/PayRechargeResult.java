/*
 * Holds the store's reply to a recharge order: an integer status, with a message when it is
 * refused, or, when it is accepted, either the WeChat pay request fields or the Alipay order
 * string in url. All the payment fields are text exactly as sent.
 */
package com.ralnero.cheers.ui.recharge.entity;

import java.io.Serializable;

/**
 * Store reply of the recharge order: status 1 with the WeChat pay request fields or the Alipay
 * order string (result.url), status 0 with result.message.
 */
public class PayRechargeResult implements Serializable {
    /**
     * An int here, unlike the text status of the other store replies, so compare it with 1, not
     * "1".
     */
    private int status;
    private Result result;

    public int getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private String message;
        /**
         * Holds the Alipay order string, not a page address.
         */
        private String url;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String packages;
        private String sign;

        public String getMessage() {
            return message;
        }

        public String getUrl() {
            return url;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackages() {
            return packages;
        }

        public String getSign() {
            return sign;
        }
    }
}
