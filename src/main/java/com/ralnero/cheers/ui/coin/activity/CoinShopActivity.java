/*
 * Shows the coin shop by placing a CoinShopFragment into the layout's content container; the
 * activity itself holds no other behaviour.
 */
package com.ralnero.cheers.ui.coin.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.coin.fragment.CoinShopFragment;

public class CoinShopActivity extends BaseActivity {


    @BindView(R.id.content)
    FrameLayout mContent;
    private CoinShopFragment mCoinShopFragment;
    @Override
    public void initData() {
        mCoinShopFragment = new CoinShopFragment();
        // Replace clears whatever fragment sits in R.id.content, which must already exist from the
        // layout chosen in setView; the fragment's simple class name is its lookup tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,mCoinShopFragment,mCoinShopFragment.getClass().getSimpleName()).commit();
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
