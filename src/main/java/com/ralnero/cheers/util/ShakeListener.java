package com.ralnero.cheers.util;

/**
 * Told by {@link ShakeDetector} when the phone is shaken.
 */
public interface ShakeListener {
    void onShake();
}
