/*
 * Linear container that places a subclass-created scrollable view between optional header and
 * footer loading layouts, each added at size 0. onInterceptTouchEvent takes over a gesture once it
 * passes the touch slop in a direction the Mode allows and the child reports it is at that edge.
 * onTouchEvent then turns the distance into a header or footer size through pullEvent. On release
 * it shrinks the layout back to 0 and resets it. init calls getPullToRefreshScrollDirection and
 * createRefreshableView from the constructor, before subclass fields are initialized.
 */
package com.ralnero.cheers.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可拉动的列表容器: 头部加载视图、可刷新的View(子类创建)、底部加载视图依次排列。Mode允许的方向上，
 * 列表到了顶部(底部)时继续拉，头部(底部)视图随拉出的距离露出，并按是否拉够切换提示；松手收回。
 * Mode.DISABLED时不能拉动，也不显示头部和底部。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Pull distance is divided by this value, so the layout grows at half the finger's travel.
     */
    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private LoadingLayoutBase mHeaderLayout;
    private LoadingLayoutBase mFooterLayout;
    private int mTouchSlop;
    private boolean mIsBeingDragged = false;
    /**
     * Selects which layout the current drag resizes: the header when true, the footer when false.
     */
    private boolean mPullingStart = true;
    /**
     * Records whether the last pullEvent reached the full content size, so releaseToRefresh fires
     * only on the step into that state.
     */
    private boolean mReadyToRelease = false;
    /**
     * Coordinate along the pull axis where the gesture began. It is reset to the point where
     * dragging takes over.
     */
    private float mInitialMotion;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Orientation must be set before the refreshable view is added, because isVertical picks
        // its layout params.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        // Weight 1 with size 0 along the axis lets the content fill the space left by the header
        // and footer.
        addView(mRefreshableView, isVertical() ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
                : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private boolean isVertical() {
        return getOrientation() == VERTICAL;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setHeaderLayout(LoadingLayoutBase layout) {
        if (mHeaderLayout != null) {
            removeView(mHeaderLayout);
        }
        mHeaderLayout = layout;
        // Index 0 keeps the header before the content, while the footer is appended after it. Both
        // start at size 0, so nothing shows until a pull.
        addView(layout, 0, loadingLayoutParams(0));
        updateUIForMode();
    }

    public void setFooterLayout(LoadingLayoutBase layout) {
        if (mFooterLayout != null) {
            removeView(mFooterLayout);
        }
        mFooterLayout = layout;
        addView(layout, loadingLayoutParams(0));
        updateUIForMode();
    }

    public void setMode(Mode mode) {
        mMode = mode;
        updateUIForMode();
    }

    private void updateUIForMode() {
        if (mHeaderLayout != null) {
            mHeaderLayout.setVisibility(mMode.showHeaderLoadingLayout() ? VISIBLE : GONE);
        }
        if (mFooterLayout != null) {
            mFooterLayout.setVisibility(mMode.showFooterLoadingLayout() ? VISIBLE : GONE);
        }
    }

    private LayoutParams loadingLayoutParams(int size) {
        return isVertical() ? new LayoutParams(LayoutParams.MATCH_PARENT, size)
                : new LayoutParams(size, LayoutParams.MATCH_PARENT);
    }

    private float motion(MotionEvent ev) {
        return isVertical() ? ev.getY() : ev.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In DISABLED mode the children always get the touches.
        if (mMode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotion = motion(ev);
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = motion(ev) - mInitialMotion;
                if (!mIsBeingDragged && Math.abs(diff) > mTouchSlop) {
                    // A positive diff (down or right) may start a header pull, and a negative one
                    // a footer pull. Each needs that layout to exist, the mode to show it and the
                    // child to be at that edge. Otherwise the gesture stays with the child and is
                    // checked again on later moves.
                    if (diff > 0 && mHeaderLayout != null && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                        mIsBeingDragged = true;
                        mPullingStart = true;
                    } else if (diff < 0 && mFooterLayout != null && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                        mIsBeingDragged = true;
                        mPullingStart = false;
                    }
                    if (mIsBeingDragged) {
                        // Restarting from the current point drops the slop distance, so the layout
                        // grows from 0 instead of jumping by the slop.
                        mInitialMotion = motion(ev);
                        mReadyToRelease = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, so later events arrive in
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || !mIsBeingDragged) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pullEvent(motion(ev) - mInitialMotion);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                // Release snaps the pulled layout back to size 0 at once and then calls reset on
                // it.
                setLoadingLayoutSize(mPullingStart ? mHeaderLayout : mFooterLayout, 0);
                (mPullingStart ? mHeaderLayout : mFooterLayout).reset();
                return true;
        }
        return true;
    }

    private void pullEvent(float diff) {
        LoadingLayoutBase layout = mPullingStart ? mHeaderLayout : mFooterLayout;
        // Example: a 180 px header pull gives distance 90. For the footer, -diff makes an upward
        // pull positive. Moving back past the start clamps to 0.
        int distance = (int) Math.max(0, (mPullingStart ? diff : -diff) / FRICTION);
        setLoadingLayoutSize(layout, distance);
        int contentSize = layout.getContentSize();
        if (contentSize > 0) {
            layout.onPull(distance / (float) contentSize);
        }
        // A contentSize of 0 never counts as ready. Example with content 100: distance 90 calls
        // pullToRefresh on each move. Reaching 110 calls releaseToRefresh once. Falling back to 90
        // calls pullToRefresh again.
        boolean ready = contentSize > 0 && distance >= contentSize;
        if (ready && !mReadyToRelease) {
            layout.releaseToRefresh();
        } else if (!ready && (mReadyToRelease || distance > 0)) {
            layout.pullToRefresh();
        }
        mReadyToRelease = ready;
    }

    private void setLoadingLayoutSize(LoadingLayoutBase layout, int size) {
        // The cast relies on this container having added the layout with LinearLayout params.
        // setLayoutParams then requests a new layout at the new size.
        LayoutParams params = (LayoutParams) layout.getLayoutParams();
        if (isVertical()) {
            params.height = size;
        } else {
            params.width = size;
        }
        layout.setLayoutParams(params);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /**
     * 是否已到顶部，可以往下拉
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 是否已到底部，可以往上拉
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * The two show methods decide both layout visibility and which pull directions
     * onInterceptTouchEvent accepts.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }
}
