package com.ralnero.cheers.ui.ad.entity;

import com.cheers.okhttplibrary.model.BaseResult;

/**
 * Answer of welcomeAd2: the ads popped over the home page. bigImgAd fills the screen, smallImgAd
 * floats in a corner; either may be absent. type and content say where a tap leads
 * (JumpPageUtils: "url" with a page address, "video" with a video id, "game", "live"). When both
 * ads are absent, the newcomer gift images are shown instead.
 */
public class WelcomeAd2Result extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private BigImgAd bigImgAd;
        private SmallImgAd smallImgAd;
        private String noviceGiftBigImg;
        private String noviceGiftSmallImg;

        public BigImgAd getBigImgAd() {
            return bigImgAd;
        }

        public void setBigImgAd(BigImgAd bigImgAd) {
            this.bigImgAd = bigImgAd;
        }

        public SmallImgAd getSmallImgAd() {
            return smallImgAd;
        }

        public void setSmallImgAd(SmallImgAd smallImgAd) {
            this.smallImgAd = smallImgAd;
        }

        public String getNoviceGiftBigImg() {
            return noviceGiftBigImg;
        }

        public void setNoviceGiftBigImg(String noviceGiftBigImg) {
            this.noviceGiftBigImg = noviceGiftBigImg;
        }

        public String getNoviceGiftSmallImg() {
            return noviceGiftSmallImg;
        }

        public void setNoviceGiftSmallImg(String noviceGiftSmallImg) {
            this.noviceGiftSmallImg = noviceGiftSmallImg;
        }

        public static class BigImgAd {
            private String img;
            private String type;
            private String content;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class SmallImgAd {
            private String img;
            private String type;
            private String content;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
