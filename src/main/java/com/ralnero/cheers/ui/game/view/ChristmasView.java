/*
 * Each startAnim call creates a new ImageView, adds it to this layout and moves it with a
 * ValueAnimator. BezierEvaluator turns the animator's progress into a point on a cubic curve. On
 * every update the view's position is set and its alpha becomes one minus the interpolated
 * fraction, and the view is removed when the animator ends. Calls overlap freely, each with its
 * own view, curve and animator, sharing only the Random.
 */
package com.ralnero.cheers.ui.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnero.cheers.R;

import java.util.Random;

/**
 * Layer over the bargain games: each startAnim(index) lets one price-cut picture
 * (crop_price_001..009, index 0..8) rise from the bottom centre to the top along a random curve,
 * fading out on the way.
 */
public class ChristmasView extends RelativeLayout {

    /**
     * The index is folded into range with abs and modulo. For example, 9 maps to crop_price_001
     * and -2 to crop_price_003.
     */
    private static final int[] DRAWABLES = {
            R.drawable.crop_price_001, R.drawable.crop_price_002, R.drawable.crop_price_003,
            R.drawable.crop_price_004, R.drawable.crop_price_005, R.drawable.crop_price_006,
            R.drawable.crop_price_007, R.drawable.crop_price_008, R.drawable.crop_price_009};
    private static final long DURATION = 2000;
    private final Random random = new Random();

    public ChristmasView(Context context) {
        this(context, null);
    }

    public ChristmasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChristmasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnim(int index) {
        // Before the first layout the size is 0, and every point below is derived from it, so
        // nothing is added.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(DRAWABLES[Math.abs(index) % DRAWABLES.length]);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(imageView, params);
        // measure(0, 0) passes UNSPECIFIED specs, so the picture reports its intrinsic size before
        // layout; that size is needed to place the start and end points.
        imageView.measure(0, 0);
        int itemWidth = imageView.getMeasuredWidth();
        int itemHeight = imageView.getMeasuredHeight();

        // Example: width 1080 with a 120-wide item gives x = 480; height 1920 with a 160-high item
        // gives y = 1760, with the bottom edge on the layout's bottom.
        PointF start = new PointF((getWidth() - itemWidth) / 2f, getHeight() - itemHeight);
        // The end x is drawn from [0, width - itemWidth), keeping the item inside the right edge.
        // Math.max(1, ...) keeps nextInt's bound positive when the item is as wide as the layout.
        PointF end = new PointF(random.nextInt(Math.max(1, getWidth() - itemWidth)), 0);
        // The first control point lies in the lower half and the second in the upper half, so the
        // path rises overall while swaying sideways at random.
        PointF control1 = new PointF(random.nextInt(Math.max(1, getWidth())), random.nextInt(Math.max(1, getHeight() / 2)) + getHeight() / 2f);
        PointF control2 = new PointF(random.nextInt(Math.max(1, getWidth())), random.nextInt(Math.max(1, getHeight() / 2)));

        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                imageView.setX(point.x);
                imageView.setY(point.y);
                imageView.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(imageView);
            }
        });
        animator.start();
    }

    /**
     * Cubic Bezier curve from the start to the end value through two control points.
     */
    private static class BezierEvaluator implements TypeEvaluator<PointF> {
        private final PointF control1;
        private final PointF control2;

        BezierEvaluator(PointF control1, PointF control2) {
            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public PointF evaluate(float t, PointF start, PointF end) {
            float u = 1 - t;
            // Gives start at t = 0 and end at t = 1; t is the interpolated fraction, so the motion
            // eases in and out.
            float x = u * u * u * start.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * end.x;
            float y = u * u * u * start.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * end.y;
            return new PointF(x, y);
        }
    }
}
