/*
 * Adds an 8dp right offset after each item of a RecyclerView except the last.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal list spacing: 8dp between items, none after the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(Context context) {
        // 8dp converted to pixels and rounded half up; at density 3 this is 24.5, which truncates
        // to 24.
        space = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only the right side gets space. With no adapter the count is 0, so a position of -1
        // (NO_POSITION) also gets no space.
        outRect.set(0, 0, position == count - 1 ? 0 : space, 0);
    }
}
