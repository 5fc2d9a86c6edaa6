package com.ralnero.cheers.view;

/**
 * Back and the two tabs of CategoryActionBar / SearchActionBar.
 */
public interface CategoryActionBarListener {

    void onBackClick();

    void showFirstPage();

    void showSecondPage();
}
