/*
 * Hosts the feedback screen. setView inflates a layout that holds a content container. initData
 * then creates a FeedbackFragment and places it into that container, tagged with the fragment's
 * simple class name so it can be found later.
 */
package com.ralnero.cheers.ui.feedback.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.feedback.fragment.FeedbackFragment;

/**
 * 反馈页
 */

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.content)
    FrameLayout mContent;//内容布局

    private FeedbackFragment mFeedbackFragment;//反馈页面

    @Override
    public void setView() {
        setContentView(R.layout.activity_fragment_conent_layout);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mFeedbackFragment = new FeedbackFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace takes out any fragment already in R.id.content, so only this one is shown; the
        // commit is queued and runs later, not right away.
        transaction.replace(R.id.content, mFeedbackFragment, mFeedbackFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initLabel() {

    }
}
