/*
 * Measures the content at full size and then scales its own height by expansion, so folding or
 * opening comes down to changing expansion and requesting layout. expand(), collapse() and
 * setExpanded() lead either to animateTo, where a ValueAnimator drives expansion and each frame is
 * reported as COLLAPSING or EXPANDING, or straight to the end value. Every change of expansion
 * passes through setExpansion, which stores it with the state, requests layout and notifies the
 * listener.
 */
package com.ralnero.cheers.ui.detail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A layout that folds its content away vertically: its height is the content's height times the
 * expansion (0 folded, 1 open), animated between the two. The listener hears every step with the
 * state COLLAPSED (0), COLLAPSING (1), EXPANDING (2) or EXPANDED (3).
 */
public class ExpandableLayout extends FrameLayout {

    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;

    private static final int DURATION = 300;

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(boolean isExpanded, float expansionFraction, int state);
    }

    private float expansion;
    private int state = COLLAPSED;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is scaled after the full measure. For example, 400 px of content at expansion
        // 0.5 gives 200 px, and at 0 gives 0. Because expansion starts at 0, a new layout starts
        // folded.
        int height = Math.round(getMeasuredHeight() * expansion);
        setMeasuredDimension(getMeasuredWidth(), Math.max(0, height));
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return state == EXPANDING || state == EXPANDED;
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        // Returns when the direction already matches, so calling expand() while EXPANDING does not
        // restart the animation. It does reverse one that is COLLAPSING.
        if (expand == isExpanded()) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (animate) {
            animateTo(target);
        } else {
            // Cancelling first keeps a running animation from overwriting the jump with its next
            // frame.
            if (animator != null) {
                animator.cancel();
            }
            setExpansion(target);
        }
    }

    private void animateTo(final float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current expansion lets a reversal mid-way carry on smoothly; for
        // example, collapsing at 0.7 animates from 0.7 to 0.
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setInterpolator(interpolator);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((Float) animation.getAnimatedValue(), target == 0 ? COLLAPSING : EXPANDING);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled animator is also ended. Without this flag, a replaced animation
                // would snap expansion to its old target after the new one had begun.
                if (!canceled) {
                    setExpansion(target);
                }
            }
        });
        // Set before start so isExpanded() reports the new direction at once, before the first
        // frame; the listener is not told of this change.
        state = target == 0 ? COLLAPSING : EXPANDING;
        animator.start();
    }

    private void setExpansion(float expansion) {
        // Only exactly 0 maps to COLLAPSED; any other end value, such as 1, maps to EXPANDED.
        setExpansion(expansion, expansion == 0 ? COLLAPSED : EXPANDED);
    }

    private void setExpansion(float expansion, int newState) {
        this.expansion = expansion;
        this.state = newState;
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(isExpanded(), expansion, newState);
        }
    }
}
