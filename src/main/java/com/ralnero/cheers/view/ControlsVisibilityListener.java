package com.ralnero.cheers.view;

/**
 * The media controller tells its player view while the seek bar is dragged, so the controls do
 * not hide under the finger.
 */
public interface ControlsVisibilityListener {

    void cancelAutoHide();

    void resetAutoHideTimer();
}
