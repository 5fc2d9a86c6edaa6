/*
 * Shows the user's recharge records as a paged list. The first page loads when the data is
 * initialised or on retry, and later pages load when the user pulls up at the bottom. Both paths
 * share the page counter: initNetData requests the current page, which its callers reset to 1,
 * while loadMoreData advances it first and rolls it back on failure. A first page that is missing,
 * has a status other than "1" or is empty shows the empty state. A later page like that turns
 * load-more off.
 */
package com.ralnero.cheers.ui.mine.record;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.mine.entity.RechargeRecordResult;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;
import com.ralnero.cheers.view.StateView;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

/**
 * 充值记录
 */
public class RechargeRecordFragment extends BaseFragment implements StateView.OnRetryClickListener {
    @BindView(R.id.smoothrefreshlayout_srl)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.record_content_rv)
    RecyclerView mRecordContentRv;
    private RechargeRecordAdapter mExchangeRecordAdapter;
    /**
     * Page last loaded or being loaded; it starts at 1.
     */
    private int page = 1;

    @Override
    public void initBefore() {

    }

    @Override
    public void initView() {
        // Pull-down refresh is off and onRefreshing does nothing, so only pull-up load-more
        // reaches the network here. Load-more is also held back while the list does not fill the
        // screen.
        mRefreshLayout.setDisableRefresh(true);
        mRefreshLayout.setEnableKeepRefreshView(true);
        mRefreshLayout.setDisableLoadMore(false);
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {

            }

            @Override
            public void onLoadingMore() {
                loadMoreData();
            }
        });
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_exchange_record_layout;
    }

    @Override
    protected void initListener() {
        mStateView.setOnRetryClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * 描述: 上拉加载更多数据
     */
    private void loadMoreData() {
        // Advances before the request so the call asks for the next page. For example, after page
        // 1 it requests 2, and a failure drops it back to 1 so the next pull asks for page 2
        // again.
        page += 1;
        ParamsApi.rechargeRecord(page).execute(new RequestCallback<RechargeRecordResult>() {
            @Override
            public void onRequestFailure(String code, String msg) {
                page -= 1;
                mRefreshLayout.refreshComplete();
            }

            @Override
            public void onRequestSuccess(RechargeRecordResult dataEntity, String msg) {
                mRefreshLayout.refreshComplete();
                if (null != dataEntity && TextUtils.equals(dataEntity.getStatus(), "1") && null != dataEntity.getResult().getList() && dataEntity.getResult().getList().size() > 0) {
                    mExchangeRecordAdapter.addNewData(dataEntity.getResult().getList());
                } else {
                    // An unusable or empty page ends paging. Nothing in this fragment turns
                    // load-more back on, not even onRetryClick.
                    mRefreshLayout.setDisableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void initdata() {
        // Starts with a null list; the adapter creates its own list on the first successful
        // setNewData.
        mExchangeRecordAdapter = new RechargeRecordAdapter(mActivity, null);
        mRecordContentRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecordContentRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, 1));
        mRecordContentRv.setAdapter(mExchangeRecordAdapter);

        page = 1;
        initNetData();
    }

    /**
     * 获取数据
     */
    private void initNetData() {
        ParamsApi.rechargeRecord(page).execute(new RequestCallback<RechargeRecordResult>() {
            @Override
            public void onRequestFailure(String code, String msg) {
                // Content is shown first so the loading state ends either way. An offline failure
                // then switches to the retry view, whose click calls onRetryClick; other failures
                // only show a server-error toast.
                mStateView.showContent();
                if (!NetUtils.isNetworkConnected()) {
                    mStateView.showRetry();
                } else {
                    ToastUtils.showToast(mRecordContentRv, R.string.str_server_error);
                }
            }

            @Override
            public void onRequestSuccess(RechargeRecordResult dataEntity, String msg) {
                mStateView.showContent();
                if (null != dataEntity && TextUtils.equals(dataEntity.getStatus(), "1") && null != dataEntity.getResult().getList() && dataEntity.getResult().getList().size() > 0) {
                    mExchangeRecordAdapter.setNewData(dataEntity.getResult().getList());
                } else {
                    mStateView.showEmpty();
                    mStateView.setEmptyTv("暂无充值记录");
                }
            }
        });
    }

    @Override
    public void onRetryClick() {
        mStateView.showLoading();
        page = 1;
        initNetData();
    }
}
