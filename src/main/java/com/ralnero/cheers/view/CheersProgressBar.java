/*
 * Wraps a ProgressWheel inflated from view_cheers_progress_bar so that callers show or hide a
 * spinning indicator with one call. show makes the view visible and starts the spin, and hide
 * makes it gone and stops the spin.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralnero.cheers.R;

public class CheersProgressBar extends RelativeLayout {

    private ProgressWheel progressWheel;

    public CheersProgressBar(Context context) {
        this(context, null);
    }

    public CheersProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheersProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_cheers_progress_bar, this);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
    }

    /**
     * Delegates straight to the wheel and does not change visibility.
     */
    public void startSpinning() {
        progressWheel.spin();
    }

    public void stopSpinning() {
        progressWheel.stopSpinning();
    }

    public boolean isSpinning() {
        return progressWheel.isSpinning();
    }

    public void show() {
        setVisibility(VISIBLE);
        startSpinning();
    }

    public void hide() {
        setVisibility(GONE);
        stopSpinning();
    }
}
