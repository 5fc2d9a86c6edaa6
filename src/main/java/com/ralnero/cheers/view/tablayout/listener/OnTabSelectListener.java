package com.ralnero.cheers.view.tablayout.listener;

/**
 * 点击标签的回调
 */
public interface OnTabSelectListener {
    /**
     * 点击了另一个标签
     */
    void onTabSelect(int position);

    /**
     * 点击了当前选中的标签
     */
    void onTabReselect(int position);
}
