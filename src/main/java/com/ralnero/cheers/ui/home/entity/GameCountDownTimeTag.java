/*
 * Pairs a long time value with an int list position. Both are given to the constructor and can be
 * changed later through setters; there is no no-argument constructor.
 */
package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;

public class GameCountDownTimeTag implements Serializable {
    private long currentTime; // 当前时间
    private int position; // 存储位置

    public GameCountDownTimeTag(long currentTime, int position) {
        this.currentTime = currentTime;
        this.position = position;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public int getPosition() {
        return position;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
