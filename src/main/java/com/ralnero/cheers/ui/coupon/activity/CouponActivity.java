/*
 * Shows the coupon screen by installing a CouponFragment into the content container of the
 * fragment host layout; nothing else happens here.
 */
package com.ralnero.cheers.ui.coupon.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.coupon.fragment.CouponFragment;

public class CouponActivity extends BaseActivity {

    private CouponFragment mCouponFragment;
    @BindView(R.id.content)
    FrameLayout mContent;

    @Override
    public void initData() {
        mCouponFragment = new CouponFragment();
        // Replace removes any fragment already in R.id.content, a view that exists only once
        // setView has set the layout; the tag is the fragment's simple class name.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,mCouponFragment,mCouponFragment.getClass().getSimpleName()).commit();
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
