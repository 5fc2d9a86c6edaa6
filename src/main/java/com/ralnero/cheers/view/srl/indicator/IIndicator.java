/*
 * Read-only pull position that headers and footers receive while the user drags.
 */
package com.ralnero.cheers.view.srl.indicator;

/**
 * 下拉/上拉的位置信息，位置以像素计，0为初始位置，向外拉出的距离为正
 */
public interface IIndicator {

    /**
     * 拉出多远松手即开始刷新(加载)，即Header(Footer)的高度
     */
    int getOffsetToRefresh();

    int getCurrentPos();

    int getLastPos();

    /**
     * 手指是否还按在屏幕上
     */
    boolean hasTouched();
}
