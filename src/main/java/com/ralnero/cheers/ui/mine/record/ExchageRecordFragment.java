/*
 * Lists the user's exchange records page by page in a RecyclerView, inside a refresh layout that
 * allows load-more but not pull-down refresh. initdata sets up the list and loads page 1 through
 * initNetData, which replaces the adapter's data. The layout's load-more callback runs
 * loadMoreData, which requests the next page and appends it. Both paths share the page field, and
 * it is reset to 1 on the first load and on retry.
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
import com.ralnero.cheers.ui.mine.entity.ExchangeRecordResult;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;
import com.ralnero.cheers.view.StateView;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

public class ExchageRecordFragment extends BaseFragment implements StateView.OnRetryClickListener{

    @BindView(R.id.smoothrefreshlayout_srl)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.record_content_rv)
    RecyclerView mRecordContentRv;

    /**
     * Holds the number of the last page requested, starting at 1. loadMoreData raises it before
     * each request and lowers it again when that request fails.
     */
    private int page = 1;
    private ExchangeRecordAdapter mExchangeRecordAdapter;

    @Override
    public int setContentView() {
        return R.layout.fragment_exchange_record_layout;
    }

    @Override
    public void initView() {
        // Pull-down refresh is off and load-more is on, but load-more stays off while the list
        // does not fill the view.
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
    protected void initListener() {
        mStateView.setOnRetryClickListener(this);
    }

    @Override
    public void initdata() {
        // The adapter starts with a null list, which counts as zero rows until addNewData creates
        // and fills one.
        mExchangeRecordAdapter = new ExchangeRecordAdapter(mActivity, null);
        mRecordContentRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecordContentRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, LinearLayoutManager.VERTICAL));
        mRecordContentRv.setAdapter(mExchangeRecordAdapter);
        page = 1;
        initNetData();
    }

    @Override
    public void initBefore() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onRetryClick() {
        // Retry shows the loading view and starts over from page 1.
        mStateView.showLoading();
        page = 1;
        initNetData();
    }

    private void initNetData() {
        ParamsApi.exchargeRecord(page).execute(new RequestCallback<ExchangeRecordResult>() {
            @Override
            public void onRequestFailure(String code, String msg) {
                // Content is shown first so the loading view ends either way. The retry view then
                // appears when there is no network, and a server error toast appears otherwise.
                mStateView.showContent();
                if (!NetUtils.isNetworkConnected()){
                    mStateView.showRetry();
                }else {
                    ToastUtils.showToast(mRecordContentRv, R.string.str_server_error);
                }
            }

            @Override
            public void onRequestSuccess(ExchangeRecordResult result, String targetUrl) {
                mStateView.showContent();
                // Data is used only when the status equals "1" and the list is non-empty. Any
                // other result, including an empty first page, shows the empty view with its
                // message.
                if (result!= null && TextUtils.equals(result.getStatus(), "1") &&
                        result.getResult() != null && result.getResult().getList() != null && result.getResult().getList().size() > 0){
                    mExchangeRecordAdapter.addNewData(result.getResult().getList());
                }else {
                    mStateView.showEmpty();
                    mStateView.setEmptyTv("暂无兑换记录");
                }
            }
        });
    }


    private void loadMoreData() {
        // The page is advanced before the request and stepped back if the request fails.
        page += 1;
        ParamsApi.exchargeRecord(page).execute(new RequestCallback<ExchangeRecordResult>() {
            @Override
            public void onRequestFailure(String code, String msg) {
                page -= 1;
                mRefreshLayout.refreshComplete();
            }

            @Override
            public void onRequestSuccess(ExchangeRecordResult result, String targetUrl) {
                // Calling refreshComplete first ends the load-more indicator whatever the result.
                mRefreshLayout.refreshComplete();
                if (result!= null && TextUtils.equals(result.getStatus(), "1") &&
                        result.getResult() != null && result.getResult().getList() != null && result.getResult().getList().size() > 0){
                    mExchangeRecordAdapter.addMoreData(result.getResult().getList());
                }else {
                    // A wrong status or an empty page is taken as the end of the data, and
                    // load-more is switched off.
                    mRefreshLayout.setDisableLoadMore(true);
                }
            }
        });
    }
}
