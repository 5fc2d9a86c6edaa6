/*
 * Holds a server response whose data carries a list of ads for the task screen, each with an id,
 * text content, image, target url type and title, all stored as strings. It extends BaseResult, so
 * the fields that class defines sit alongside data.
 */
package com.ralnero.cheers.ui.task.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

public class TaskAdData extends BaseResult {
    /**
     * Stays null until set, so callers must check it before reading content.
     */
    private TaskDataResult data;

    public TaskDataResult getData() {
        return data;
    }

    public void setData(TaskDataResult data) {
        this.data = data;
    }

    public static class TaskDataResult {
        /**
         * May be null or empty; nothing here checks it or fills in a default.
         */
        private List<TaskAd> content;

        public List<TaskAd> getContent() {
            return content;
        }

        public void setContent(List<TaskAd> content) {
            this.content = content;
        }

        /**
         * Every field is a String and stays null until it is set.
         */
        public static class TaskAd {
            private String adId;
            private String content;
            private String img;
            private String targetUrlType;
            private String title;

            public String getAdId() {
                return adId;
            }

            public String getContent() {
                return content;
            }

            public String getImg() {
                return img;
            }

            public String getTargetUrlType() {
                return targetUrlType;
            }

            public String getTitle() {
                return title;
            }

            public void setAdId(String adId) {
                this.adId = adId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setTargetUrlType(String targetUrlType) {
                this.targetUrlType = targetUrlType;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
