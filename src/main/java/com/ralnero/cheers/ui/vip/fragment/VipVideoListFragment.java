/*
 * Shows a paged list of VIP videos in a RecyclerView inside a SmoothRefreshLayout. It loads either
 * the general VIP list or one category's list, chosen by whether videoCategoryId is 0. initdata
 * builds the adapter, the refresh listener and the category observer, and it must run before
 * loadData, which attaches that adapter and sends the first-page request through requestNetData.
 * Both sources share pageindex, and initRefreshData keeps pull-to-refresh idle until a first-page
 * response arrives. Playback is released on pause, on refresh, and when the row that is playing
 * scrolls out of view.
 */
package com.ralnero.cheers.ui.vip.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.home.adapter.ChannelTabRecyclerAdapter;
import com.ralnero.cheers.ui.home.entity.ChannelTabResult;
import com.ralnero.cheers.ui.home.entity.VideoByCategoryResult;
import com.ralnero.cheers.ui.home.entity.VideoResult;
import com.ralnero.cheers.ui.home.view.VideoCategoryRelativeLayout;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.notify.ObserverGroup;
import com.ralnero.cheers.utils.notify.OnDataChangeObserver;
import com.ralnero.cheers.view.CustomMediaPlayer.JZMediaIjkplayer;
import com.ralnero.cheers.view.StateView;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

import java.util.ArrayList;

public class VipVideoListFragment extends BaseFragment implements StateView.OnRetryClickListener, OnDataChangeObserver {

    @BindView(R.id.recyclerView_test_base_recyclerView_adapter)
    RecyclerView mRecyclerView;
    @BindView(R.id.smoothRefreshLayout_test_base_recyclerView_adapter)
    SmoothRefreshLayout mRefreshLayout;
    private ChannelTabRecyclerAdapter mAdapter;
    /**
     * Only cleared in onDestroyView; nothing shown here posts to it.
     */
    private Handler mHandler = new Handler();

    /**
     * 0 selects the VIP list; any other value is a category id set through onDataChanged, and
     * refresh and load-more follow it.
     */
    int videoCategoryId = 0;
    @BindView(R.id.id_top_rl)
    RelativeLayout id_top_rl;
    @BindView(R.id.id_video_category_bu_rl)
    RelativeLayout id_video_category_bu_rl;
    @BindView(R.id.id_video_category_rl)
    VideoCategoryRelativeLayout id_video_category_rl;

    @Override
    public int setContentView() {
        return R.layout.fragment_channel_tab;
    }

    @Override
    public void initBefore() {
    }

    @Override
    protected void loadData() {
        // mAdapter is created in initdata, so if initdata had not run yet this would attach null
        // and the request callbacks would fail on mAdapter.
        mStateView.showLoading();
        mStateView.setOnRetryClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        requestNetData();
    }

    private void requestNetData() {
        // Every call replaces the attach listener and the scroll listener. onRetryClick also
        // comes through here.
        setVideoCategoryView();
        // The first page comes from the category endpoint only when a category has been chosen;
        // otherwise it comes from the VIP list with the fixed category "2".
        if (videoCategoryId != 0)
            initVideoCategoryData(false);
        else
            initNetData("2", false);
        LogUtils.log("requestNetData" + "------");
        // Without the clear, every retry would stack one more detach listener, and each detach
        // would release playback once per listener.
        mRecyclerView.clearOnChildAttachStateChangeListeners();
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // Playback stops only when the detached row holds the URL now playing. It is left
                // running in fullscreen, because there the player is no longer tied to the
                // scrolled row.
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll at all closes an open category panel.
                if (id_video_category_rl.getVisibility() == View.VISIBLE)
                    id_video_category_rl.setVisibility(View.GONE);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Back-to-top shows from the tenth row on: a first visible position of 12
                    // shows it, and 3 hides it.
                    if (firstPos >= 10) {
                        id_top_rl.setVisibility(View.VISIBLE);
                    } else {
                        id_top_rl.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void setVideoCategoryView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initView() {

    }

    @Override
    public void initdata() {
        setVideoCategoryView();
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_VIDEO_CATEGORY, this, ObserverGroup.getHomeActivityGroup());
        // Release before changing the player backend, because setMediaInterface and the image
        // display type are static settings shared by every Jzvd in the app.
        Jzvd.releaseAllVideos();
        Jzvd.setMediaInterface(new JZMediaIjkplayer());

        Jzvd.setVideoImageDisplayType(1);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // Starts with an empty list, and the first-page callbacks fill it through updateData.
        mAdapter = new ChannelTabRecyclerAdapter(mActivity, getFragmentManager(), "4", new ArrayList<>());

        mRefreshLayout.setEnableKeepRefreshView(true);
        mRefreshLayout.setDisableLoadMore(false);
        // Load-more is on, but not while the rows do not fill the screen, so a short first page
        // never triggers page 2.
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.autoRefresh(true);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                if (videoCategoryId != 0)
                    loadMoreVideoCategoryData();
                else
                    loadMoreData("2");
            }

            @Override
            public void onRefreshing() {
                // initRefreshData is false until a first-page request has answered, so a refresh
                // that starts before then sends no second request.
                if (initRefreshData) {
                    LogUtils.log("onRefreshing" + "....");
                    Jzvd.releaseAllVideos();
                    if (videoCategoryId != 0)
                        initVideoCategoryData(true);
                    else
                        initNetData("2", true);
                }
            }
        });
    }

    /**
     * An initial load and a refresh both use page 1. Each load-more then adds 1, so the next
     * request is page 2.
     */
    private int pageindex = 0;

    private void initNetData(String category, boolean Swipe) {
        // The callers shown here always pass "2", so this empty-state branch runs only for an
        // empty argument.
        if (TextUtils.isEmpty(category)) {
            mStateView.showEmpty();
            mStateView.setEmptyTv("暂无内容");
            mStateView.setEmptyBuVisible(View.GONE);
            return;
        }
        // Resetting to 1 makes a refresh start paging over, even after several load-mores.
        pageindex = 1;
        LogUtils.log("getHomeData" + ".....");
        ParamsApi.getVipVideoListInfo(pageindex).execute(new RequestCallback<ChannelTabResult>() {

            @Override
            public void onRequestFailure(String errorCode, String errorMsg) {
                mRefreshLayout.refreshComplete();
                // Both branches show the retry view, and only a connected device also gets the
                // toast. initRefreshData is set even on failure, so pull-to-refresh can try again.
                if (!NetUtils.isNetworkConnected()) {
                    mStateView.showRetry();
                } else {
                    mStateView.showRetry();
                    ToastUtils.showToast(mRefreshLayout, "服务器异常，稍后重试!");
                }
                initRefreshData = true;
            }

            @Override
            public void onRequestSuccess(ChannelTabResult data, String msg) {
                // Content is shown first and then swapped for the empty view if the page has no
                // rows.
                mStateView.showContent();
                mRefreshLayout.refreshComplete();
                if (data != null && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    // The carousel is put in as an extra first row of type "topCarouselAd", and
                    // only on the first page. It goes in only when the list itself is non-empty;
                    // load-more pages never get one.
                    if (data.getData().getTopCarouselAd() != null && data.getData().getTopCarouselAd().size() > 0) {
                        VideoResult videoResult = new VideoResult();
                        videoResult.setType("topCarouselAd");
                        videoResult.setTopCarouselAd(data.getData().getTopCarouselAd());
                        data.getData().getList().add(0, videoResult);
                    }
                    mAdapter.updateData(data.getData().getList());
                } else {
                    mStateView.showEmpty();
                }
                initRefreshData = true;
            }
        });
    }

    private void initVideoCategoryData(boolean Swipe) {
        // Uses the same paging rule as initNetData: page 1.
        pageindex = 1;
        // This is also called straight from onDataChanged, so picking a category reloads page 1
        // without releasing the video that is playing.
        ParamsApi.getListVideoByCategory(String.valueOf(videoCategoryId), pageindex).execute(new RequestCallback<VideoByCategoryResult>() {

            @Override
            public void onRequestFailure(String errorCode, String errorMsg) {
                mRefreshLayout.refreshComplete();
                if (!NetUtils.isNetworkConnected()) {
                    mStateView.showRetry();
                } else {
                    mStateView.showRetry();
                    ToastUtils.showToast(mRefreshLayout, "服务器异常，稍后重试!");
                }
                initRefreshData = true;
            }

            @Override
            public void onRequestSuccess(VideoByCategoryResult data, String msg) {
                mStateView.showContent();
                mRefreshLayout.refreshComplete();
                if (data != null && data.getData() != null && data.getData().getContent() != null && data.getData().getContent().size() > 0) {
                    // The first page goes to updateData, while load-more uses addNewData to
                    // append.
                    mAdapter.updateData(data.getData().getContent());
                } else {
                    mStateView.showEmpty();
                    mStateView.setEmptyTv("暂无视频");
                    mStateView.setEmptyBuVisible(View.GONE);
                }
                initRefreshData = true;
            }
        });
    }

    private void loadMoreData(String category) {
        if (TextUtils.isEmpty(category))
            return;
        LogUtils.log("getHomeData" + "....." + "loadMoreData");
        // The counter moves before the request, so the request asks for the next page. On failure
        // it is moved back, so a failed page 3 leaves pageindex at 2 and the next load-more asks
        // for 3 again.
        pageindex++;
        ParamsApi.getVipVideoListInfo(pageindex).execute(new RequestCallback<ChannelTabResult>() {
            @Override
            public void onRequestFailure(String errorCode, String errorMsg) {
                pageindex--;
                mRefreshLayout.refreshComplete();
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showToast(mRefreshLayout, "网络异常,稍后再试!");
                } else {
                    ToastUtils.showToast(mRefreshLayout, "服务器异常，稍后重试!");
                }
            }

            @Override
            public void onRequestSuccess(ChannelTabResult data, String msg) {
                mRefreshLayout.refreshComplete();
                // An empty answer shows a toast but keeps the increment, so after an empty page 4
                // the next load-more asks for page 5.
                if (data != null && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                    mAdapter.addNewData(data.getData().getList());
                } else {
                    ToastUtils.showToast(mRefreshLayout, "没有更多数据!");
                }
            }
        });
    }

    private void loadMoreVideoCategoryData() {
        // Same increment-then-rollback paging as loadMoreData, but for the chosen category. It
        // shares pageindex, which initVideoCategoryData resets when the category changes.
        pageindex++;
        ParamsApi.getListVideoByCategory(String.valueOf(videoCategoryId), pageindex).execute(new RequestCallback<VideoByCategoryResult>() {

            @Override
            public void onRequestFailure(String errorCode, String errorMsg) {
                pageindex--;
                mRefreshLayout.refreshComplete();
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showToast(mRefreshLayout, "网络异常,稍后再试!");
                } else {
                    ToastUtils.showToast(mRefreshLayout, "服务器异常，稍后重试!");
                }
            }

            @Override
            public void onRequestSuccess(VideoByCategoryResult data, String msg) {
                mRefreshLayout.refreshComplete();
                if (data != null && data.getData() != null && data.getData().getContent() != null && data.getData().getContent().size() > 0) {
                    mAdapter.addNewData(data.getData().getContent());
                } else {
                    ToastUtils.showToast(mRefreshLayout, "没有更多数据!");
                }
            }
        });
    }

    /**
     * Set true by every first-page callback, success or failure, and never set back to false.
     */
    private boolean initRefreshData = false;

    @OnClick({R.id.id_video_category_bu_rl, R.id.id_top_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_video_category_bu_rl:
                Utils.mobclickAgent(mActivity, "video_classify", "分类按钮", "31");
                // When opened, the panel gets the current category id; a second tap closes it.
                if (id_video_category_rl.getVisibility() != View.VISIBLE) {
                    id_video_category_rl.setVisibility(View.VISIBLE);
                    id_video_category_rl.setData(videoCategoryId);
                } else
                    id_video_category_rl.setVisibility(View.GONE);
                break;
            case R.id.id_top_rl:
                // Jumps without animation and hides the button at once, since the scroll listener
                // would only hide it on the next scroll.
                mRecyclerView.scrollToPosition(0);
                id_top_rl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        if (key.equals(IssueKey.KEY_VIDEO_CATEGORY)) {
            // The value must be an Integer for this key, or the cast throws. Closing the panel
            // first keeps it from covering the list that reloads.
            videoCategoryId = (Integer) value;
            id_video_category_rl.setVisibility(View.GONE);
            initVideoCategoryData(false);
            LogUtils.log("KEY_VIDEO_CATEGORY");
        } else if (key.equals(IssueKey.KEY_BACK_TOP_RECYLE)) {
            // The value must be a Boolean for this key; it shows or hides the back-to-top button
            // directly.
            boolean isbackTop = (boolean) value;
            if (isbackTop) {
                id_top_rl.setVisibility(View.VISIBLE);
            } else
                id_top_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending callbacks are dropped and the adapter's timers are stopped so nothing runs
        // against the view after it is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mAdapter != null) {
            mAdapter.cancelAllTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any playing video stops when the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onRetryClick() {
        // Runs the same path as the first load, so a retry also picks the endpoint from the
        // current videoCategoryId.
        requestNetData();
    }
}
