/*
 * Hosts the delivery-address list. Its own layout supplies the content FrameLayout, and initData
 * puts a new DeliveryAddressFragment there, tagged with its simple class name. The remaining hooks
 * do nothing.
 */
package com.ralnero.cheers.ui.address.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.address.fragment.DeliveryAddressFragment;

public class DeliveryAddressActivity extends BaseActivity {

    @BindView(R.id.content)
    FrameLayout mContent;

    private DeliveryAddressFragment mDeliveryAddressFragment;

    @Override
    public void setView() {
        // 加载基础界面
        setContentView(R.layout.activity_delivery_address_layout);
    }

    @Override
    public void initLabel() {

    }

    @Override
    public void initData() {

        // Each call makes a fresh fragment, and replace removes whatever fragment already sat in
        // R.id.content before adding this one.
        this.mDeliveryAddressFragment = new DeliveryAddressFragment();

        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.content, this.mDeliveryAddressFragment, this.mDeliveryAddressFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }
}
