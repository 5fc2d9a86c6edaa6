package com.ralnero.cheers.ui.detail.view.expandable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * Helpers of the expandable rows of the video detail list.
 */
public class ExpandableViewHoldersUtil {

    /**
     * Turns the arrow of an expandable row: true back to its resting angle (0°, the row is
     * folded), false over (180°, the row is open).
     */
    public static void startAnimation(ImageView arrow, boolean toRest) {
        arrow.animate().rotation(toRest ? 0f : 180f).setDuration(300).start();
    }

    /**
     * A row that can be expanded, with the part that folds away.
     */
    public interface Expandable {
        View getExpandView();
    }

    /**
     * Keeps at most one row of a list open.
     */
    public static class KeepOneH<VH extends RecyclerView.ViewHolder & Expandable> {
    }
}
