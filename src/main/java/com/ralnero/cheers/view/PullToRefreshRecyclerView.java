/*
 * Plugs a RecyclerView into PullToRefreshBase as its vertically scrolling refreshable content. The
 * base class asks isReadyForPullStart and isReadyForPullEnd whether a pull may begin. Both answer
 * true when there is no adapter or it has no items. Otherwise they answer true only when the first
 * or last adapter item is attached as a child and its edge lies within the RecyclerView's edge.
 * Item positions come from the first and last attached children, via getChildPosition.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.ralnero.cheers.view.pulltorefresh.PullToRefreshBase;
import com.ralnero.cheers.view.pulltorefresh.PullToRefreshConfig;
import com.ralnero.cheers.view.pulltorefresh.PullToRefreshMode;
import com.ralnero.cheers.view.pulltorefresh.ScrollDirection;

public class PullToRefreshRecyclerView extends PullToRefreshBase {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, PullToRefreshMode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerView(Context context, PullToRefreshMode mode, PullToRefreshConfig config) {
        super(context, mode, config);
    }

    @Override
    public final ScrollDirection getPullToRefreshScrollDirection() {
        return ScrollDirection.VERTICAL;
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        // Subclasses can override createRecyclerView to supply a customised RecyclerView; the XML
        // attributes are passed through unchanged.
        return createRecyclerView(context, attrs);
    }

    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }

    /**
     * @return Whether the first item is visible.
     */
    private boolean isFirstItemVisible() {

        final RecyclerView.Adapter adapter = ((RecyclerView) this.getRefreshableView()).getAdapter();

        // With nothing to show, a pull is allowed at both ends.
        if (null == adapter || adapter.getItemCount() == 0) {
            return true;
        }

        // When the adapter has items but no child is attached yet, the position is -1 and this
        // returns false.
        if (getFirstVisiblePosition() == 0) {
            // The first child's top is measured inside the RecyclerView, and the RecyclerView's
            // getTop() is measured in its parent. The check passes when the child's top is at or
            // below that value.
            return ((RecyclerView) refreshableView).getChildAt(0).getTop() >= ((RecyclerView) refreshableView).getTop();
        }

        return false;
    }

    private int getFirstVisiblePosition() {
        View firstVisibleChild = ((RecyclerView) refreshableView).getChildAt(0);

        if (firstVisibleChild != null) {
            return ((RecyclerView) refreshableView).getChildPosition(firstVisibleChild);
        }

        // -1 means no child is attached, and it never matches a real adapter position.
        return -1;
    }

    private int getLastVisiblePosition() {
        View lastVisibleChild = ((RecyclerView) refreshableView).getChildAt(((RecyclerView) refreshableView).getChildCount() - 1);

        if (lastVisibleChild != null) {
            return ((RecyclerView) refreshableView).getChildPosition(lastVisibleChild);
        }

        return -1;
    }

    /**
     * @return Whether the last item is visible.
     */
    private boolean isLastItemVisible() {

        final RecyclerView.Adapter adapter = ((RecyclerView) this.getRefreshableView()).getAdapter();

        if (null == adapter || adapter.getItemCount() == 0) {
            return true;
        }

        // With 10 items, this passes once the last attached child is at position 9. A result of -1
        // never passes, so getChildAt below is only reached when a child exists.
        if (getLastVisiblePosition() >= ((RecyclerView) refreshableView).getAdapter().getItemCount() - 1) {
            // The last child's bottom must be at or above the RecyclerView's getBottom() value.
            return ((RecyclerView) refreshableView).getChildAt(((RecyclerView) refreshableView).getChildCount() - 1).getBottom()
                    <= ((RecyclerView) refreshableView).getBottom();
        }

        return false;
    }
}
