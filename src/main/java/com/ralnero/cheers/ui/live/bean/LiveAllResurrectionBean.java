/*
 * Serializable holder pairing an int count with a liveId string; the accessors only read and write
 * them, with no checks.
 */
package com.ralnero.cheers.ui.live.bean;

import java.io.Serializable;

public class LiveAllResurrectionBean implements Serializable {

    private int count;
    private String liveId;

    public int getCount() {
        return count;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
