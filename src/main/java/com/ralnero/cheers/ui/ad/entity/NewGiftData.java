package com.ralnero.cheers.ui.ad.entity;

import com.cheers.okhttplibrary.model.BaseResult;

/**
 * Answer of newGiftData: the floating gift button of a new account. isShow 0 shows the button
 * with image img; a tap opens url.
 */
public class NewGiftData extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String img;
        private String url;
        private int isShow;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }
}
