/*
 * Hosts a SearchFragment: setView inflates the shared fragment-container layout, and initData puts
 * a new SearchFragment into its content view, tagged with the fragment's simple class name.
 */
package com.ralnero.cheers.ui.search.activity;

import android.support.v4.app.FragmentTransaction;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.search.fragment.SearchFragment;

public class SearchActivity extends BaseActivity {


    private SearchFragment mSearchFragment;


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mSearchFragment = new SearchFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in R.id.content. That view must already exist from
        // setView, and the tag lets findFragmentByTag locate the fragment later.
        transaction.replace(R.id.content, mSearchFragment, mSearchFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_fragment_conent_layout);
    }

    @Override
    public void initLabel() {

    }

}
