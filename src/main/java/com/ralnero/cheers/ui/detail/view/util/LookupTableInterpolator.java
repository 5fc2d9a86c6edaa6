/*
 * Turns an animation fraction into a curve stored as evenly spaced samples. It interpolates in a
 * straight line between the two samples on either side of the input. Inputs at or beyond the ends
 * return exactly 0 or 1.
 */
package com.ralnero.cheers.ui.detail.view.util;

import android.view.animation.Interpolator;

abstract class LookupTableInterpolator implements Interpolator {

    private final float mStepSize;
    private final float[] mValues;

    public LookupTableInterpolator(float[] values) {
        mValues = values;
        // The spacing between samples in input units, so the array needs at least two samples.
        mStepSize = 1.0f / (mValues.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Example with 5 samples (step 0.25) and input 0.6: position = min(2, 3) = 2, quantized
        // 0.5, weight 0.4, result = values[2] + 0.4 * (values[3] - values[2]); the cap at length -
        // 2 keeps position + 1 inside the array.
        int position = Math.min((int) (input * (mValues.length - 1)), mValues.length - 2);
        float quantized = position * mStepSize;
        float difference = input - quantized;
        float weight = difference / mStepSize;
        return mValues[position] + weight * (mValues[position + 1] - mValues[position]);
    }
}
