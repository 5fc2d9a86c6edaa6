/*
 * Holds the reply for sharing a game: a data object with three strings, a code, a photo reference
 * and a share cover, each null until set.
 */
package com.ralnero.cheers.ui.game.entity;

import com.cheers.okhttplibrary.model.BaseResult;

public class GameLiveShareInfo extends BaseResult {

    /**
     * Null until setData is called; the getter hands back this same object, so changes made
     * through it affect this reply.
     */
    private GameShareBean data;

    public GameShareBean getData() {
        return data;
    }

    public void setData(GameShareBean data) {
        this.data = data;
    }

    public static class GameShareBean {
        private String code;
        private String photo;
        private String shareCover;

        public String getCode() {
            return code;
        }

        public String getPhoto() {
            return photo;
        }

        public String getShareCover() {
            return shareCover;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setShareCover(String shareCover) {
            this.shareCover = shareCover;
        }
    }
}
