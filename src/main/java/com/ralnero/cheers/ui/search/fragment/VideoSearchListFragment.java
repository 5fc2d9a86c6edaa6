/*
 * Shows the video results for one word, page by page. initBefore reads "searchWord"; initdata
 * wires the adapter, its share callback and a detach listener that stops videos scrolled away,
 * then shows loading and asks for page 1. A pull-up raises pageIndex and asks for the next page. A
 * success appends to videos, stops load-more after the last page and reports the total to
 * SearchResultActivity, while a failure undoes the raise. updateSearchResult starts the same cycle
 * over for a new word.
 */
package com.ralnero.cheers.ui.search.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.home.entity.HomeShareReslut;
import com.ralnero.cheers.ui.search.activity.SearchResultActivity;
import com.ralnero.cheers.ui.search.adapter.VideoSearchAdapter;
import com.ralnero.cheers.ui.search.entity.SearchVideoInfo;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频搜索: the first page of the search results, one video per row with its player; more pages
 * load on pull-up.
 */
public class VideoSearchListFragment extends BaseFragment {
    private final String TAG = VideoSearchListFragment.class.getSimpleName();
    private RecyclerView mVideoListRv;
    private SmoothRefreshLayout mSmoothRefreshLayout;
    /**
     * Shared with the adapter, so it is only cleared or appended to.
     */
    private List<SearchVideoInfo.DataBean.VideoBean> videos;
    private VideoSearchAdapter notifyAdapter;
    /**
     * 1-based page to request next.
     */
    private int pageIndex = 1;
    /**
     * Null when the activity has no "searchWord" extra; updateSearchResult replaces it.
     */
    private String word;

    @Override
    public int setContentView() {
        return R.layout.fragment_search_layout;
    }

    @Override
    public void initBefore() {
        videos = new ArrayList<>();
        if (mActivity != null && mActivity.getIntent() != null) {
            word = mActivity.getIntent().getStringExtra("searchWord");
        }
    }

    @Override
    public void initView() {
        mVideoListRv = (RecyclerView) rootView.findViewById(R.id.search_list_content_rv);
        mSmoothRefreshLayout = (SmoothRefreshLayout) rootView.findViewById(R.id.smooth_refresh_layout);
        // Only pull-up loading is on, which is why onRefreshing does nothing.
        mSmoothRefreshLayout.setDisableRefresh(true);
        mSmoothRefreshLayout.setDisableLoadMore(false);
    }

    @Override
    protected void initListener() {
        mSmoothRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {

            }

            @Override
            public void onLoadingMore() {
                // Raised before the request, so a failed page is asked for again on the next
                // pull-up. At page 2, a pull-up makes 3, a failure sets it back to 2, and the next
                // pull-up asks for 3 again.
                pageIndex++;
                requestSearchVideo();
            }
        });
    }

    @Override
    public void initdata() {
        notifyAdapter = new VideoSearchAdapter(mActivity, videos);
        notifyAdapter.setShareOnClickListener(new VideoSearchAdapter.ShareOnClickListener() {
            @Override
            public void shareOnClick(int position) {
                // Drops stale positions and hosts other than SearchResultActivity, whose dialog
                // does the sharing.
                if (position < 0 || position >= videos.size() || !(mActivity instanceof SearchResultActivity)) {
                    return;
                }
                SearchVideoInfo.DataBean.VideoBean video = videos.get(position);
                // Without share content, the description and link go empty and the video's own
                // cover is used.
                SearchVideoInfo.DataBean.VideoBean.ShareContentBean share = video.getShareContent();
                ((SearchResultActivity) mActivity).showShareDilog(new HomeShareReslut(1, video.getTitle(),
                        share != null ? share.getDescription() : "",
                        share != null ? share.getUrl() : "",
                        share != null ? share.getCover() : video.getCover(),
                        video.getPublishUser() != null ? video.getPublishUser().getId() : "",
                        video.getVideoId()));
            }
        });
        mVideoListRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mVideoListRv.setAdapter(notifyAdapter);
        mVideoListRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(android.view.View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(android.view.View view) {
                // A row scrolled out of sight stops its video, unless that video plays full screen.
                Jzvd jzvd = (Jzvd) view.findViewById(R.id.videoplayer);
                // Only the row holding the URL that plays now counts, so detaching other rows
                // leaves playback alone.
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // The loading view stays until the first reply shows content, the empty view or retry.
        mStateView.showLoading();
        requestSearchVideo();
    }

    private void requestSearchVideo() {
        ParamsApi.getVideoSearch(word, String.valueOf(pageIndex)).execute(new RequestCallback<SearchVideoInfo>() {
            @Override
            public void onRequestFailure(String code, String message) {
                LogUtils.d(TAG, "请求视频搜索结果失败：" + message);
                // Above page 1 the failure came from a pull-up, so the page number goes back and
                // the spinner stops. A failed page 1 shows the retry view instead.
                if (pageIndex > 1) {
                    pageIndex--;
                    mSmoothRefreshLayout.refreshComplete();
                } else if (mStateView != null) {
                    mStateView.showRetry();
                }
                // The toast blames the server only when the device is online; offline, nothing is
                // shown here.
                if (NetUtils.isNetworkConnected()) {
                    ToastUtils.showToast(mVideoListRv, "服务器异常，稍后重试!");
                }
            }

            @Override
            public void onRequestSuccess(SearchVideoInfo info, String message) {
                LogUtils.d(TAG, "请求视频搜索结果：" + message);
                mStateView.showContent();
                if (info != null && info.getData() != null && info.getData().getList() != null && !info.getData().getList().isEmpty()) {
                    // Pages pile up in the same list; only updateSearchResult clears it.
                    videos.addAll(info.getData().getList());
                    notifyAdapter.notifyDataSetChanged();
                    // E.g. with totalPage 3, after page 3 pageIndex is 3 and load-more is turned
                    // off, so page 4 is never asked for.
                    if (pageIndex >= info.getData().getTotalPage()) {
                        mSmoothRefreshLayout.setDisableLoadMore(true);
                    }
                    // The video list reports its count under 1.
                    if (mActivity != null && mActivity instanceof SearchResultActivity) {
                        ((SearchResultActivity) mActivity).updateSearchNumText(1, info.getData().getTotalCount());
                    }
                } else {
                    // An empty first page shows the empty view; an empty later page only ends the
                    // pull-up below.
                    if (pageIndex == 1) {
                        mStateView.showEmpty();
                        mStateView.setEmptyTv("暂时没有发现你想要的，换个词试试");
                    }
                }
                // Ends the pull-up spinner on every success, filled or empty.
                mSmoothRefreshLayout.refreshComplete();
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Ignores an empty word. Otherwise it stops all videos, empties the rows, turns load-more back
     * on and asks for page 1 of the new word, without showing the loading view.
     */
    public void updateSearchResult(String word) {
        if (!TextUtils.isEmpty(word)) {
            this.word = word;
            this.pageIndex = 1;
            // Playback is stopped before the rows it belongs to are removed.
            Jzvd.releaseAllVideos();
            if (videos != null) {
                videos.clear();
                if (notifyAdapter != null) {
                    notifyAdapter.notifyDataSetChanged();
                }
            }
            if (mSmoothRefreshLayout != null) {
                mSmoothRefreshLayout.setDisableLoadMore(false);
            }
            requestSearchVideo();
        }
    }
}
