package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;

/**
 * Reply of joinGame: the address of the H5 game to open.
 */
public class JoinGameResult implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
