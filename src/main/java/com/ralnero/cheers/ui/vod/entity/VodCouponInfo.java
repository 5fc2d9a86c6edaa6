/*
 * A response model for a coupon request. It extends BaseResult and carries one VodCoupon in data.
 * The coupon holds a buy link, a discount, a message, a product title, a nested ResultInfo and an
 * int status. All types are plain getter/setter holders with no checks, so every field stays null
 * or 0 until a setter fills it.
 */
package com.ralnero.cheers.ui.vod.entity;

import com.cheers.okhttplibrary.model.BaseResult;

public class VodCouponInfo extends BaseResult {

    private VodCoupon data;

    public VodCoupon getData() {
        return data;
    }

    public void setData(VodCoupon data) {
        this.data = data;
    }

    /**
     * The nested payload. Its message is separate from the message inside ResultInfo, so read the
     * level the caller needs.
     */
    public static class VodCoupon {

        private String buyUrl;
        private String discount;
        private String message;
        private String proTitle;
        /**
         * This stays null until set, so check it before calling getResult().getUrl().
         */
        private ResultInfo result;
        /**
         * An int, so an absent value reads as 0 and cannot be told apart from a real 0.
         */
        private int status;

        public String getBuyUrl() {
            return buyUrl;
        }

        public String getDiscount() {
            return discount;
        }

        public String getMessage() {
            return message;
        }

        public String getProTitle() {
            return proTitle;
        }

        public ResultInfo getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        public void setBuyUrl(String buyUrl) {
            this.buyUrl = buyUrl;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setProTitle(String proTitle) {
            this.proTitle = proTitle;
        }

        public void setResult(ResultInfo result) {
            this.result = result;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public static class ResultInfo {
            private String message;
            private String url;

            public String getMessage() {
                return message;
            }

            public String getUrl() {
                return url;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
