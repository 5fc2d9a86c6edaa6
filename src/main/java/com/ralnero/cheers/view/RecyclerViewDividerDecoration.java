/*
 * Draws 1px light grey dividers between the items of a linear list. getItemOffsets reserves a gap
 * after each item except the last, and onDraw paints a rect into that gap for each attached child.
 * Both use the same last-item and NO_POSITION rules, so the reserved space and the drawn line
 * match. VERTICAL gives lines below items; any other value gives lines to their right.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的分割线(1px浅灰)，最后一项后面没有
 *
 * @param orientation LinearLayoutManager.VERTICAL(1)为横线，HORIZONTAL(0)为竖线
 */
public class RecyclerViewDividerDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    /**
     * One raw pixel with no dp scaling, so the line is one pixel thick at every density.
     */
    private final int mDividerSize = 1;
    private final Paint mPaint = new Paint();

    public RecyclerViewDividerDecoration(Context context, int orientation) {
        mOrientation = orientation;
        mPaint.setColor(0xFFEEEEEE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child without an adapter position, such as one being removed, gets no gap. The last
        // item is found from the state's item count.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            // Children of a RecyclerView carry RecyclerView.LayoutParams, so this cast holds.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts just past the bottom margin, inside the gap getItemOffsets
                // reserved, and spans the parent's width minus its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerSize, mPaint);
            } else {
                // The vertical line sits just past the right margin and spans the parent's height
                // minus its padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
