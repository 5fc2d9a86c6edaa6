package com.ralnero.cheers.ui.mine.view;

/**
 * Wheel clicked listener interface
 */
public interface OnWheelClickedListener {
    /**
     * Called with the index of the clicked item in the wheel.
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
