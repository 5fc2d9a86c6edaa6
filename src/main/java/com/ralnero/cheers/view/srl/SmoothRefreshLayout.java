/*
 * Lays out one content view with a header hidden above it and a footer hidden below it, and moves
 * all of them together by one signed offset. Touches go through onInterceptTouchEvent and
 * onTouchEvent, which start a drag only when the scroll target is at the matching edge, then move
 * the offset at half finger speed through moveTo. On release, onRelease compares the offset with
 * the header or footer height and either starts refreshing, starts loading more, or animates back.
 * Status runs INIT, PREPARE, REFRESHING or LOADING_MORE, COMPLETE, and back to INIT in reset. Only
 * refreshComplete ends the busy states.
 */
package com.ralnero.cheers.view.srl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ralnero.cheers.view.srl.extra.IRefreshView;
import com.ralnero.cheers.view.srl.indicator.IIndicator;

/**
 * 下拉刷新、上拉加载更多的布局: 包含一个内容View，加上Header和Footer(布局里放了实现IRefreshView的
 * 子View就用它，否则用setDefaultCreator的默认样式)。内容在顶部时下拉、在底部时上拉，拉出超过
 * Header/Footer的高度松手即开始刷新/加载并回调OnRefreshListener，调用方完成后调用refreshComplete。
 */
public class SmoothRefreshLayout extends ViewGroup {

    /**
     * Values passed to the refresh views: INIT when idle, PREPARE while pulled or springing back
     * without triggering, REFRESHING or LOADING_MORE until refreshComplete, and COMPLETE while
     * springing back after completion.
     */
    public static final byte SR_STATUS_INIT = 1;
    public static final byte SR_STATUS_PREPARE = 2;
    public static final byte SR_STATUS_REFRESHING = 3;
    public static final byte SR_STATUS_LOADING_MORE = 4;
    public static final byte SR_STATUS_COMPLETE = 5;

    /**
     * The offset moves by this fraction of finger travel, so a 100 px drag exposes 50 px.
     */
    private static final float RESISTANCE = 0.5f;
    /**
     * Milliseconds for every animateTo spring.
     */
    private static final int DURATION = 300;

    /**
     * Shared by all instances, so it must be set before a layout first runs ensureViews for that
     * layout to get default views.
     */
    private static IRefreshViewCreator sCreator;

    private IRefreshView<IIndicator> mHeaderView;
    private IRefreshView<IIndicator> mFooterView;
    private View mContentView;
    private View mScrollTargetView;
    private OnRefreshListener mRefreshListener;
    /**
     * One indicator is reused for every callback; moveTo updates its positions before each
     * position callback.
     */
    private final Indicator mIndicator = new Indicator();
    /**
     * Minimum total finger travel in pixels before a vertical move can become a drag.
     */
    private final int mTouchSlop;
    /**
     * Only one animation runs at a time; each animateTo and each new drag cancels the previous
     * one.
     */
    private ValueAnimator mAnimator;

    private byte mStatus = SR_STATUS_INIT;
    /**
     * 内容的偏移: 大于0露出Header，小于0露出Footer
     */
    private int mOffset = 0;
    /**
     * Fractional pixels left after truncating a resisted move, carried into the next move so that
     * slow drags still add up.
     */
    private float mOffsetRemainder = 0;
    /**
     * Selects the active side; callbacks, clamping and the view told about completion all follow
     * it.
     */
    private boolean mMovingHeader = true;
    private boolean mDragging = false;
    private float mDownY;
    private float mLastY;
    /**
     * Set at the end of the first onLayout; before that, autoRefresh only records the request.
     */
    private boolean mLaidOut = false;
    /**
     * Request stored by autoRefresh before the first layout and replayed from onLayout with the
     * saved atOnce flag.
     */
    private boolean mAutoRefreshPending = false;
    private boolean mAutoRefreshAtOnce = false;

    private boolean mDisableRefresh = false;
    private boolean mDisableLoadMore = false;
    private boolean mDisableLoadMoreWhenContentNotFull = false;
    private boolean mEnableKeepRefreshView = false;
    private boolean mRefreshSuccessful = true;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 所有没有自带Header/Footer的SmoothRefreshLayout用它创建
     */
    public static void setDefaultCreator(IRefreshViewCreator creator) {
        sCreator = creator;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * 判断能否继续滚动时用这个View代替内容View
     */
    public void setScrollTargetView(View view) {
        mScrollTargetView = view;
    }

    public void setDisableRefresh(boolean disable) {
        mDisableRefresh = disable;
    }

    public void setDisableLoadMore(boolean disable) {
        mDisableLoadMore = disable;
    }

    /**
     * 内容不满一屏(不能滚动)时不能上拉加载
     */
    public void setDisableLoadMoreWhenContentNotFull(boolean disable) {
        mDisableLoadMoreWhenContentNotFull = disable;
    }

    /**
     * 刷新/加载期间是否让Header/Footer停在露出的位置
     */
    public void setEnableKeepRefreshView(boolean enable) {
        mEnableKeepRefreshView = enable;
    }

    /**
     * 拉过刷新位置时是否不等松手就刷新; 本应用不用这种方式
     */
    public boolean isEnabledPullToRefresh() {
        return false;
    }

    /**
     * 最近一次refreshComplete是否成功
     */
    public boolean isRefreshSuccessful() {
        return mRefreshSuccessful;
    }

    /**
     * 自动刷新: 露出Header并回调onRefreshing。还没布局时在第一次布局后进行。
     *
     * @param atOnce true直接到刷新位置，false滚动过去
     */
    public void autoRefresh(boolean atOnce) {
        // Ignored when refresh is disabled or when anything is already under way, including a drag
        // in PREPARE.
        if (mDisableRefresh || mStatus != SR_STATUS_INIT) {
            return;
        }
        if (!mLaidOut) {
            mAutoRefreshPending = true;
            mAutoRefreshAtOnce = atOnce;
            return;
        }
        ensureViews();
        if (mHeaderView == null) {
            return;
        }
        mMovingHeader = true;
        mStatus = SR_STATUS_PREPARE;
        mHeaderView.onRefreshPrepare(this);
        // With atOnce the offset jumps straight to the full header height; startRefreshing then
        // animates from the current offset toward its own target.
        if (atOnce) {
            moveTo(headerHeight());
        }
        startRefreshing();
    }

    /**
     * 结束正在进行的刷新或加载，Header/Footer显示结果后收回
     */
    public void refreshComplete() {
        refreshComplete(true);
    }

    /**
     * Only a refresh or load in progress can complete; any other call does nothing. The view on
     * the active side shows the result, then animateTo returns to offset 0 and reset restores INIT
     * when it lands, or at once if the offset is already 0.
     */
    private void refreshComplete(boolean isSuccessful) {
        if (mStatus != SR_STATUS_REFRESHING && mStatus != SR_STATUS_LOADING_MORE) {
            return;
        }
        mRefreshSuccessful = isSuccessful;
        mStatus = SR_STATUS_COMPLETE;
        IRefreshView<IIndicator> view = mMovingHeader ? mHeaderView : mFooterView;
        if (view != null) {
            view.onRefreshComplete(this, isSuccessful);
        }
        animateTo(0, true);
    }

    /**
     * Status is set before the callbacks so the view and the listener see REFRESHING. With keep
     * enabled the header stays at its full height; otherwise it springs back to 0 without a reset,
     * so status stays REFRESHING until refreshComplete.
     */
    private void startRefreshing() {
        mStatus = SR_STATUS_REFRESHING;
        mHeaderView.onRefreshBegin(this, mIndicator);
        animateTo(mEnableKeepRefreshView ? headerHeight() : 0, false);
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshing();
        }
    }

    /**
     * Mirror of startRefreshing for the footer; the negative target keeps the footer exposed below
     * the content.
     */
    private void startLoadingMore() {
        mStatus = SR_STATUS_LOADING_MORE;
        mFooterView.onRefreshBegin(this, mIndicator);
        animateTo(mEnableKeepRefreshView ? -footerHeight() : 0, false);
        if (mRefreshListener != null) {
            mRefreshListener.onLoadingMore();
        }
    }

    /**
     * Both views are reset, not just the active one, so switching sides in beginDrag clears both.
     */
    private void reset() {
        mStatus = SR_STATUS_INIT;
        if (mHeaderView != null) {
            mHeaderView.onReset(this);
        }
        if (mFooterView != null) {
            mFooterView.onReset(this);
        }
    }

    // ---------------------------------------------------------------- 子View、测量、布局

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    /**
     * The first IRefreshView of TYPE_FOOTER becomes the footer, the first other IRefreshView the
     * header, and the first plain child the content; later matches are ignored. Fields are filled
     * once, so repeated calls from onFinishInflate, onMeasure and autoRefresh add a default view
     * only for a side still empty, and only when a creator is set.
     */
    @SuppressWarnings("unchecked")
    private void ensureViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IRefreshView) {
                IRefreshView<IIndicator> view = (IRefreshView<IIndicator>) child;
                if (view.getType() == IRefreshView.TYPE_FOOTER) {
                    if (mFooterView == null) {
                        mFooterView = view;
                    }
                } else if (mHeaderView == null) {
                    mHeaderView = view;
                }
            } else if (mContentView == null) {
                mContentView = child;
            }
        }
        if (sCreator != null) {
            if (mHeaderView == null) {
                mHeaderView = sCreator.createHeader(this);
                addView(mHeaderView.getView());
            }
            if (mFooterView == null) {
                mFooterView = sCreator.createFooter(this);
                addView(mFooterView.getView());
            }
        }
    }

    /**
     * Heights come from the last measure pass, so they are 0 before measuring or when the side is
     * missing; onRelease never triggers on a zero height.
     */
    private int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return mFooterView == null ? 0 : mFooterView.getView().getMeasuredHeight();
    }

    /**
     * Only non-refresh children determine the layout's own size; header and footer are measured
     * separately and sit outside it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureViews();
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mHeaderView != null && child == mHeaderView.getView()) {
                measureRefreshView(mHeaderView, widthMeasureSpec);
            } else if (mFooterView != null && child == mFooterView.getView()) {
                measureRefreshView(mFooterView, widthMeasureSpec);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                // The cast holds because checkLayoutParams only accepts MarginLayoutParams.
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /**
     * Width is forced to the layout's inner width, clamped at 0 if padding exceeds it; height is
     * exactly the custom height when positive, otherwise the view's natural height from an
     * unspecified spec. Example: a 720 px width spec with 16 px padding on each side gives a 688
     * px wide view.
     */
    private void measureRefreshView(IRefreshView<IIndicator> refreshView, int widthMeasureSpec) {
        View view = refreshView.getView();
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int customHeight = refreshView.getCustomHeight();
        int heightSpec = customHeight > 0 ? MeasureSpec.makeMeasureSpec(customHeight, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightSpec);
    }

    /**
     * Children are placed at their resting positions shifted by mOffset, so a relayout during a
     * drag keeps what moveTo already applied.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Fallback footer top when no content view was found: the footer then sits at the shifted
        // top edge.
        int contentBottom = top + mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeaderView != null && child == mHeaderView.getView())
                    || (mFooterView != null && child == mFooterView.getView())) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childTop = top + lp.topMargin + mOffset;
            child.layout(left + lp.leftMargin, childTop, left + lp.leftMargin + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            if (child == mContentView) {
                contentBottom = childTop + child.getMeasuredHeight() + lp.bottomMargin;
            }
        }
        if (mHeaderView != null) {
            View header = mHeaderView.getView();
            // The header's bottom meets the top of the content area, so at offset 0 it lies wholly
            // above the visible area and at an offset equal to its height it is fully shown.
            int bottom = top + mOffset;
            header.layout(left, bottom - header.getMeasuredHeight(), left + header.getMeasuredWidth(), bottom);
        }
        if (mFooterView != null) {
            View footer = mFooterView.getView();
            // The footer starts at the content's bottom margin edge; e.g. with no padding or
            // margins, 1000 px content and offset -120, the footer starts at 880.
            footer.layout(left, contentBottom, left + footer.getMeasuredWidth(), contentBottom + footer.getMeasuredHeight());
        }
        mLaidOut = true;
        if (mAutoRefreshPending) {
            mAutoRefreshPending = false;
            // Posted so autoRefresh runs after this layout pass instead of moving children in the
            // middle of it.
            post(new Runnable() {
                @Override
                public void run() {
                    autoRefresh(mAutoRefreshAtOnce);
                }
            });
        }
    }

    /**
     * Measure and layout cast every child's params to MarginLayoutParams, so any other params are
     * converted through generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout in both directions.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ---------------------------------------------------------------- 拖动

    private View scrollTarget() {
        // The optional scroll target replaces the content view for the edge checks, e.g. a list
        // nested inside the content.
        return mScrollTargetView != null ? mScrollTargetView : mContentView;
    }

    /**
     * Decides by the sign of dy: a downward pull needs refresh enabled, a header and a target that
     * cannot scroll up; an upward pull needs load more enabled, a footer and a target that cannot
     * scroll down. Drags start only from INIT or PREPARE, so a running refresh or a completing
     * spring blocks new pulls.
     */
    private boolean canStartDrag(float dy) {
        View target = scrollTarget();
        if (target == null || (mStatus != SR_STATUS_INIT && mStatus != SR_STATUS_PREPARE)) {
            return false;
        }
        if (dy > 0) {
            return !mDisableRefresh && mHeaderView != null && !target.canScrollVertically(-1);
        }
        if (mDisableLoadMore || mFooterView == null || target.canScrollVertically(1)) {
            return false;
        }
        // With the not-full option, a target that can scroll neither way is too short to fill the
        // layout, so loading more is refused.
        return !(mDisableLoadMoreWhenContentNotFull && !target.canScrollVertically(-1));
    }

    /**
     * Returning mDragging lets children get events until a drag begins, after which the layout
     * takes the rest of the gesture. DOWN records the anchor point and marks the indicator as
     * touched.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                mIndicator.touched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the DOWN point, not the last event, so the slop test
                // uses total distance.
                float dy = ev.getY() - mDownY;
                if (!mDragging && Math.abs(dy) > mTouchSlop && canStartDrag(dy)) {
                    beginDrag(dy > 0, ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mIndicator.touched = false;
                break;
        }
        return mDragging;
    }

    /**
     * Cancelling the animator lets a finger catch a springing view and carry on from its current
     * offset. If the view was springing back on one side and the new drag goes the other way, the
     * layout snaps to 0 and resets first so the other side can prepare.
     */
    private void beginDrag(boolean header, float y) {
        mDragging = true;
        // Anchoring mLastY at the drag start keeps the slop distance already travelled from
        // jumping the offset.
        mLastY = y;
        mOffsetRemainder = 0;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mStatus == SR_STATUS_PREPARE && mMovingHeader != header) {
            moveTo(0);
            reset();
        }
        if (mStatus == SR_STATUS_INIT) {
            mMovingHeader = header;
            mStatus = SR_STATUS_PREPARE;
            (header ? mHeaderView : mFooterView).onRefreshPrepare(this);
        }
    }

    /**
     * Reached when no child consumes the event; DOWN returns true so the layout keeps receiving
     * the moves that can start a drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mIndicator.touched = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dy = ev.getY() - mDownY;
                    if (Math.abs(dy) > mTouchSlop && canStartDrag(dy)) {
                        beginDrag(dy > 0, ev.getY());
                    }
                    return true;
                }
                // Example: the finger moves 3 px, giving 3 * 0.5 + 0 = 1.5, so delta is 1 and 0.5
                // is carried; the next 3 px gives 1.5 + 0.5 = 2.0 and delta 2. The cast truncates
                // toward zero, so the same carry works for negative moves.
                float move = (ev.getY() - mLastY) * RESISTANCE + mOffsetRemainder;
                mLastY = ev.getY();
                int delta = (int) move;
                mOffsetRemainder = move - delta;
                int target = mOffset + delta;
                // Clamped at 0 so pushing a header back past rest stops there instead of exposing
                // the footer, and the reverse for a footer.
                target = mMovingHeader ? Math.max(target, 0) : Math.min(target, 0);
                moveTo(target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIndicator.touched = false;
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The active side's view always hears the finger lift; the threshold check follows only while
     * still in PREPARE. Example with a 160 px header: release at 170 starts refreshing, release at
     * 100 springs back and resets at the end. The height checks keep a zero-height view from
     * triggering at offset 0.
     */
    private void onRelease() {
        IRefreshView<IIndicator> view = mMovingHeader ? mHeaderView : mFooterView;
        view.onFingerUp(this, mIndicator);
        if (mStatus != SR_STATUS_PREPARE) {
            return;
        }
        if (mMovingHeader && mOffset >= headerHeight() && headerHeight() > 0) {
            startRefreshing();
        } else if (!mMovingHeader && -mOffset >= footerHeight() && footerHeight() > 0) {
            startLoadingMore();
        } else {
            animateTo(0, true);
        }
    }

    // ---------------------------------------------------------------- 移动

    private void moveTo(int offset) {
        // Children are shifted by the difference rather than laid out again, and mOffset is stored
        // so a later onLayout places them the same way. A call with no change returns early, so
        // views get no position callback.
        int delta = offset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        IRefreshView<IIndicator> view = mMovingHeader ? mHeaderView : mFooterView;
        if (view != null) {
            mIndicator.lastPos = mIndicator.currentPos;
            // Positions are absolute distances, so header and footer views compare them with
            // offsetToRefresh the same way, and lastPos lets them detect a crossing between two
            // moves.
            mIndicator.currentPos = Math.abs(offset);
            mIndicator.offsetToRefresh = mMovingHeader ? headerHeight() : footerHeight();
            view.onRefreshPositionChanged(this, mStatus, mIndicator);
        }
        invalidate();
    }

    /**
     * 滚动到offset，resetAtEnd为true时结束后回到初始状态
     */
    private void animateTo(int offset, final boolean resetAtEnd) {
        // Cancelling first keeps two animators from driving moveTo at once.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Nothing to animate, so a requested reset happens now, since no end callback will run.
        if (offset == mOffset) {
            if (resetAtEnd) {
                reset();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        // ValueAnimator calls onAnimationEnd after onAnimationCancel too, so this flag keeps a
        // cancelled spring, such as one caught by a new drag, from resetting the status.
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (resetAtEnd && !mCanceled) {
                    reset();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // 直接到终点，收回动画结束时的重置不会丢
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Snapshot of the active side handed to the views: offsetToRefresh is that side's height,
     * currentPos the absolute offset, lastPos the value before the latest move, and touched
     * whether a finger is down.
     */
    private static class Indicator implements IIndicator {
        int offsetToRefresh;
        int currentPos;
        int lastPos;
        boolean touched;

        @Override
        public int getOffsetToRefresh() {
            return offsetToRefresh;
        }

        @Override
        public int getCurrentPos() {
            return currentPos;
        }

        @Override
        public int getLastPos() {
            return lastPos;
        }

        @Override
        public boolean hasTouched() {
            return touched;
        }
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface OnRefreshListener {
        /**
         * 下拉刷新开始
         */
        void onRefreshing();

        /**
         * 上拉加载更多开始
         */
        void onLoadingMore();
    }
}
