/*
 * Enum singleton that builds and immediately starts Android property animators on a given view: a
 * one-second fade to a target alpha, a one-second scale or translation to target values, and an
 * endlessly repeating two-second scale pulse shaped by the inner interpolator. Each method returns
 * the running animator so callers can attach listeners or cancel it.
 */
package com.ralnero.cheers.ui.newcomergifts.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * 新人礼动画
 */
public enum NewcomerGiftsAnim {

    INSTANCE;

    //整体缩放动画变量
    private final String propertyScaleX = "scaleX";
    private final String propertyScaleY = "scaleY";
    //透明度动画变量
    private final String propertyaAlpha = "alpha";
    //平移动画变量
    private final String propertyTranslationX = "TranslationX";
    private final String propertyTranslationY = "TranslationY";

    /**
     * 透明度动画
     */
    public ObjectAnimator startAlphaAnimation(View view, float alpha) {
        // With a single value, the animator starts from the view's current alpha and ends at the
        // given one.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyaAlpha, alpha);
        animator.setDuration(1000);
        animator.start();

        return animator;
    }

    /**
     * 呼吸缩放动画
     */
    public AnimatorSet startScaleBreathAnimation(View view, float fromX, float toX, float fromY, float toY) {
        ObjectAnimator x = ObjectAnimator.ofFloat(view, propertyScaleX, fromX, toX);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, propertyScaleY, fromY, toY);

        // Both children repeat forever, so the set never finishes on its own and the returned set
        // is the only handle for stopping it. Each cycle restarts at the from value, but the
        // interpolator also ends a cycle at zero, so the restart shows no jump.
        x.setRepeatCount(ObjectAnimator.INFINITE);
        y.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(x, y);
        // The set's duration overrides each child's own, so every pulse cycle lasts two seconds.
        animSet.setDuration(2000);
        animSet.setInterpolator(new BreatheInterpolator());
        animSet.start();

        return animSet;
    }

    public AnimatorSet startScaleAnimation(View view, float scaleX, float scaleY) {
        ObjectAnimator x = ObjectAnimator.ofFloat(view, propertyScaleX, scaleX);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, propertyScaleY, scaleY);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(x, y);
        animSet.setDuration(1000);
        animSet.start();

        return animSet;
    }

    public AnimatorSet startTranslationAnimation(View view, int x, int y) {
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, propertyTranslationX, x);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, propertyTranslationY, y);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animX, animY);
        animSet.setDuration(1000);
        animSet.start();

        return animSet;
    }

    /**
     * 呼吸伪函数
     */
    public class BreatheInterpolator implements TimeInterpolator {

        @Override
        public float getInterpolation(float input) {
            // Input 0..1 is spread over 0..6. The first third (value below 2) rises along a half
            // sine from 0 to 1; for example, value 1 gives 0.5. The remaining two thirds fall
            // along a squared half sine; for example, value 4 gives (0.5 + 0.5·sin(-π))² = 0.25,
            // reaching 0 at value 6.
            float value = input * 6;
            // 逼近临界点
            float b = 1 - 0.6666666f;

            if (value >= 0 && value < 6 * b) {  // 左边淡入淡出
                float t = 6 * 0.333333333f;
                return (float) (0.5 + 0.5 * Math.sin(3.1416f / t * (value - t / 2 - 0)));
            } else if (value >= 6 * b && value < 6) { // 右边的淡入淡出
                float t = 6 * 0.6666666f;
                return (float) (Math.pow(0.5 + 0.5 * Math.sin(3.1416f / t * (value - 2.6666667f * 6 / 2 - 0)), 2));
            }

            // Reached only for input outside [0,1), including exactly 1, so a cycle ends at the
            // from value.
            return 0;
        }
    }
}
