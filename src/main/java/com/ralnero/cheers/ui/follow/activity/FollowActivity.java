/*
 * Fills the layout's content container with a new FollowSumFragment when data is initialised; the
 * other lifecycle hooks do nothing.
 */
package com.ralnero.cheers.ui.follow.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.follow.fragment.FollowSumFragment;

/**
 * Description: 关注列表界面
 **/

public class FollowActivity extends BaseActivity {

    @BindView(R.id.content)
    FrameLayout mContent;

    private FollowSumFragment mFollowSumFragment;

    @Override
    public void setView() {
        setContentView(R.layout.activity_fragment_conent_layout);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Each call builds a fresh fragment. replace removes any fragment already in the
        // container, and the simple-class-name tag lets the fragment be looked up later by tag.
        mFollowSumFragment = new FollowSumFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, mFollowSumFragment, mFollowSumFragment.getClass().getSimpleName()).commit();

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initLabel() {

    }
}
