/*
 * These helpers slide a view sideways with a translationX ObjectAnimator over the given number of
 * milliseconds. One moves the view right by its own width, and the other brings it back to offset
 * 0. Called in turn, they hide and then show a panel along the right edge.
 */
package com.ralnero.cheers.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtils {

    public static void startOnRightLeftToRight(View view, int duration) {
        // getWidth is read once, when the animator starts. For a 300px view the end offset is 300.
        // Before layout the width is 0, so the view does not move.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", view.getWidth());
        animator.setDuration(duration);
        animator.start();
    }

    public static void startOnRightRightToLeft(View view, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f);
        animator.setDuration(duration);
        animator.start();
    }

}
