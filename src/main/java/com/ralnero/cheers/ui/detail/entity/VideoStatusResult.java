/*
 * Wraps the follow and collect flags in a nested Data object. getData() returns null when nothing
 * filled data in, so a reader must check it before reading the flags.
 */
package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

/**
 * Reply of userVideoStatus: whether the user follows the video's author and has collected it
 * (1 yes, 0 no).
 */
public class VideoStatusResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int attentionPublish;
        private int inFavoritePlaylist;

        public int getAttentionPublish() {
            return attentionPublish;
        }

        /**
         * Changes only the flag held in this object; nothing here sends the new value anywhere.
         */
        public void setAttentionPublish(int attentionPublish) {
            this.attentionPublish = attentionPublish;
        }

        public int getInFavoritePlaylist() {
            return inFavoritePlaylist;
        }

        public void setInFavoritePlaylist(int inFavoritePlaylist) {
            this.inFavoritePlaylist = inFavoritePlaylist;
        }
    }
}
