/*
 * Builds an animator that resizes a view's height over time. ofHeight makes an integer
 * ValueAnimator running from start to end and attaches LayoutHeightUpdateListener. On every frame
 * that listener writes the animated value into the view's layout params and sets them back on the
 * view, so the view is laid out again at the new height.
 */
package com.ralnero.cheers.ui.detail.view.expandable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class LayoutAnimator {

    public static Animator ofHeight(View view, int start, int end) {
        final ValueAnimator heightAnimator = ValueAnimator.ofInt(start, end);
        heightAnimator.addUpdateListener(new LayoutHeightUpdateListener(view));

        return heightAnimator;
    }

    public static class LayoutHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final View _view;

        public LayoutHeightUpdateListener(View view) {
            _view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            ViewGroup.LayoutParams layoutParams = _view.getLayoutParams();
            layoutParams.height = (int) animation.getAnimatedValue();
            // Setting the params again, not just changing the field, is what makes the view lay
            // out at the new height.
            _view.setLayoutParams(layoutParams);
        }
    }

}
