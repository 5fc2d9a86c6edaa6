/*
 * Pairs a seconds count with a display flag; the only constructor requires both, and the setters
 * can change either later without checks.
 */
package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

public class ProductPoPou implements Serializable {
    private int seconds;
    private boolean isDisPlay;

    public ProductPoPou(int seconds,boolean isDisPlay){
        this.seconds=seconds;
        this.isDisPlay=isDisPlay;
    }

    public int getSeconds() {
        return seconds;
    }

    public boolean isDisPlay() {
        return isDisPlay;
    }

    public void setDisPlay(boolean disPlay) {
        isDisPlay = disPlay;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
