/*
 * Listens to the price arrow's turn animation and sets the descending icon only when it ends.
 */
package com.ralnero.cheers.activity;

import android.view.animation.Animation;

import com.ralnero.cheers.R;

/**
 * When the price arrow has turned, it shows the descending order.
 */
class ArrowDescAnimationListener implements Animation.AnimationListener {

    private final ProductListActivity activity;

    ArrowDescAnimationListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs only once the animation has finished, so the new icon appears after the turn.
        activity.sortArrow.setImageResource(R.drawable.sort_desc);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
