/*
 * Callback that receives a wheel view's old and new values when it changes.
 */
package com.ralnero.cheers.ui.mine.view;

/**
 * 滚轮变更监听
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
