package com.ralnero.cheers.ui.home.entity;

/**
 * Posted when the limited-time-buy header shows another page: the page at position plays.
 */
public class PurchaseRx {
    private int position;

    public PurchaseRx(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
