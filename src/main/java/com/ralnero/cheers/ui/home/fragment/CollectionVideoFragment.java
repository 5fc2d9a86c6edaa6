/*
 * Shows the user's collected videos as a paged list in a pull-to-refresh RecyclerView, and lets
 * the user check items in an edit mode and delete them on the server. initdata picks the player
 * backend and calls requestNetData, which builds the adapter and installs the refresh, load-more,
 * check and scroll listeners. initNetData loads page 1 and loadMoreData appends later pages; both
 * share pageindex. The adapter reports checked positions into CheckMap, and setEditView turns them
 * into video ids for the delete request. setEditAdapter reads mAdapter, so it must run after
 * initdata, and it must run before any check callback because that callback uses
 * collectionDeleteBottomPop.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.home.adapter.CollectionVideoRecyclerAdapter;
import com.ralnero.cheers.ui.home.entity.VideoCollectionResult;
import com.ralnero.cheers.ui.home.pop.CollectionDeleteBottomPop;
import com.ralnero.cheers.ui.home.pop.CollectionDeleteBottomPopTop;
import com.ralnero.cheers.utils.Eyes;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.CustomMediaPlayer.JZMediaIjkplayer;
import com.ralnero.cheers.view.StateView;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the retry listener so that the StateView retry button reloads page 1.
 */
public class CollectionVideoFragment extends BaseFragment implements StateView.OnRetryClickListener {
    /**
     * Edit/delete label supplied by the host through setDeleteTv; it may be null, so each use is
     * guarded except in setEditView, and it is shown only while the list has items.
     */
    TextView tv;
    TextView id_tv_delete;
    private CollectionVideoRecyclerAdapter mAdapter;
    private String mChannelTitle;
    /**
     * Holds only the positions that are checked (value true); it stays null until some position is
     * first checked and is rebuilt on every check change.
     */
    HashMap<Integer, Boolean> CheckMap;
    /**
     * Its pending callbacks are dropped in onDestroyView.
     */
    private Handler mHandler = new Handler();

    @BindView(R.id.smoothRefreshLayout_collection_recyclerView_adapter)
    SmoothRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView_collection_recyclerView_adapter)
    RecyclerView mRecyclerView;

    /**
     * Stays false until an initNetData callback has run, so a pull-to-refresh before then does
     * nothing.
     */
    private boolean isRefreshEnable = false;

    /**
     * Bottom pop that shows how many items are checked; it is set by setEditAdapter.
     */
    CollectionDeleteBottomPop collectionDeleteBottomPop;

    /**
     * Builds the list and wires its listeners; loading from the network happens through the
     * refresh listeners installed here.
     */
    private void requestNetData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // The adapter starts empty and gets the state view and label so that it can toggle them
        // itself.
        mAdapter = new CollectionVideoRecyclerAdapter(getActivity(), mStateView,tv, new ArrayList<VideoCollectionResult.Data.ContentList>());
        mRecyclerView.setAdapter(mAdapter);

        //刷新
        mRefreshLayout.setEnableKeepRefreshView(true);
        mRefreshLayout.setDisableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshing() {
                if (isRefreshEnable) {
                    //刷新数据
                    cn.jzvd.Jzvd.releaseAllVideos();
                    initNetData();
                }
            }

            @Override
            public void onLoadingMore() {
                //加载更多
                loadMoreData();
                Utils.reqesutReportAgent(getActivity(), "collection_view_downupload", "");
            }
        });
        // Load-more is turned off while the items do not fill the screen.
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.autoRefresh(false);
        mAdapter.setOnCheckClickListener(new CollectionVideoRecyclerAdapter.OnItemCheckClickListener() {

            @Override
            public void onCheckItemClickMap(HashMap<Integer, Boolean> tItemViewCheckMap) {
                // Rebuilt from scratch so that unchecked positions drop out. For example, the
                // adapter map {0:true, 2:false, 5:true} gives CheckMap {0, 5} and a count of 2.
                if (CheckMap != null) {
                    CheckMap.clear();
                }
                int num = 0;
                for (Integer i : tItemViewCheckMap.keySet()) {
                    if (tItemViewCheckMap.get(i)) {
                        num = num + 1;
                        if (CheckMap == null) {
                            CheckMap = new HashMap<Integer, Boolean>();
                        }
                        CheckMap.put(i, true);
                    }
                }
                // Throws if setEditAdapter has not yet supplied the pop.
                collectionDeleteBottomPop.setDeleteNuber(num);
            }

        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last scroll delta seen by onScrolled, read when scrolling stops; dy > 0 means the
            // list moved toward later items.
            int dy;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Reports the direction once per fling or drag when scrolling stops; a final delta
                // of 0 reports nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (dy > 0) {
                        Utils.reqesutReportAgent(getActivity(), "collection_view_Upslide", "");
                    } else if (dy < 0) {
                        Utils.reqesutReportAgent(getActivity(), "collection_view_Downslide", "");
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.dy = dy;
            }
        });
    }

    @Override
    protected void initListener() {
        mStateView.setOnRetryClickListener(this);
    }

    /**
     * 1-based page number shared by initNetData (reset to 1), loadMoreData (incremented) and its
     * failure path (rolled back).
     */
    private int pageindex = 1;

    @Override
    public void onRetryClick() {
        initNetData();
    }


    /**
     * Reloads the first page and replaces the adapter's data. The host can also call it through
     * onDataRefresh.
     */
    public void initNetData() {
        pageindex = 1;
        ParamsApi.getVideoCollection(1, pageindex).execute(new RequestCallback<VideoCollectionResult>() {

            @Override
            public void onRequestFailure(String s, String s1) {
                isRefreshEnable = true;
                if (!NetUtils.isNetworkConnected()) {
                    mStateView.showRetry();
                } else {
                    mStateView.showRetry();
                }
            }

            @Override
            public void onRequestSuccess(VideoCollectionResult result, String s) {
                // Any response, success or failure, enables pull-to-refresh from now on.
                isRefreshEnable = true;
                mStateView.showContent();
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    if (tv != null) {
                        tv.setVisibility(View.VISIBLE);
                    }
                    mAdapter.updateData(result.getData().getList());
                    // Example: with totalPage 1 and pageindex 1 there are no further pages, so
                    // load-more is turned off; otherwise it is turned back on.
                    if (result.getData().getTotalPage() == pageindex) {
                        mRefreshLayout.setDisableLoadMore(true);
                    } else {
                        mRefreshLayout.setDisableLoadMore(false);
                    }
                } else {
                    if (tv != null) {
                        tv.setVisibility(View.GONE);
                    }
                    // Empty state: tapping its button asks HomeActivity to switch to its video
                    // page.
                    mStateView.showEmpty();
                    mStateView.setEmptyTv("收藏的小视频会在这里显示");
                    RelativeLayout layout = (RelativeLayout) mStateView.getEmptyBu();
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActivity != null && mActivity instanceof HomeActivity) {
                                ((HomeActivity) mActivity).switchHomeVedioPage();
                            }
                        }
                    });
                }
                mRefreshLayout.refreshComplete();
            }
        });
    }

    @Override
    public void initBefore() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int setContentView() {
        return R.layout.fragment_collection_video;
    }

    /**
     * Releases any video, installs the IJK-based media interface as Jzvd's global player backend,
     * then sets up the list.
     */
    @Override
    public void initdata() {
        Jzvd.releaseAllVideos();
        Jzvd.setMediaInterface(new JZMediaIjkplayer());
        requestNetData();
    }

    @Override
    protected void loadData() {

    }

    public void loadMoreData() {
        // Incremented before the request. For example, 1 becomes 2 and page 2 is fetched; on
        // failure it drops back to 1, so the next try asks for page 2 again.
        pageindex = pageindex + 1;
        ParamsApi.getVideoCollection(1, pageindex)
                .execute(new RequestCallback<VideoCollectionResult>() {
                    @Override
                    public void onRequestSuccess(VideoCollectionResult loadResult, String jsonString) {
                        mRefreshLayout.refreshComplete();
                        if (loadResult != null && loadResult.getData() != null && loadResult.getData().getList() != null && loadResult.getData().getList().size() > 0) {
                            mAdapter.appendData(loadResult.getData().getList());
                            // More pages remain, so load-more stays enabled. Example: totalPage 3
                            // with pageindex 2 returns here, while pageindex 3 falls through.
                            if (loadResult.getData().getTotalPage() != pageindex) {
                                return;
                            }
                        }
                        // Reached on an empty page or on the last page.
                        mRefreshLayout.setDisableLoadMore(true);
                    }

                    @Override
                    public void onRequestFailure(String s, String s1) {
                        pageindex = pageindex - 1;
                        mRefreshLayout.refreshComplete();
                    }
                });
    }

    /**
     * Public hook that lets the host reload from page 1.
     */
    public void onDataRefresh() {
        initNetData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    public void notifyData() {
        mAdapter.removeDataAndNotifyData();
    }

    public void setDeleteTv(TextView textView) {
        this.tv = textView;
    }

    /**
     * Shows the label only when the adapter holds items; it does nothing before the adapter or
     * label exists.
     */
    public void setDeleteTvVisiable() {
        if (mAdapter != null && tv != null) {
            if (mAdapter.getList().size() == 0) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enters edit mode: it stores the pop for count updates, passes height to the adapter and
     * wires select-all, delete and dismiss handling.
     */
    public void setEditAdapter(CollectionDeleteBottomPop one, final CollectionDeleteBottomPopTop id_tv_delete, int height) {
        this.collectionDeleteBottomPop = one;
        mAdapter.setEditAdapter(height);
        one.setOnCheckAllClickListener(new CollectionDeleteBottomPop.OnCheckAllClickListener() {
            @Override
            public void onCheckAllClick() {
                mAdapter.checkAll();
                Utils.reqesutReportAgent(getActivity(), "collection_editvideosallSelect_click", "");

            }

            @Override
            public void onCheckDeleteClick(int nubmer) {
                // nubmer is the checked count held by the pop; with zero checked the user only
                // sees a prompt.
                if (nubmer > 0) {
                    setEditView(CheckMap);
                    Eyes.setStatusBarLightModeTwo(mActivity, getResources().getColor(R.color.white_color));
                    // setEditView has already copied the checked positions, so the dismiss
                    // listener clearing CheckMap does not affect the pending delete.
                    one.dismiss();
                    id_tv_delete.dismiss();

                } else {
                    ToastUtils.showToast("请选择!");

                }
            }
        });
        // Whenever the pop closes, including after a delete, the adapter's check state and the
        // local selection are reset.
        one.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (CheckMap != null) {
                    mAdapter.notifyCheckData(0);
                    CheckMap.clear();
                }

            }
        });
    }

    /**
     * Collects checked positions and joins their video ids with commas. For example, positions 3
     * and 0 holding ids "d" and "a" give "d,a," and then "d,a". The order follows HashMap
     * iteration, not position.
     */
    public void setEditView(final HashMap<Integer, Boolean> checkMap) {
        List<Integer> positionList = new ArrayList<>();
        for (Integer key : checkMap.keySet()) {
            if (checkMap.get(key)) {
                positionList.add(key);
            }
        }
        String ids = "";
        if (positionList.size() > 0) {
            for (int position : positionList) {
                ids = ids + mAdapter.getList().get(position).getVideoId() + ",";
            }
        }
        // Drops the trailing comma; an empty selection leaves ids empty.
        if (ids.contains(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        Utils.reqesutReportAgent(getActivity(), "collection_editvideosdelete_click",
                ids);
        ParamsApi.deleteVideoCollection(ids).execute(new RequestCallback<PublicBaseResult>() {

            @Override
            public void onRequestFailure(String s, String s1) {
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showToast("请检查网络!");
                }
            }

            @Override
            public void onRequestSuccess(PublicBaseResult result, String str) {
                if (result == null || result.getData() == null) {
                    return;
                }
                // Only a result of 1 changes the local list; any other value leaves it untouched.
                if (result.getData().getResult() == 1) {
                    // When every item was deleted, the list is simply cleared.
                    if (positionList.size() == mAdapter.getList().size()) {
                        mAdapter.getList().clear();
                    } else {
                        // remove from the highest position down so earlier removals don't shift later ones
                        Collections.sort(positionList, Collections.reverseOrder());
                        for (int i = 0; i < positionList.size(); i++) {
                            // The (int) cast selects remove(int index) rather than remove(Object),
                            // which would look for an Integer element.
                            mAdapter.getList().remove((int) positionList.get(i));
                        }
                    }
                    mAdapter.notifyCheckData(0);
                    // checkMap is the same map as CheckMap when called from the pop, so this also
                    // clears the fragment's selection.
                    checkMap.clear();
                    // The empty state and its button are set up as in initNetData once the last
                    // item is gone.
                    if (mAdapter.getList().size() == 0) {
                        tv.setVisibility(View.GONE);
                        mStateView.showEmpty();
                        mStateView.setEmptyTv("收藏的小视频会在这里显示");
                        RelativeLayout layout = (RelativeLayout) mStateView.getEmptyBu();
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mActivity != null && mActivity instanceof HomeActivity) {
                                    ((HomeActivity) mActivity).switchHomeVedioPage();
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}
