/*
 * Shows product search results for one word in a two-column grid, loading more pages on demand and
 * never refreshing by pull. initBefore takes the word from the activity's intent. initdata builds
 * the grid, shows loading and requests page 1. The load-more listener advances pageIndex and
 * requests again, and each non-empty page is appended to the products list the adapter shares.
 * updateSearchResult restarts the same flow from page 1 with a new word.
 */
package com.ralnero.cheers.ui.search.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.search.activity.SearchResultActivity;
import com.ralnero.cheers.ui.search.adapter.ProductSearchAdapter;
import com.ralnero.cheers.ui.search.entity.GoodsDataInfo;
import com.ralnero.cheers.ui.search.view.GridItemDecoration;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索
 */

public class ProductSearchListFragment extends BaseFragment {
    private final String TAG = ProductSearchListFragment.class.getSimpleName();
    /**
     * Looked up in initView instead of bound; initdata uses it, so initView must run first.
     */
    RecyclerView mUserAddressListRv;
    @BindView(R.id.smooth_refresh_layout)
    SmoothRefreshLayout mSmoothRefreshLayout;
    /**
     * The adapter holds this same list by reference, so it is only changed in place.
     */
    private List<GoodsDataInfo.DataBean.ProductBean> products;
    private ProductSearchAdapter notifyAdapter;
    /**
     * 1-based page to request next. It is incremented before each load-more request, stepped back
     * if that request fails, and reset to 1 by updateSearchResult.
     */
    private int pageIndex = 1;
    /**
     * Taken from the intent's searchWord extra and replaced by updateSearchResult; null if the
     * extra is absent.
     */
    private String word;

    @Override
    public int setContentView() {
        return R.layout.fragment_search_layout;
    }

    @Override
    public void initBefore() {
        products = new ArrayList<>();
        if (mActivity != null && mActivity.getIntent() != null) {
            word = mActivity.getIntent().getStringExtra("searchWord");
        }
    }


    @Override
    protected void initListener() {
        mSmoothRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            // Left empty because refresh is disabled in initView.
            @Override
            public void onRefreshing() {

            }

            @Override
            public void onLoadingMore() {
                pageIndex++;
                requestSearchProductData();
            }
        });

    }

    @Override
    public void initView() {
        mUserAddressListRv = (RecyclerView) rootView.findViewById(R.id.search_list_content_rv);
        mSmoothRefreshLayout.setDisableRefresh(true);
        mSmoothRefreshLayout.setDisableLoadMore(false);
    }

    @Override
    public void initdata() {
        notifyAdapter = new ProductSearchAdapter(mActivity, products);
        mUserAddressListRv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // The decoration gets 10 and a span count of 2, the same count as the layout manager
        // above.
        mUserAddressListRv.addItemDecoration(new GridItemDecoration(10, 2));
        mUserAddressListRv.setAdapter(notifyAdapter);
        mStateView.showLoading();
        requestSearchProductData();
    }

    /**
     * Fetches page pageIndex for word. On success, a non-empty page is appended, and load-more is
     * disabled once pageIndex reaches totalPage, so page 2 of 2 stops it. The total count goes to
     * SearchResultActivity tagged with 2, and an empty first page shows the empty state.
     */
    private void requestSearchProductData() {
        ParamsApi.getGoodsSearch(word, String.valueOf(pageIndex)).execute(new RequestCallback<GoodsDataInfo>() {
            @Override
            public void onRequestFailure(String code, String message) {
                LogUtils.d(TAG, "请求商品搜索结果失败：" + message);
                // Captured before pageIndex is lowered, so the checks below still know this
                // request was a load-more.
                boolean loadingMore = pageIndex > 1;
                if (loadingMore) {
                    pageIndex--;
                    // Only a failed load-more calls refreshComplete here; a failed first page does
                    // not call it.
                    mSmoothRefreshLayout.refreshComplete();
                }
                // Offline shows only the retry view. Otherwise the retry view is shown if present,
                // and the toast is added. A failed load-more keeps the loaded items and only toasts.
                if (!NetUtils.isNetworkConnected() && mStateView != null && !loadingMore) {
                    mStateView.showRetry();
                } else {
                    if (mStateView != null && !loadingMore) {
                        mStateView.showRetry();
                    }
                    ToastUtils.showToast(mUserAddressListRv, "服务器异常，稍后重试!");
                }
            }

            @Override
            public void onRequestSuccess(GoodsDataInfo info, String message) {
                LogUtils.d(TAG, "请求商品搜索结果：" + message);
                mStateView.showContent();
                if (info != null && info.getData() != null && info.getData().getList() != null && !info.getData().getList().isEmpty()) {
                    products.addAll(info.getData().getList());
                    notifyAdapter.notifyDataSetChanged();
                    int totalPage = info.getData().getTotalPage();
                    if (pageIndex >= totalPage) {
                        mSmoothRefreshLayout.setDisableLoadMore(true);
                    }
                    if (mActivity != null && mActivity instanceof SearchResultActivity) {
                        ((SearchResultActivity) mActivity).updateSearchNumText(2, info.getData().getTotalCount());
                    }
                } else {
                    // Later empty pages keep the loaded items and the content view already shown.
                    if (pageIndex == 1) {
                        mStateView.showEmpty();
                        mStateView.setEmptyTv("暂时没有发现你想要的，换个词试试");
                    }
                }
                mSmoothRefreshLayout.refreshComplete();
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Blank words are ignored. Otherwise the word, paging and load-more are reset and the list is
     * cleared before page 1 is requested. Null checks skip any step whose object is not yet
     * created.
     */
    public void updateSearchResult(String word) {
        if (!TextUtils.isEmpty(word)) {
            this.word = word;
            this.pageIndex = 1;
            if (mSmoothRefreshLayout != null) {
                mSmoothRefreshLayout.setDisableLoadMore(false);
            }
            if (products != null) {
                products.clear();
                if (notifyAdapter != null) {
                    notifyAdapter.notifyDataSetChanged();
                }
            }
            requestSearchProductData();
        }
    }
}
