/*
 * Hosts the add-address screen. The layout supplies a FrameLayout with id content, and initData
 * places a new AddAddressFragment in it, tagged with the fragment's simple class name. The other
 * BaseActivity hooks are left empty.
 */
package com.ralnero.cheers.ui.address.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.address.fragment.AddAddressFragment;

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.content)
    FrameLayout mContent;

    private AddAddressFragment mAddAddressFragment;

    @Override
    public void setView() {
        // 加载基础界面
        setContentView(R.layout.activity_fragment_conent_layout);
    }

    @Override
    public void initLabel() {

    }

    @Override
    public void initData() {
        this.mAddAddressFragment = new AddAddressFragment();

        // The replace targets R.id.content, so setView's layout must already be set. commit
        // schedules the swap rather than running it at once.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.content, this.mAddAddressFragment, this.mAddAddressFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }
}
