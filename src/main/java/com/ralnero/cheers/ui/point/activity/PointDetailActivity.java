/*
 * Hosts the points-detail screen. setView inflates a layout that holds a content frame, and
 * initData places a new PointDetailFragment into that frame, where all loading and display happen.
 */
package com.ralnero.cheers.ui.point.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.point.fragment.PointDetailFragment;

/**
 * 积分明细页面
 */

public class PointDetailActivity extends BaseActivity {
    @BindView(R.id.content)
    FrameLayout mContent;
    private PointDetailFragment mPointDetailFragment;

    @Override
    public void initData() {
        mPointDetailFragment = new PointDetailFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in R.id.content, so the frame holds one detail
        // fragment; the tag is the class's simple name, which can be used to look it up again.
        transaction.replace(R.id.content, mPointDetailFragment, mPointDetailFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void initLabel() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_fragment_conent_layout);
    }
}
