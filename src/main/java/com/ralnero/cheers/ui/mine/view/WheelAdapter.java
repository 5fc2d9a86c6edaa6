package com.ralnero.cheers.ui.mine.view;

/**
 * 滚轮适配器
 */
public interface WheelAdapter {
    /**
     * Gets items count
     *
     * @return the count
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);


    /**
     * Gets maximum item length.
     *
     * @return the maximum item length
     */
    int getMaximumLength();
}
