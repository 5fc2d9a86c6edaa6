package com.ralnero.cheers.dialog;

/**
 * What a result dialog tells the screen that opened it.
 */
public interface ActivityInitCallback {
    /**
     * The user chose to open the result.
     */
    void onResultReady();

    /**
     * The dialog is gone: the screen may listen again.
     */
    void resumeDetection();
}
