/*
 * Wraps a RecyclerView in the pull-to-refresh base and tells it when a pull may start. A pull from
 * the top is allowed when the first adapter item is laid out and its top is not above the list's
 * top. A pull from the bottom needs the last item laid out and its bottom not below the list's
 * bottom. Both checks allow the pull when there is no adapter or the adapter has no items.
 */
package com.ralnero.cheers.view.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.ralnero.cheers.view.pulltorefresh.PullToRefreshBase;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {
    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }
    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }
    /**
     * Returns the adapter position of the first attached child, or -1 when no children are laid
     * out.
     */
    private int getFirstVisiblePosition() {

        View listHeader = this.mRefreshableView.getChildAt(0);

        return listHeader != null ? this.mRefreshableView.getChildPosition(listHeader)
                : -1;
    }
    /**
     * Uses the last attached child, so the result is the adapter position of the bottom-most
     * laid-out row, or -1 if none.
     */
    private int getLastVisiblePosition() {

        View listHeader = this.mRefreshableView.getChildAt(mRefreshableView.getChildCount()-1);

        return listHeader != null ? this.mRefreshableView.getChildPosition(listHeader)
                : -1;
    }
    /**
     * An empty or missing adapter counts as already at the top, so pulling down is allowed at
     * once.
     */
    private boolean isFirstItemVisible() {

        final RecyclerView.Adapter adapter = getRefreshableView().getAdapter();
        if (null == adapter || adapter.getItemCount() == 0) {
            return true;
        } else {

            // The first laid-out child must be item 0; the test then checks that its top is at or
            // below the value returned by the RecyclerView's getTop().
            if (getFirstVisiblePosition() == 0) {
                final View firstVisibleChild = this.mRefreshableView.getChildAt(0);
                if (firstVisibleChild != null) {
                    return firstVisibleChild.getTop() >= this.mRefreshableView
                            .getTop();
                }
            }
        }
        return false;
    }
    /**
     * An empty or missing adapter counts as already at the end, so pulling up is allowed.
     */
    private boolean isLastItemVisible() {
        final RecyclerView.Adapter adapter = getRefreshableView()
                .getAdapter();
        if (null == adapter || adapter.getItemCount() == 0) {
            return true;
        } else {
            // Uses >= against the last index, so the edge check runs once the bottom child is at
            // or beyond the final item.
            if (getLastVisiblePosition() >= this.mRefreshableView.getAdapter()
                    .getItemCount() - 1) {
                final View lastVisibleChild =this.mRefreshableView.getChildAt(mRefreshableView.getChildCount()-1);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= this.mRefreshableView
                            .getBottom();
                }
            }
        }
        return false;
    }
    /**
     * Builds the inner list from the same XML attributes as the wrapper, so attributes given to
     * the wrapper also reach the RecyclerView.
     */
    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }
}
