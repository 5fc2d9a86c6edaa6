/*
 * Shows the users the current user follows in a vertical RecyclerView with dividers. initBefore
 * creates the backing list, initView finds the RecyclerView, and initdata builds a FollowAdapter
 * over that same list instance. Because the adapter holds the list itself, later updates only
 * change the list in place and call notifyDataSetChanged. getUserFollowInfo requests the follow
 * list from loadData and again on every onResume, and a non-empty result replaces the list
 * contents.
 */
package com.ralnero.cheers.ui.follow.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.follow.adapter.FollowAdapter;
import com.ralnero.cheers.ui.follow.entity.FollowInfo;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment {
    private final String TAG = FollowFragment.class.getSimpleName();
    RecyclerView mUserAddressListRv;
    ////////用户关注数据集//////////////
    private List<FollowInfo.ResultData.FollowUserInfo> followDatas;
    private FollowAdapter notifyAdapter;
    ///////////////////////////////////

    /**
     * 获取用户的 关注信息
     */
    private void getUserFollowInfo() {
        ParamsApi.getUserInterestInfo().execute(new RequestCallback<FollowInfo>() {
            @Override
            public void onRequestFailure(String code, String message) {
                LogUtils.log("获取到的用户关注信息失败：" + message);
            }

            @Override
            public void onRequestSuccess(FollowInfo response, String str) {
                LogUtils.log("获取到的用户关注信息：" + str);
                if (response != null) {
                    FollowInfo.ResultData data = response.getData();
                    if (data != null) {
                        List<FollowInfo.ResultData.FollowUserInfo> content = data.getContent();
                        // A null or empty result is ignored and the earlier entries stay on
                        // screen; if a first load returned three users and a later one returns
                        // zero, all three remain shown.
                        if (content != null && content.size() > 0) {
                            // These checks let a response arriving before initBefore or initdata
                            // has run pass without touching the list or the adapter.
                            if (followDatas != null) {
                                followDatas.clear();
                                followDatas.addAll(content);
                            }
                            if (notifyAdapter != null) {
                                notifyAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_follow_layout;
    }

    @Override
    protected void loadData() {
        getUserFollowInfo();
    }

    @Override
    public void initBefore() {
        followDatas = new ArrayList<>();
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
        notifyAdapter = new FollowAdapter(mActivity, followDatas);
        mUserAddressListRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mUserAddressListRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, 1)); //添加分割线
        mUserAddressListRv.setAdapter(notifyAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again each time the fragment resumes, in addition to the loadData request, so
        // both can trigger a fetch and each success replaces the list.
        getUserFollowInfo();
    }
}
