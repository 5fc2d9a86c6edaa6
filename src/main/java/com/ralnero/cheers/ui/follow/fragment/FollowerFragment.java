/*
 * Shows the current user's fans in a vertical RecyclerView with dividers, reusing FollowFragment's
 * layout. initBefore creates the backing list, and initdata hands that same list to a
 * FollowerAdapter, so updates are made in place and followed by notifyDataSetChanged.
 * getFansInfoData runs from loadData and appends any returned fans to the list. Unlike
 * FollowFragment, it appends rather than clears first and does not request again on resume.
 */
package com.ralnero.cheers.ui.follow.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.follow.adapter.FollowerAdapter;
import com.ralnero.cheers.ui.follow.entity.FansInfo;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class FollowerFragment extends BaseFragment {
    private final String TAG = FollowerFragment.class.getSimpleName();
    private RecyclerView mUserAddressListRv;
    ////////粉丝数据集//////////////
    private List<FansInfo.ResultData.FansInfoData> addressInfos;
    private FollowerAdapter mDeliveryAddressAdapter;
    ///////////////////////////////////

    @Override
    public int setContentView() {
        return R.layout.fragment_follow_layout;
    }

    @Override
    protected void loadData() {
        getFansInfoData();
    }

    /**
     * 获取粉丝信息
     */
    private void getFansInfoData() {
        ParamsApi.getUserFansInfo().execute(new RequestCallback<FansInfo>() {
            @Override
            public void onRequestFailure(String code, String message) {
                LogUtils.log("获取到用户粉丝信息失败：" + message);
            }

            @Override
            public void onRequestSuccess(FansInfo response, String str) {
                LogUtils.log("获取到用户粉丝信息：" + str);
                if (response != null) {
                    FansInfo.ResultData data = response.getData();
                    if (data != null) {
                        List<FansInfo.ResultData.FansInfoData> content = data.getContent();
                        // New entries are appended to what the list already holds, so two loads of
                        // 5 fans each leave 10 rows.
                        if (content != null && content.size() > 0) {
                            addressInfos.addAll(content);
                        }
                        // Runs whenever data is non-null, even if content was empty. A null
                        // adapter means initdata has not run yet; the list is still shown once
                        // initdata builds the adapter over it.
                        if (mDeliveryAddressAdapter != null) {
                            mDeliveryAddressAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initBefore() {
        addressInfos = new ArrayList<>();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {
        mUserAddressListRv = (RecyclerView) rootView.findViewById(R.id.follow_list_content_rv);

    }

    @Override
    public void initdata() {
        mDeliveryAddressAdapter = new FollowerAdapter(mActivity, addressInfos);
        mUserAddressListRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mUserAddressListRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, 1)); //添加分割线
        mUserAddressListRv.setAdapter(mDeliveryAddressAdapter);
    }
}
