/*
 * One fragment class serves every home channel tab, and the channel code from getInstance decides
 * which requests it sends, which layout manager it uses and which notifications it observes.
 * initdata reads the arguments, creates the adapter, sets up the refresh layout and adds its
 * listeners. loadData relies on that adapter: it attaches it and calls requestNetData, which picks
 * an init method for the channel. Pull-to-refresh and load-more pick the matching init or
 * load-more method the same way, and all of them share pageindex and feed
 * ChannelTabRecyclerAdapter. Failures show the StateView retry view, whose click runs
 * requestNetData again. Video playback is released on pause, on refresh and when the playing row
 * leaves the window.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.util.RxBus;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.view.HomeTabRecyclerOnScrollListener;
import com.ralnero.cheers.ui.detail.view.PurchaseVpVideoView;
import com.ralnero.cheers.ui.home.adapter.ChannelTabRecyclerAdapter;
import com.ralnero.cheers.ui.home.entity.ChannelTabResult;
import com.ralnero.cheers.ui.home.entity.HomeContentPurchaseRx;
import com.ralnero.cheers.ui.home.entity.PurchaseTabResult;
import com.ralnero.cheers.ui.home.entity.SmallVideoTabResult;
import com.ralnero.cheers.ui.home.entity.VideoByCategoryResult;
import com.ralnero.cheers.ui.home.entity.VideoResult;
import com.ralnero.cheers.ui.home.view.PurchaseHeaderRelativeLayout;
import com.ralnero.cheers.ui.home.view.VideoCategoryRelativeLayout;
import com.ralnero.cheers.ui.search.view.GridItemDecoration;
import com.ralnero.cheers.ui.search.view.GridItemPurchaseDecoration;
import com.ralnero.cheers.utils.Constant;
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
import java.util.Arrays;

import rx.Subscription;
import rx.functions.Action1;

/**
 * A simple {@link Fragment} subclass.
 */

public class ChannelTabFragment extends BaseFragment implements StateView.OnRetryClickListener, OnDataChangeObserver {
    /**
     * Bound by ButterKnife. initdata gives it a two-column grid on the small-video channel, a
     * staggered grid on the purchase channel and a vertical list on the others.
     */
    @BindView(R.id.recyclerView_test_base_recyclerView_adapter)
    RecyclerView mRecyclerView;

    /**
     * Every request callback calls refreshComplete on it, so the refresh or load-more spinner
     * stops on both success and failure. It is also the anchor view for every toast.
     */
    @BindView(R.id.smoothRefreshLayout_test_base_recyclerView_adapter)
    SmoothRefreshLayout mRefreshLayout;

    /**
     * Back-to-top button. The list scroll listener shows it once the first visible row is 10 or
     * more, and KEY_BACK_TOP_RECYLE can also show or hide it. Clicking it jumps to row 0 and hides
     * it.
     */
    @BindView(R.id.id_top_rl)
    RelativeLayout id_top_rl;

    /**
     * Category button, visible only on the video channel (see setVideoCategoryView). Clicking it
     * toggles the category panel.
     */
    @BindView(R.id.id_video_category_bu_rl)
    RelativeLayout id_video_category_bu_rl;

    /**
     * Category panel. It is hidden on any scroll of the video list and when a category is chosen
     * through KEY_VIDEO_CATEGORY.
     */
    @BindView(R.id.id_video_category_rl)
    VideoCategoryRelativeLayout id_video_category_rl;

    private String mChannelTitle;
    /**
     * String form of channelIndex + 1 from getInstance. Every branch in this class compares it
     * with a Constant.Request_Tab_* code.
     */
    private String mChannelCode;
    private ChannelTabRecyclerAdapter mAdapter;
    /**
     * Its pending callbacks and messages are cleared in onDestroyView.
     */
    private Handler mHandler = new Handler();

    /**
     * Zero means no category is chosen, so the video channel loads through getHomeData. A nonzero
     * id set by KEY_VIDEO_CATEGORY switches initial load, refresh, retry and load-more to
     * getListVideoByCategory. The id is kept across refreshes.
     */
    int videoCategoryId = 0;
    /**
     * One page counter is shared by every tab path. The init methods reset it to 1. The load-more
     * methods increment it before requesting, so the first load-more asks for page 2. A failed
     * load-more takes the increment back, except the category one, whose retry reloads from page 1.
     */
    private int pageindex = 0;

    /**
     * These are the tab_Channel values sent to getHomeData. initNetData and loadMoreData compare
     * against Tab_Live_Index to send live results to their own adapter methods.
     */
    private String Tab_Recommend_Index = "1";
    private String Tab_Video_Index = "2";
    private String Tab_Live_Index = "3";
    private String Tab_Game_Index = "4";

    /**
     * Assigned only in the purchase branch of initdata. getOutRange and viewPagerSelected
     * dereference it, and both are reached only from listeners that the same branch registers.
     */
    private StaggeredGridLayoutManager gridLayoutManager;

    /**
     * Stays false until the first init request finishes, whether it succeeds or fails. Until then
     * onRefreshing does nothing, so a refresh fired early, such as one started by
     * autoRefresh(true) in initdata, adds no second request beside the one from loadData.
     */
    private boolean initRefreshData=false;

    /**
     * requestNetData runs again on every retry and notification. This flag keeps the child-detach
     * listener from being added more than once. onDestroyView resets it so a recreated view gets
     * the listener again.
     */
    private boolean childDetachListenerAdded = false;


    /**
     * channelIndex is zero-based, and the stored code is one higher: index 0 becomes "1" and index
     * 3 becomes "4". The title is stored under "channel_title".
     */
    public static ChannelTabFragment getInstance(int channelIndex, String mChannelTitle) {
        ChannelTabFragment tabFragment = new ChannelTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelCode", (channelIndex + 1) + "");
        bundle.putString("channel_title", mChannelTitle);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }


    /**
     * Shows the loading state and makes this fragment the retry handler. Then it attaches the
     * adapter that initdata created and starts the first request.
     */
    @Override
    protected void loadData() {
        mStateView.showLoading();
        mStateView.setOnRetryClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        requestNetData();
    }


    /**
     * Returns {first, last} visible positions in the purchase staggered grid. first is the first
     * visible position of span 0. last is the largest last-visible position across spans, found by
     * sorting ascending and taking the end. For example, last positions {10, 9} sort to {9, 10},
     * so last is 10.
     */
    private int[] getOutRange() {
        int[] pots = new int[2];
        int[] spanCounts = new int[gridLayoutManager.getSpanCount()];
        gridLayoutManager.findFirstVisibleItemPositions(spanCounts);
        int[] spanCountEnds = new int[gridLayoutManager.getSpanCount()];
        gridLayoutManager.findLastVisibleItemPositions(spanCountEnds);
        //视频区域，获取视频的可见范围
        pots[0] = spanCounts[0];
        Arrays.sort(spanCountEnds);
        pots[1] = spanCountEnds[spanCountEnds.length - 1];
        return pots;
    }


    @Override
    public void initBefore() {

    }


    @Override
    protected void initListener() {

    }

    /**
     * Resets paging to page 1 and re-enables load-more, which an earlier empty game page may have
     * disabled. The whole result goes to addNewGameData.
     */
    private void initGameData(boolean isRefsh) {
        pageindex = 1;
        mRefreshLayout.setDisableLoadMore(false);
        ParamsApi.getGameLivePage(pageindex)
                .execute(new RequestCallback<ChannelTabResult>() {
                    @Override
                    public void onRequestFailure(String failureCode, String message) {
                        mRefreshLayout.refreshComplete();
                        // Both branches show the retry view. Only the connected case adds a
                        // server-error toast, since a missing network explains itself.
                        if (!NetUtils.isNetworkConnected()) {
                            mStateView.showRetry();
                        } else {
                            mStateView.showRetry();
                            ToastUtils.showToast(mRefreshLayout, "服务器异常，稍后重试!");
                        }
                        initRefreshData=true;
                    }

                    @Override
                    public void onRequestSuccess(ChannelTabResult returnData, String message) {
                        mRefreshLayout.refreshComplete();
                        mStateView.showContent();
                        // With no data the adapter is only notified, so the rows already shown
                        // stay.
                        if (returnData != null && returnData.getData() != null) {
                            ChannelTabResult channelTabResult = returnData;
                            mAdapter.addNewGameData(channelTabResult);

                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        initRefreshData=true;

                    }
                });
    }

    /**
     * Loads page 1 for the recommend, live and uncategorised video channels. Unlike the other init
     * methods it does not touch the load-more switch.
     */
    private void initNetData(final String tab_Channel, boolean isRefsh) {
        pageindex = 1;
        LogUtils.log("getHomeData.....");

        ParamsApi.getHomeData(pageindex, tab_Channel)
                .execute(new RequestCallback<ChannelTabResult>() {

                    @Override
                    public void onRequestFailure(String failureCode, String message) {
                        mRefreshLayout.refreshComplete();
                        if (!NetUtils.isNetworkConnected()) {
                            mStateView.showRetry();
                        } else {
                            mStateView.showRetry();
                            ToastUtils.showToast(mRefreshLayout, "服务器异常，稍后重试!");
                        }
                        initRefreshData=true;
                    }


                    @Override
                    public void onRequestSuccess(ChannelTabResult returnData, String message) {

                        mStateView.showContent();
                        mRefreshLayout.refreshComplete();
                        // Live results go to addNewData as they are, whatever their content. The
                        // other channels need a non-empty list or they show the empty view.
                        if (TextUtils.equals(tab_Channel, Tab_Live_Index)) {
                            ChannelTabResult channelTabResult = returnData;
                            mAdapter.addNewData(channelTabResult);
                        } else {

                            if (returnData != null && returnData.getData() != null && returnData.getData().getList() != null && returnData.getData().getList().size() > 0) {

                                ChannelTabResult channelTabResult = returnData;

                                //顶部轮播广告
                                if (channelTabResult.getData().getTopCarouselAd() != null && channelTabResult.getData().getTopCarouselAd().size() > 0) {
                                    VideoResult videoResult = new VideoResult();
                                    videoResult.setType("topCarouselAd");
                                    videoResult.setTopCarouselAd(channelTabResult.getData().getTopCarouselAd());
                                    channelTabResult.getData().getList().add(0, videoResult);

                                }

                                // Stores 1 in PrefsCache under "tab_home_tuijian_banner" if any
                                // item has type "banner", otherwise 0. The flag is rewritten on
                                // every successful load of these channels.
                                boolean isHasBanner = false;
                                for (int i = 0; i < channelTabResult.getData().getList().size(); i++) {
                                    if (TextUtils.equals(channelTabResult.getData().getList().get(i).getType(), "banner")) {
                                        isHasBanner = true;
                                        break;
                                    }
                                }
                                if (isHasBanner) {
                                    PrefsCache.getInstance().putInt("tab_home_tuijian_banner", 1);
                                } else {
                                    PrefsCache.getInstance().putInt("tab_home_tuijian_banner", 0);
                                }
                                // Replaces the adapter's list rather than appending, which suits a
                                // page-1 load.
                                mAdapter.updateData(channelTabResult.getData().getList());

                            } else {
                                mStateView.showEmpty();
                            }
                        }

                        initRefreshData=true;
                    }

                });
    }

    /**
     * Loads page 1 of the purchase list. When the result is empty, it offers a button that calls
     * this method again.
     */
    private void initPurchase() {
        pageindex = 1;
        mRefreshLayout.setDisableLoadMore(false);
        ParamsApi.getDeadLineBuyList(pageindex)
                .execute(new RequestCallback<PurchaseTabResult>() {
                    @Override
                    public void onRequestFailure(String failureCode, String message) {
                        mRefreshLayout.refreshComplete();
                        if (!NetUtils.isNetworkConnected()) {
                            mStateView.showRetry();
                        } else {
                            mStateView.showRetry();
                            ToastUtils.showToast(mRefreshLayout, "服务器异常，稍后重试!");
                        }
                        initRefreshData=true;
                    }

                    @Override
                    public void onRequestSuccess(PurchaseTabResult returnData, String message) {
                        mRefreshLayout.refreshComplete();
                        mStateView.showContent();
                        // Counts as empty when the result or its data is null, or when commendList
                        // and list are each null or empty. For example, an empty commendList with
                        // three list items still shows content.
                        if (returnData == null || returnData.getData() == null || (returnData.getData().getCommendList() == null && returnData.getData().getList() == null)
                                || ((returnData.getData().getCommendList() == null || returnData.getData().getCommendList().size() == 0) && (returnData.getData().getList() == null || returnData.getData().getList().size() == 0))) {
                            mStateView.showEmpty();
                            mStateView.setEmptyTv("暂无限时购");
                            mStateView.setEmptyBuVisible(View.VISIBLE);
                            mStateView.setEmptyBu("列表为空,点击刷新");
                            RelativeLayout emptySetting = (RelativeLayout) mStateView.getEmptyBu();
                            // The click listener is set again on each empty result and replaces
                            // the previous one. It shows loading first, because initPurchase only
                            // changes the state view once the reply arrives.
                            emptySetting.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mStateView.showLoading();
                                    initPurchase();

                                }
                            });
                        } else if (returnData != null && returnData.getData() != null) {
                            PurchaseTabResult result = returnData;
                            mAdapter.addPurchaseData(result);

                        }
                        initRefreshData=true;

                    }
                });
    }

    /**
     * Loads page 1 of small videos and re-enables load-more. The whole result goes to
     * addNewSmallVideoData, or the adapter is only notified when data is null.
     */
    private void initSamllVideo(boolean initData) {
        pageindex = 1;
        mRefreshLayout.setDisableLoadMore(false);
        ParamsApi.getSmallVideoData(pageindex)
                .execute(new RequestCallback<SmallVideoTabResult>() {
                    @Override
                    public void onRequestFailure(String failureCode, String message) {
                        mRefreshLayout.refreshComplete();
                        if (!NetUtils.isNetworkConnected()) {
                            mStateView.showRetry();
                        } else {
                            mStateView.showRetry();
                            ToastUtils.showToast(mRefreshLayout, "服务器异常，稍后重试!");
                        }
                        initRefreshData=true;
                    }

                    @Override
                    public void onRequestSuccess(SmallVideoTabResult returnData, String message) {
                        mRefreshLayout.refreshComplete();
                        mStateView.showContent();
                        if (returnData != null && returnData.getData() != null) {
                            SmallVideoTabResult smallVideoTabResult = returnData;
                            mAdapter.addNewSmallVideoData(smallVideoTabResult);

                        } else {
                            mAdapter.notifyDataSetChanged();
                        }

                        initRefreshData=true;


                    }
                });
    }

    /**
     * Asks for page 1, whether requestNetData (isRefresh true), pull-to-refresh or a category
     * change (false) calls it, so the next load-more asks for page 2.
     */
    private void initVideoCategoryData(boolean isRefresh) {
        pageindex = 1;
        // The category id is sent as text, so id 12 becomes "12".
        ParamsApi.getListVideoByCategory(String.valueOf(videoCategoryId), pageindex)
                .execute(new RequestCallback<VideoByCategoryResult>() {
                    @Override
                    public void onRequestFailure(String failureCode, String message) {
                        mRefreshLayout.refreshComplete();
                        if (!NetUtils.isNetworkConnected()) {
                            mStateView.showRetry();
                        } else {
                            mStateView.showRetry();
                            ToastUtils.showToast(mRefreshLayout, "服务器异常，稍后重试!");
                        }
                        initRefreshData=true;
                    }

                    @Override
                    public void onRequestSuccess(VideoByCategoryResult returnData, String message) {
                        mRefreshLayout.refreshComplete();
                        mStateView.showContent();
                        // A non-empty content list replaces the adapter data. Otherwise the empty
                        // view shows a text chosen by channel code, and its button is hidden.
                        if (returnData != null && returnData.getData() != null && returnData.getData().getContent() != null && returnData.getData().getContent().size() > 0) {

                            mAdapter.updateData(returnData.getData().getContent());
                        } else {
                            mStateView.showEmpty();
                            if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Recommend_Index)) {
                                mStateView.setEmptyTv("暂无推荐");
                                mStateView.setEmptyBuVisible(View.GONE);
                            } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Video_Index)) {
                                mStateView.setEmptyTv("暂无视频");
                                mStateView.setEmptyBuVisible(View.GONE);
                            } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Live_Index)) {
                                mStateView.setEmptyTv("暂无直播");
                                mStateView.setEmptyBuVisible(View.GONE);
                            }


                        }

                        initRefreshData=true;
                    }
                });
    }


    /**
     * pageindex goes up before the request and back down on failure. For example, 1 becomes 2, the
     * request fails, and it returns to 1, so the next try asks for page 2 again. An empty gameList
     * turns load-more off until initGameData turns it back on.
     */
    private void loadGameMoreData() {
        LogUtils.log("loadGameMoreData.....loadGameMoreData");
        pageindex++;
        ParamsApi.getGameLivePage(pageindex)
                .execute(new RequestCallback<ChannelTabResult>() {
                    @Override
                    public void onRequestFailure(String failureCode, String message) {
                        mRefreshLayout.refreshComplete();
                        pageindex = pageindex - 1;
                    }

                    @Override
                    public void onRequestSuccess(ChannelTabResult returnData, String message) {
                        mRefreshLayout.refreshComplete();
                        if (returnData != null && returnData.getData() != null && returnData.getData().getGameList() != null && returnData.getData().getGameList().size() > 0) {
                            ChannelTabResult channelTabResult = returnData;
                            mAdapter.addGameMoreData(channelTabResult);

                        } else {
                            mRefreshLayout.setDisableLoadMore(true);
                        }

                    }
                });
    }

    /**
     * Appends the next page for the recommend, live or uncategorised video channel. A failure
     * undoes the increment and shows a network or server toast. An empty page only shows a toast,
     * so load-more stays on and pageindex keeps its increment.
     */
    private void loadMoreData(final String tab_Channel) {
        LogUtils.log("getHomeData.....loadMoreData");
        pageindex++;
        ParamsApi.getHomeData(pageindex, tab_Channel)
                .execute(new RequestCallback<ChannelTabResult>() {
                    @Override
                    public void onRequestFailure(String failureCode, String message) {
                        mRefreshLayout.refreshComplete();
                        pageindex = pageindex - 1;
                        if (!NetUtils.isNetworkConnected()) {
                            ToastUtils.showToast(mRefreshLayout, "网络异常,稍后再试!");
                        } else {
                            ToastUtils.showToast(mRefreshLayout, "服务器异常，稍后重试!");
                        }
                    }

                    @Override
                    public void onRequestSuccess(ChannelTabResult returnData, String message) {
                        mRefreshLayout.refreshComplete();
                        // Live pages go to appendLiveTabData as they are. Other channels append
                        // the list through addNewData.
                        if (TextUtils.equals(tab_Channel, Tab_Live_Index)) {
                            ChannelTabResult result = returnData;
                            mAdapter.appendLiveTabData(result);
                        } else {
                            if (returnData != null && returnData.getData() != null && returnData.getData().getList() != null && returnData.getData().getList().size() > 0) {
                                mAdapter.addNewData(returnData.getData().getList());
                            } else {
                                ToastUtils.showToast(mRefreshLayout, "没有更多数据!");
                            }
                        }

                    }

                });
    }

    /**
     * A failure shows the retry view over the list. Retrying runs requestNetData, which reloads
     * the category from page 1.
     */
    private void loadMoreVideoCategoryData() {
        // A non-empty content list is appended through addNewData. An empty one shows a toast, and
        // load-more stays on.
        pageindex++;
        ParamsApi.getListVideoByCategory(String.valueOf(videoCategoryId), pageindex)
                .execute(new RequestCallback<VideoByCategoryResult>() {
                    @Override
                    public void onRequestFailure(String failureCode, String message) {
                        mRefreshLayout.refreshComplete();
                        if (!NetUtils.isNetworkConnected()) {
                            mStateView.showRetry();
                        } else {
                            mStateView.showRetry();
                            ToastUtils.showToast(mRefreshLayout, "服务器异常，稍后重试!");
                        }
                    }

                    @Override
                    public void onRequestSuccess(VideoByCategoryResult returnData, String message) {
                        mRefreshLayout.refreshComplete();
                        if (returnData != null && returnData.getData() != null && returnData.getData().getContent() != null && returnData.getData().getContent().size() > 0) {
                            mAdapter.addNewData(returnData.getData().getContent());
                        } else {
                            ToastUtils.showToast(mRefreshLayout, "没有更多数据!");
                        }
                    }
                });
    }


    /**
     * Success needs a non-null commendList and a non-empty list. Otherwise load-more turns off. A
     * failure undoes the increment.
     */
    private void loadPurchaseMore() {
        pageindex++;
        ParamsApi.getDeadLineBuyList(pageindex)
                .execute(new RequestCallback<PurchaseTabResult>() {
                    @Override
                    public void onRequestFailure(String failureCode, String message) {
                        mRefreshLayout.refreshComplete();
                        pageindex = pageindex - 1;
                    }

                    @Override
                    public void onRequestSuccess(PurchaseTabResult returnData, String message) {
                        mRefreshLayout.refreshComplete();
                        if (returnData != null && returnData.getData() != null && returnData.getData().getCommendList() != null && returnData.getData().getList() != null && returnData.getData().getList().size() > 0) {
                            PurchaseTabResult result = returnData;
                            mAdapter.addPurchaseMoreData(result);

                        } else {
                            mRefreshLayout.setDisableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * Appends the next small-video page when its list is non-empty, and otherwise turns load-more
     * off. A failure undoes the increment so the same page is asked for again.
     */
    private void loadSmallVideoMoreData() {
        pageindex++;
        ParamsApi.getSmallVideoData(pageindex)
                .execute(new RequestCallback<SmallVideoTabResult>() {
                    @Override
                    public void onRequestFailure(String failureCode, String message) {
                        mRefreshLayout.refreshComplete();
                        pageindex = pageindex - 1;
                    }

                    @Override
                    public void onRequestSuccess(SmallVideoTabResult returnData, String message) {
                        mRefreshLayout.refreshComplete();
                        if (returnData != null && returnData.getData() != null && returnData.getData().getList() != null && returnData.getData().getList().size() > 0) {
                            SmallVideoTabResult  smallVideoTabResult = returnData;
                            mAdapter.addSmallVideoMoreData(smallVideoTabResult);
                        } else {
                            mRefreshLayout.setDisableLoadMore(true);
                        }
                    }
                });
    }


    /**
     * Chooses the page-1 loader for the current channel. On the video channel a chosen category
     * takes priority over getHomeData. loadData, onRetryClick and the live and game refresh
     * notifications all come through here.
     */
    private void requestNetData() {
        setVideoCategoryView();
        if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Video_Index)) {
            if (videoCategoryId != 0) {
                initVideoCategoryData(true);
            } else {
                initNetData(Tab_Video_Index, true);

            }

        } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_SmallVideo_Index)) {
            initSamllVideo(true);

        } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Game_Index)) {
            initGameData(true);
        } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Live_Index)) {
            initNetData(Tab_Live_Index, true);
        } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Recommend_Index)) {
            initNetData(Tab_Recommend_Index, true);

        } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Purchase_Index)) {
            initPurchase();
        }

        LogUtils.log("requestNetData------");

        if (!childDetachListenerAdded) {
        childDetachListenerAdded = true;
        // When a row holding a Jzvd whose source contains the URL now playing leaves the window,
        // every video is released. This stops playback that scrolls out of view. The check on the
        // current player keeps one in full-screen mode running.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // 2: full screen
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        }


        // setOnScrollListener keeps a single listener and replaces the earlier one, so repeated
        // calls to requestNetData do not stack copies. Listeners added with addOnScrollListener in
        // initdata are kept separately.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Video_Index)) {
                    if (id_video_category_rl.getVisibility() == View.VISIBLE) {
                        id_video_category_rl.setVisibility(View.GONE);
                    }
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so the small-video grid also gets
                // the back-to-top button. The purchase StaggeredGridLayoutManager does not. For
                // example, first visible row 12 shows the button and row 9 hides it.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    if (firstVisibleItemPosition >= 10) {
                        id_top_rl.setVisibility(View.VISIBLE);
                    } else {
                        id_top_rl.setVisibility(View.GONE);
                    }


                }

            }
        });
    }


    /**
     * initdata and requestNetData both call this, so the button matches the channel before any
     * data arrives.
     */
    private void setVideoCategoryView() {
        if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Video_Index)) {
            id_video_category_bu_rl.setVisibility(View.VISIBLE);
        } else {
            id_video_category_bu_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_channel_tab;
    }

    @Override
    public void initView() {

    }


    /**
     * Reads the channel from the arguments and subscribes to notifications by channel. The video
     * channel subscribes to the category key. The live channel subscribes to the live refresh key
     * and the back-to-top key. The game channel subscribes to the game refresh key. Other channels
     * subscribe to nothing here.
     */
    @Override
    public void initdata() {
        mChannelTitle = getArguments().getString("channel_title");
        mChannelCode = getArguments().getString("channelCode");
        setVideoCategoryView();
        if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Video_Index)) {
            DataChangeNotification.getInstance().addObserver(IssueKey.KEY_VIDEO_CATEGORY, this, ObserverGroup.getHomeActivityGroup());
        } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Live_Index)) {
            DataChangeNotification.getInstance().addObserver(IssueKey.KEY_REFRESH_LIVE_DATA, this, ObserverGroup.getHomeActivityGroup());
            DataChangeNotification.getInstance().addObserver(IssueKey.KEY_BACK_TOP_RECYLE, this, ObserverGroup.getHomeActivityGroup());
        } else if (!TextUtils.equals(mChannelCode, Constant.Request_Tab_SmallVideo_Index)
                && TextUtils.equals(mChannelCode, Constant.Request_Tab_Game_Index)) {
            DataChangeNotification.getInstance().addObserver(IssueKey.KEY_REFRESH_GAME_LIVE_DATA, this, ObserverGroup.getHomeActivityGroup());
        }

        // These Jzvd calls are static, so they set the player engine and image display type for
        // every Jzvd player. Any playing video is released before the engine changes.
        Jzvd.releaseAllVideos();
        Jzvd.setMediaInterface(new JZMediaIjkplayer());
        Jzvd.setVideoImageDisplayType(1);

        //1.设置布局管理器
        if (TextUtils.equals(mChannelCode, Constant.Request_Tab_SmallVideo_Index)) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(10, 2));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        }
        //2.设置适配器

        mRecyclerView.setHasFixedSize(true);
        // The adapter starts empty and takes the channel code, so one adapter class renders every
        // channel.
        mAdapter = new ChannelTabRecyclerAdapter(getActivity(), getFragmentManager(), mChannelCode, new ArrayList<VideoResult>());

        //3.刷新加载更多
        mRefreshLayout.setEnableKeepRefreshView(true);
        mRefreshLayout.setDisableLoadMore(false);
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        // The refresh this may start is ignored by onRefreshing while initRefreshData is still
        // false.
        mRefreshLayout.autoRefresh(true);
        mRefreshLayout.setScrollTargetView(mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                // Before running a refresh, releases every video, because the rows are about to be
                // replaced. It then resets to page 1 through the same dispatch as requestNetData.
                if(initRefreshData){
                    LogUtils.log("onRefreshing....");
                    Jzvd.releaseAllVideos();

                    if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Video_Index)) {
                        Utils.reqesutReportAgent(getActivity(),"home_videoList_refresh_drag","");

                        if (videoCategoryId != 0) {
                            // A pull refresh on a chosen category asks for page 1.
                            initVideoCategoryData(false);
                        } else {
                            initNetData(Tab_Video_Index, false);

                        }

                    } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_SmallVideo_Index)) {
                        Utils.reqesutReportAgent(getActivity(),"shortvideoList_Refresh_drag","");

                        initSamllVideo(false);
                    } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Game_Index)) {

                        initGameData(false);

                    } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Live_Index)) {
                        initNetData(Tab_Live_Index, false);
                    } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Recommend_Index)) {
                        initNetData(Tab_Recommend_Index, false);
                    } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Purchase_Index)) {

                        initPurchase();

                    }
                }

            }

            @Override
            public void onLoadingMore() {
                if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Video_Index)) {
                    if (videoCategoryId != 0) {
                        loadMoreVideoCategoryData();
                    } else {
                        loadMoreData(Tab_Video_Index);
                    }
                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_SmallVideo_Index)) {
                    loadSmallVideoMoreData();
                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Game_Index)) {
                    loadGameMoreData();
                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Live_Index)) {
                    loadMoreData(Tab_Live_Index);
                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Recommend_Index)) {
                    loadMoreData(Tab_Recommend_Index);
                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Purchase_Index)) {
                    loadPurchaseMore();
                }
            }
        });
        // Reports a named event for each scroll direction. The down-slide handler uses two
        // separate if chains, and each channel code matches at most one branch, so each event is
        // reported at most once. The purchase channel reports nothing.
        mRecyclerView.addOnScrollListener(new HomeTabRecyclerOnScrollListener() {
            @Override
            public void onViewDownslide() {
                //下滑
                if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Recommend_Index)) {
                    Utils.reqesutReportAgent(getActivity(),"home_recommend_view_Downslide","");

                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Video_Index)) {
                    Utils.reqesutReportAgent(getActivity(),"home_videoList_downslide","");
                }
                if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Live_Index)) {
                    Utils.reqesutReportAgent(getActivity(),"home_live_view_Downslide","");
                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Game_Index)) {
                    Utils.reqesutReportAgent(getActivity(),"home_game_view_Downslide","");
                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_SmallVideo_Index)) {
                    Utils.reqesutReportAgent(getActivity(),"shortvideoList_downslide","");
                }


            }

            @Override
            public void onViewUpslide() {
                //上滑
                if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Recommend_Index)) {
                    Utils.reqesutReportAgent(getActivity(),"home_recommend_view_Upslide","");
                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Video_Index)) {
                    Utils.reqesutReportAgent(getActivity(),"home_videoList_upslide","");

                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Live_Index)) {
                    Utils.reqesutReportAgent(getActivity(),"home_live_view_Upslide","");
                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Game_Index)) {
                    Utils.reqesutReportAgent(getActivity(),"home_game_view_Upslide","");
                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_SmallVideo_Index)) {
                    Utils.reqesutReportAgent(getActivity(),"shortvideoList_upslide","");
                }

            }
        });

        //限时购model


        if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Purchase_Index)) {
            // Replaces the linear manager set above with a two-column vertical staggered grid and
            // gives it its own spacing decoration.
            gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(new GridItemPurchaseDecoration(10, 2));
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // When scrolling stops and the stored "purchaseheaderdetachedfromwindow" flag
                    // is true, starts the video in the item at the middle of the visible range.
                    // For example, range {4, 10} gives space 6 and position 4 + 3 = 7.
                    // findViewByPosition returns null for a row not laid out, so the lookups are
                    // guarded.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        boolean purchaseheaderdetachedfromwindow = PrefsCache.getInstance().getBoolean("purchaseheaderdetachedfromwindow", false);
                        if (purchaseheaderdetachedfromwindow) {
                            int[] pots = getOutRange();
                            int space = pots[1] - pots[0];
                            int bottomPosition = pots[0] + space / 2;//视频下面的item在订的中间位置

                            View bottomView = gridLayoutManager.findViewByPosition(bottomPosition);

                            if (bottomView != null) {
                                PurchaseVpVideoView videoView = bottomView.findViewById(R.id.purchar_bottom_jzvideo);
                                if (videoView != null) {
                                    videoView.startVideo(true);
                                }
                            }

                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }
            });


            // Each HomeContentPurchaseRx event runs viewPagerSelected. The subscription exists
            // only on the purchase channel, and onDestroyView ends it.
            subscribe = RxBus.getInstance().toObservable(HomeContentPurchaseRx.class)
                    .subscribe(new Action1<HomeContentPurchaseRx>() {
                        @Override
                        public void call(HomeContentPurchaseRx homeContentPurchaseRx) {
                            viewPagerSelected();
                        }
                    });


        }

    }



    @Override
    public void onPause() {
        super.onPause();
        // Every Jzvd player is released, so no video keeps playing while the fragment is paused.
        Jzvd.releaseAllVideos();

    }


    @Override
    public void onDestroyView() {
        // Clears the handler and resets the detach-listener flag for the next view. It also stops
        // the adapter's timers.
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        childDetachListenerAdded = false;
        if (mAdapter != null) {
            mAdapter.cancelAllTimers();
        }

        // subscribe is assigned only on the purchase channel, so the channel check comes first and
        // other channels never dereference it.
        if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Purchase_Index) && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

    }

    @Override
    public void onRetryClick() {
        // Reruns the initial load for the channel. On the video channel with a category chosen,
        // this reloads that category from page 1.
        requestNetData();
    }

    @Override
    public void onDataChanged(IssueKey key, Object data) {
        // The category id arrives boxed and is unboxed to int. The panel is hidden and the list
        // reloads from page 1 of that category without going through requestNetData.
        if (key.equals(IssueKey.KEY_VIDEO_CATEGORY)) {
            videoCategoryId = (int) data;
            id_video_category_rl.setVisibility(View.GONE);
            initVideoCategoryData(false);
            LogUtils.log("KEY_VIDEO_CATEGORY");

        } else if (key.equals(IssueKey.KEY_REFRESH_LIVE_DATA)) {
            // Shows a toast saying the live broadcast has ended, then reloads the live channel
            // from page 1.
            ToastUtils.showToast(mRefreshLayout, "直播已结束!");
            requestNetData();

        } else if (key.equals(IssueKey.KEY_BACK_TOP_RECYLE)) {
            // The payload is a boolean that directly shows or hides the back-to-top button.
            boolean goTop = (boolean) data;
            if (goTop) {
                id_top_rl.setVisibility(View.VISIBLE);
            } else {
                id_top_rl.setVisibility(View.GONE);

            }
        } else if (key.equals(IssueKey.KEY_REFRESH_GAME_LIVE_DATA)) {
            requestNetData();
        }
    }

    private Subscription subscribe;


    /**
     * The category button toggles the panel and passes it the current videoCategoryId. The top
     * button reports for the recommend and video channels, jumps to row 0 without animation and
     * hides itself.
     */
    @OnClick({R.id.id_video_category_bu_rl, R.id.id_top_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_video_category_bu_rl:
                Utils.mobclickAgent(mActivity, "video_classify", "分类按钮", "31");
                Utils.reqesutReportAgent(mActivity,"main_videoCategory_List_expand_Button_click","");

                if (id_video_category_rl.getVisibility() != View.VISIBLE) {
                    id_video_category_rl.setVisibility(View.VISIBLE);
                    id_video_category_rl.setData(videoCategoryId);
                } else {
                    id_video_category_rl.setVisibility(View.GONE);
                }

                break;
            case R.id.id_top_rl:
                if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Recommend_Index)) {
                    Utils.reqesutReportAgent(getActivity(),"home_recommend_Topping_button_click","");

                } else if (TextUtils.equals(mChannelCode, Constant.Request_Tab_Video_Index)) {
                    Utils.reqesutReportAgent(getActivity(),"home_video_Topping_button_click","");
                }
                mRecyclerView.scrollToPosition(0);
                id_top_rl.setVisibility(View.GONE);

                break;
        }
    }


    /**
     * Does nothing until the adapter holds purchase data with a non-empty list and a non-empty
     * commendList. If the stored header-detached flag is true, it starts the middle video the same
     * way the idle-scroll listener does. Otherwise it resumes the header found at position 0,
     * which is skipped when that row is not laid out.
     */
    private void viewPagerSelected() {
        if (mRecyclerView != null && mAdapter != null
                && mAdapter.getPurchaseData() != null && mAdapter.getPurchaseData().getData() != null
                && mAdapter.getPurchaseData().getData().getList() != null && mAdapter.getPurchaseData().getData().getList().size() > 0
                && mAdapter.getPurchaseData().getData().getCommendList() != null && mAdapter.getPurchaseData().getData().getCommendList().size() > 0) {

            boolean purchaseheaderdetachedfromwindow = PrefsCache.getInstance().getBoolean("purchaseheaderdetachedfromwindow", false);
            if (purchaseheaderdetachedfromwindow) {
                int[] pots = getOutRange();
                int space = pots[1] - pots[0];
                int bottomPosition = pots[0] + space / 2;//视频下面的item在订的中间位置

                View bottomView = gridLayoutManager.findViewByPosition(bottomPosition);

                if (bottomView != null) {
                    PurchaseVpVideoView videoView = bottomView.findViewById(R.id.purchar_bottom_jzvideo);
                    if (videoView != null) {
                        videoView.startVideo(true);
                    }
                }

            } else {
                View view = gridLayoutManager.findViewByPosition(0);
                if (view != null) {
                    PurchaseHeaderRelativeLayout relativeLayout = view.findViewById(R.id.id_pur_rl);
                    if (relativeLayout != null) {
                        relativeLayout.viewResume();
                    }
                }

            }

        }
    }

}
