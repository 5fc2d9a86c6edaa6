package com.ralnero.cheers.activity;

import com.ralnero.cheers.view.CheersActionBar;

/**
 * Title bar of the category screen in search mode: back closes the screen.
 */
class ActionBarClickListener implements CheersActionBar.CheersActionBarListener {

    private final CategoryDetailActivity activity;

    ActionBarClickListener(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickBackIv() {
        activity.finish();
    }

    @Override
    public void onClickEditTv() {
    }
}
