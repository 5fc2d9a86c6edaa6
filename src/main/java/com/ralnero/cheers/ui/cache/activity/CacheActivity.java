/*
 * Hosts the cache media screen: setView inflates a layout that holds a content container, and
 * initData fills that container with a new CacheMediaFragment, which holds all the list behavior,
 * so the other setup hooks are left empty.
 */
package com.ralnero.cheers.ui.cache.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.cache.fragment.CacheMediaFragment;

public class CacheActivity extends BaseActivity {
    private CacheMediaFragment mCacheMediaFragment;
    @BindView(R.id.content)
    FrameLayout mContent;

    @Override
    public void initData() {
        mCacheMediaFragment = new CacheMediaFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace() drops any fragment already in the container, and the tag is the simple class
        // name, CacheMediaFragment, which a later lookup by tag can use.
        transaction.replace(R.id.content, mCacheMediaFragment, mCacheMediaFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void initLabel() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_fragment_conent_layout);
    }

    @Override
    public void setListener() {

    }
}
