/*
 * Listens to the price arrow's turn animation and sets the ascending icon only when it ends.
 */
package com.ralnero.cheers.activity;

import android.view.animation.Animation;

import com.ralnero.cheers.R;

/**
 * When the price arrow has turned, it shows the ascending order.
 */
class ArrowAscAnimationListener implements Animation.AnimationListener {

    private final ProductListActivity activity;

    ArrowAscAnimationListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs only once the animation has finished, so the icon changes after the turn and not
        // before it.
        activity.sortArrow.setImageResource(R.drawable.sort_asc);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
