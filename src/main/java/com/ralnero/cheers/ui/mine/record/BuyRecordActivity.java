/*
 * Hosts BuyRecordFragment as the screen's whole content. setView inflates a layout with a content
 * container, and initData puts a new fragment into that container, tagged with its simple class
 * name. The remaining lifecycle hooks are empty.
 */
package com.ralnero.cheers.ui.mine.record;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;

public class BuyRecordActivity extends BaseActivity {

    @BindView(R.id.content)
    FrameLayout mContent;

    private BuyRecordFragment mContentFragment;

    @Override
    public void initView() {

    }

    @Override
    public void initLabel() {

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_fragment_conent_layout);
    }

    @Override
    public void initData() {
        mContentFragment = new BuyRecordFragment();
        // replace removes any fragment already in the container before adding the new one, and the
        // tag lets the fragment be found later by its class name.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,mContentFragment,mContentFragment.getClass().getSimpleName()).commit();

    }

    @Override
    public void setListener() {

    }
}
