/*
 * Holds a welcome ad response: a BaseResult whose data field carries one Data record of five
 * strings and an int duration, each field read and written through plain getters and setters.
 */
package com.ralnero.cheers.ui.splash.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.io.Serializable;

public class WelcomeAdResult extends BaseResult {

    /**
     * Stays null until setData is called, so callers of getData must handle a response that had no
     * data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so every instance is tied to an enclosing WelcomeAdResult
     * and cannot be created without one.
     */
    public class Data implements Serializable {

        private String content;
        private String type;
        private String targetType;
        private String img;
        private String showUrl;
        /**
         * Kept as a primitive int, so it reads as 0 when never set.
         */
        private int duration;

        public String getContent() {
            return content;
        }

        public int getDuration() {
            return duration;
        }

        public String getImg() {
            return img;
        }

        public String getShowUrl() {
            return showUrl;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setShowUrl(String showUrl) {
            this.showUrl = showUrl;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
