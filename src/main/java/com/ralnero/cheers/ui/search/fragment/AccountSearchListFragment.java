/*
 * Shows a paged list of account search results for one search word, loaded page by page with
 * load-more only. initBefore reads the word from the activity's intent and creates the backing
 * list. initView finds the list view and turns pull-to-refresh off, and initdata uses that view,
 * so it needs initView to have run first. initdata attaches the adapter and requests page 1, and
 * each load-more gesture raises pageIndex and requests the next page. Each successful page is
 * appended to the list the adapter shares, and updateSearchResult clears it and restarts from page
 * 1 for a new word.
 */
package com.ralnero.cheers.ui.search.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.search.activity.SearchResultActivity;
import com.ralnero.cheers.ui.search.adapter.AccountSearchAdapter;
import com.ralnero.cheers.ui.search.entity.AccountDataInfo;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户搜索列表界面
 */

public class AccountSearchListFragment extends BaseFragment {
    private final String TAG = AccountSearchListFragment.class.getSimpleName();
    /**
     * Found by hand in initView rather than bound, so it is null until initView runs.
     */
    RecyclerView mUserAddressListRv;
    @BindView(R.id.smooth_refresh_layout)
    SmoothRefreshLayout mSmoothRefreshLayout;

    /**
     * The adapter holds this same list, so it must be changed in place with addAll or clear, never
     * replaced.
     */
    private List<AccountDataInfo.DataBean.AccountInfo> mAccountInfos;
    private AccountSearchAdapter notifyAdapter;
    /**
     * The only paging state kept here; after each successful page it is compared with the server's
     * totalPage.
     */
    private int pageIndex = 1;

    /**
     * Null if the intent has no searchWord extra; requests are still sent with that value.
     */
    private String word;

    @Override
    public int setContentView() {
        return R.layout.fragment_search_layout;
    }

    @Override
    public void initBefore() {
        mAccountInfos = new ArrayList<>();
        if (mActivity != null && mActivity.getIntent() != null) {
            word = mActivity.getIntent().getStringExtra("searchWord");
        }
    }


    @Override
    protected void initListener() {
        mSmoothRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            // Empty because refresh is disabled in initView, so only load-more triggers requests.
            @Override
            public void onRefreshing() {

            }

            @Override
            public void onLoadingMore() {
                pageIndex++;
                requestSearchAccount();
            }
        });

    }

    @Override
    public void initView() {
        mUserAddressListRv = (RecyclerView) rootView.findViewById(R.id.search_list_content_rv);
        // Load-more starts enabled and is switched off once the last page arrives.
        mSmoothRefreshLayout.setDisableRefresh(true);
        mSmoothRefreshLayout.setDisableLoadMore(false);
    }

    @Override
    public void initdata() {
        notifyAdapter = new AccountSearchAdapter(mActivity, mAccountInfos);
        mUserAddressListRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mUserAddressListRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, LinearLayoutManager.VERTICAL));
        mUserAddressListRv.setAdapter(notifyAdapter);
        // The loading state stays until the success or failure callback replaces it with content,
        // empty or retry.
        mStateView.showLoading();
        requestSearchAccount();
    }

    /**
     * Requests page pageIndex for word. On success, a non-empty page is appended and the adapter
     * notified. A missing or empty list on page 1 shows the empty state, while on later pages it
     * leaves the loaded items alone. Both callbacks end the layout's loading indicator.
     */
    private void requestSearchAccount() {
        ParamsApi.getUserSearch(word, String.valueOf(pageIndex))
                .execute(new RequestCallback<AccountDataInfo>() {
                    @Override
                    public void onRequestFailure(String code, String message) {
                        LogUtils.d(TAG, "请求搜索用户结果失败" + message);
                        mSmoothRefreshLayout.refreshComplete();
                        // A failed load-more keeps the loaded list and steps back so the same page
                        // is requested again next time.
                        if (pageIndex > 1) {
                            pageIndex--;
                            if (NetUtils.isNetworkConnected()) {
                                ToastUtils.showToast(mUserAddressListRv, "服务器异常，稍后重试!");
                            }
                            return;
                        }
                        // On page 1 both branches show retry; when a connection exists, the
                        // server-error toast is added as well.
                        if (!NetUtils.isNetworkConnected()) {
                            mStateView.showRetry();
                        } else {
                            mStateView.showRetry();
                            ToastUtils.showToast(mUserAddressListRv, "服务器异常，稍后重试!");
                        }
                    }

                    @Override
                    public void onRequestSuccess(AccountDataInfo info, String message) {
                        LogUtils.d(TAG, "请求搜索用户结果：" + message);
                        mStateView.showContent();
                        if (info != null && info.getData() != null && info.getData().getList() != null && !info.getData().getList().isEmpty()) {
                            mAccountInfos.addAll(info.getData().getList());
                            notifyAdapter.notifyDataSetChanged();
                            // With a totalPage of 3, receiving page 3 turns load-more off; a
                            // totalPage of 0 turns it off right after page 1.
                            int totalPage = info.getData().getTotalPage();
                            if (pageIndex >= totalPage) {
                                mSmoothRefreshLayout.setDisableLoadMore(true);
                            }
                            // The total count is passed on, tagged with 3, only when the host is a
                            // SearchResultActivity.
                            if (mActivity != null && mActivity instanceof SearchResultActivity) {
                                ((SearchResultActivity) mActivity).updateSearchNumText(3, info.getData().getTotalCount());
                            }
                        } else {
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
     * Null or empty words are ignored. Otherwise paging is reset, load-more re-enabled and the
     * shared list emptied before page 1 is fetched, so rows from the old word never mix with new
     * ones. The null checks skip steps whose objects do not exist yet, but the request is sent
     * either way.
     */
    public void updateSearchResult(String word) {
        if (!TextUtils.isEmpty(word)) {
            this.word = word;
            this.pageIndex = 1;
            if (mSmoothRefreshLayout != null) {
                mSmoothRefreshLayout.setDisableLoadMore(false);
            }
            if (mAccountInfos != null) {
                mAccountInfos.clear();
                if (notifyAdapter != null) {
                    notifyAdapter.notifyDataSetChanged();
                }
            }
            requestSearchAccount();
        }
    }

}
