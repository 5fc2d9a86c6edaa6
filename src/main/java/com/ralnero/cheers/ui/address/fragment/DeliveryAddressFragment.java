/*
 * Shows the delivery-address list and its two header actions. initBefore fills addressInfos with
 * three in-memory sample addresses, the first marked default. initView hands that same list to a
 * DeliveryAddressAdapter on a vertical RecyclerView with a divider. The list must therefore exist
 * before initView runs, or the adapter shows no rows. onClick opens AddAddressActivity for the add
 * button and finishes the host activity for the back button.
 */
package com.ralnero.cheers.ui.address.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.OnClick;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.address.activity.AddAddressActivity;
import com.ralnero.cheers.ui.address.adapter.DeliveryAddressAdapter;
import com.ralnero.cheers.ui.address.entity.AddressInfo;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = DeliveryAddressFragment.class.getSimpleName();
    /**
     * Found by hand in initView from rootView rather than through the binding.
     */
    RecyclerView mUserAddressListRv;

    private DeliveryAddressAdapter mDeliveryAddressAdapter;
    private List<AddressInfo> addressInfos;

    @Override
    public void initBefore() {

        // Each call starts a new list of three, so entries are never duplicated across calls.
        this.addressInfos = new ArrayList<AddressInfo>();

        AddressInfo addressInfo1 = new AddressInfo();
        addressInfo1.setName("张三");
        addressInfo1.setAddress("北京市朝阳区青年路大悦城");
        addressInfo1.setTelNum("182****1123");
        // Only this entry sets the default flag; the other two never call setDefault.
        addressInfo1.setDefault(true);
        this.addressInfos.add(addressInfo1);

        AddressInfo addressInfo2 = new AddressInfo();
        addressInfo2.setName("李四");
        addressInfo2.setAddress("北京市朝阳区青年路大悦城");
        addressInfo2.setTelNum("182****1188");
        this.addressInfos.add(addressInfo2);

        AddressInfo addressInfo3 = new AddressInfo();
        addressInfo3.setName("王五");
        addressInfo3.setAddress("北京市朝阳区青年路大悦城");
        addressInfo3.setTelNum("182****1155");
        this.addressInfos.add(addressInfo3);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initdata() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public int setContentView() {
        return R.layout.fragment_delivery_address;
    }

    @Override
    public void initView() {

        this.mUserAddressListRv = (RecyclerView) rootView.findViewById(R.id.user_address_list_rv);
        // mActivity and rootView come from BaseFragment and must be set by now. The adapter shares
        // addressInfos rather than copying it.
        this.mDeliveryAddressAdapter = new DeliveryAddressAdapter(mActivity, addressInfos);

        // false keeps the first address at the top.
        this.mUserAddressListRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        this.mUserAddressListRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, 1));
        this.mUserAddressListRv.setAdapter(mDeliveryAddressAdapter);
    }

    @OnClick({R.id.delivery_address_back_layout, R.id.delivery_add_new_address_tv})
    @Override
    public void onClick(View v) {
        // Both ids reach here from the binding's listeners; any other view falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.delivery_add_new_address_tv:
                startActivity(new Intent(mActivity, AddAddressActivity.class));
                break;
            case R.id.delivery_address_back_layout:
                // mActivity may be null once the fragment is detached, and finishing is skipped in
                // that case.
                if (this.mActivity != null) {
                    this.mActivity.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
