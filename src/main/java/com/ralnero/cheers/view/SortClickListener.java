package com.ralnero.cheers.view;

/**
 * A sort button of ProductSortView was chosen.
 */
public interface SortClickListener {

    /**
     * @param buttonId id of the checked sort button (R.id.sort_button1 .. sort_button5)
     */
    void onSortClick(int buttonId);
}
