/*
 * Shows the user's recharge records in a vertical list and opens the recharge service agreement in
 * a web view when that text is tapped. initBefore creates the empty record list, initView finds
 * the list and the agreement text, initListener wires the tap, and initdata attaches the adapter
 * and then requests the recharge data. On success, records go to the adapter, a non-empty token
 * failure closes the host activity, and a non-empty first-VIP value is published under
 * KEY_RECHANGE_FIRSTVIP.
 */
package com.ralnero.cheers.ui.recharge.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.recharge.adapter.RechargeInfoAdapter;
import com.ralnero.cheers.ui.recharge.entity.RechargeInfo;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：充值
 */

public class RechargeFragment extends BaseFragment {


    private RechargeInfoAdapter mDeliveryAddressAdapter;

    private List<RechargeInfo.Data.DataList> addressInfos;
    RecyclerView mUserAddressListRv;

    private TextView id_recharge_server_tv;


    /**
     * Must run before initdata, which hands this list to the adapter while it is still empty.
     */
    @Override
    public void initBefore() {
        addressInfos = new ArrayList<>();
    }


    @Override
    protected void loadData() {

    }

    @Override
    public int setContentView() {
        return R.layout.fragment_recharge_layout;
    }

    /**
     * Relies on initView having assigned id_recharge_server_tv; if called before it,
     * setOnClickListener throws a NullPointerException.
     */
    @Override
    protected void initListener() {
        //充值服务
        id_recharge_server_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click under its event name, with an empty extra value, before
                // opening the page.
                Utils.reqesutReportAgent(mActivity, "chargecenter_charge_Service_agreement_click", "");
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("web_title", "充值服务协议");
                intent.putExtra("web_url", "http://www.app-service.example/rechargeRule.html");
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        mUserAddressListRv = (RecyclerView) rootView.findViewById(R.id.recharge_record_list_rv);

        id_recharge_server_tv = (TextView) rootView.findViewById(R.id.id_recharge_server_tv);


    }

    /**
     * 初始化数据
     */
    @Override
    public void initdata() {

        //领取数据
        mDeliveryAddressAdapter = new RechargeInfoAdapter(mActivity, addressInfos);
        mUserAddressListRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mUserAddressListRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, 1));
        // The adapter is attached before the request starts, so the list shows nothing until a
        // successful response with records arrives.
        mUserAddressListRv.setAdapter(mDeliveryAddressAdapter);

        ParamsApi.getRechargeData().execute(new RequestCallback<RechargeInfo>() {
            @Override
            public void onRequestFailure(String msg, String e) {
                // A failure while connected is treated as a server error; otherwise it is shown as
                // a network error.
                ToastUtils.showToast(mUserAddressListRv, NetUtils.isNetworkConnected() ? R.string.str_server_error : R.string.str_net_error);
            }

            @Override
            public void onRequestSuccess(RechargeInfo dentity, String exceInfo) {
                // A non-empty token failure ends the screen at once, so no records are added and
                // no first-VIP value is published.
                if (dentity != null && !TextUtils.isEmpty(dentity.getTokenFail())) {
                    ToastUtils.showToast(mUserAddressListRv, R.string.str_user_token_error);
                    mActivity.finish();
                    return;
                }
                // Null or empty record lists are skipped, so addNewData only ever receives at
                // least one record.
                if (dentity != null && dentity.getResult() != null && dentity.getResult().getList() != null && dentity.getResult().getList().size() > 0) {
                    mDeliveryAddressAdapter.addNewData(dentity.getResult().getList());
                }

                //是否首次充值
                if (dentity != null && dentity.getResult() != null && !TextUtils.isEmpty(dentity.getResult().getFirstvip())) {
                    // Published only when first-VIP is non-empty; the token check above has
                    // already returned for expired tokens.
                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_RECHANGE_FIRSTVIP, dentity.getResult().getFirstvip());
                }
            }
        });
    }

}
