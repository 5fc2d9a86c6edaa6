package com.ralnero.cheers.ui.live.bean;

import com.cheers.okhttplibrary.model.BaseResult;

/**
 * Answer of getResurrectCard (an invite code entered for a resurrection card) and of
 * getDiscountInfo (the coupon won in a bargain round). text is the message shown to the user;
 * result is the coupon, "prefix_discount$..." (e.g. "coupon_8.5$12").
 */
public class ResurrectCardBean extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String text;
        private String result;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
