/*
 * Shows the user's collected small videos in a two-column grid, with pull-to-refresh, paged
 * load-more and a multi-select delete mode driven by bottom popups. initdata builds the grid,
 * adapter and listeners, and loadData then asks for the first page. requestNetData resets to page
 * 1 and replaces the list, while loadMoreSmallVideo advances pageindex and appends. Both share
 * pageindex and turn load-more off once the last page arrives. Checked rows flow from the adapter
 * into CheckMap, and the popup's delete action passes them to setEditView, which deletes them on
 * the server and then removes them locally by position.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.ralnero.cheers.ui.home.adapter.CollectionTabRecyclerAdapter;
import com.ralnero.cheers.ui.home.entity.VideoCollectionResult;
import com.ralnero.cheers.ui.home.entity.VideoResult;
import com.ralnero.cheers.ui.home.pop.CollectionDeleteBottomPop;
import com.ralnero.cheers.ui.home.pop.CollectionDeleteBottomPopTop;
import com.ralnero.cheers.ui.search.view.GridItemDecoration;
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

public class CollectionSmallVideoFragment extends BaseFragment implements StateView.OnRetryClickListener{
    @BindView(R.id.smoothRefreshLayout_collection_recyclerView_adapter)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_collection_recyclerView_adapter)
    RecyclerView mRecyclerView;

    private String mChannelTitle; //频道标题
    private CollectionTabRecyclerAdapter mAdapter;
    private Handler mHandler = new Handler();
    /**
     * Stays false until a first page request completes; onRefreshing ignores pulls until then, so
     * the refresh started by autoRefresh sends no request of its own and the first page comes from
     * loadData or a retry.
     */
    private boolean initRefreshData = false;
    /**
     * Last page requested. requestNetData resets it to 1, and loadMoreSmallVideo increments it
     * before its request and decrements it on failure, so the next load-more asks for the same
     * page again.
     */
    private int pageindex = 1;

    /**
     * Supplied by the host through setDeleteTv and possibly null, so every use checks it first; it
     * is visible only while the adapter list is non-empty.
     */
    TextView delete_tv;
    /**
     * Holds only positions whose value is true; it is created lazily on the first checked row, so
     * it stays null until then.
     */
    HashMap<Integer, Boolean> CheckMap; //也是全局变量...
    /**
     * Set only by setEditAdapter; the adapter's check listener calls it, so edit mode must be
     * entered before any row can be checked.
     */
    CollectionDeleteBottomPop collectionDeleteBottomPop;//底部删除栏

    @Override
    protected void initListener() {
        mStateView.setOnRetryClickListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public int setContentView(){
        return R.layout.fragment_collection_small_video;
    }

    public List<VideoResult> getList() {
        return null;
    }

    @Override
    public void initBefore() {

    }

    @Override
    protected void loadData() {
        // Needs initdata to have created mAdapter first; the loading screen stays until the first
        // request succeeds or fails, since both paths switch to content.
        mStateView.showLoading();
        mRecyclerView.setAdapter(mAdapter);
        requestNetData();
    }

    @Override
    public void initdata() {
        // Stops any playing video before the player backend is swapped for the Ijk-based one, so
        // grid cells created afterwards use it.
        Jzvd.releaseAllVideos();
        Jzvd.setMediaInterface(new JZMediaIjkplayer());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.addItemDecoration(new GridItemDecoration(10, 2));
        mAdapter = new CollectionTabRecyclerAdapter(getActivity(), getFragmentManager(), new ArrayList<>());
        mRefreshLayout.setEnableKeepRefreshView(true);
        mRefreshLayout.setDisableLoadMore(false);
        // Load-more stays off while the rows don't fill the screen, so a short first page doesn't
        // trigger a page-2 request by itself.
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.autoRefresh(true);
        mRecyclerView.setHasFixedSize(true);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                if (initRefreshData){
                    requestNetData();
                }
            }

            @Override
            public void onLoadingMore() {
                // Reports an analytics event with each load-more pull as well as requesting the
                // next page.
                loadMoreSmallVideo();
                Utils.reqesutReportAgent(getActivity(),"collection_shortvideoview_downupload", "");
            }
        });
        mAdapter.setOnCheckClickListener(new CollectionTabRecyclerAdapter.OnItemCheckClickListener() {
            @Override
            public void onCheckItemClickMap(HashMap<Integer, Boolean> CheckMap) {
                // Rebuilds the fragment's CheckMap from scratch on each call, keeping only true
                // entries, and sends their count to the bottom popup; for example, {0:true,
                // 3:false, 5:true} leaves CheckMap {0, 5} and a count of 2.
                int deleteNuber = 0;
                if (CollectionSmallVideoFragment.this.CheckMap != null){
                    // The parameter shadows the field of the same name, so the field is reached
                    // through CollectionSmallVideoFragment.this.
                    CollectionSmallVideoFragment.this.CheckMap.clear();
                }
                for (Integer key : CheckMap.keySet()){
                    if (CheckMap.get(key)){
                        deleteNuber += 1;
                        if (CollectionSmallVideoFragment.this.CheckMap == null) {
                            CollectionSmallVideoFragment.this.CheckMap = new HashMap<>();
                        }
                        CollectionSmallVideoFragment.this.CheckMap.put(key, true);
                    }
                }
                collectionDeleteBottomPop.setDeleteNuber(deleteNuber);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Keeps the last onScrolled delta, so when scrolling stops the direction of the final
            // movement picks the event; a delta of zero reports nothing.
            int dy = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.dy = dy;
            }
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (this.dy > 0) {
                        Utils.reqesutReportAgent(getActivity(),"collection_shortvideoview_Upslide", "");
                    } else if (this.dy < 0) {
                        Utils.reqesutReportAgent(getActivity(),"collection_shortvideoview_Downslide", "");
                    }
                }
            }
        });
    }
    public void onDataRefresh() {
        requestNetData();
    }
    //加载更多
    private void loadMoreSmallVideo(){
        // Advanced before the request so the callback can compare it with totalPage; the failure
        // path undoes it.
        pageindex = pageindex + 1;
        ParamsApi.getVideoCollection(2, pageindex).execute(new RequestCallback<VideoCollectionResult>() {
            @Override
            public void onRequestSuccess(VideoCollectionResult smallVideoResult, String message) {
                // Called first so the load-more footer stops on every outcome, including the early
                // return.
                mRefreshLayout.refreshComplete();
                if(!(null!=smallVideoResult && null!=smallVideoResult.getData() && null!=smallVideoResult.getData().getList()
                                && smallVideoResult.getData().getList().size() > 0)){
                    // A null or empty page is treated as the end of the data, so load-more is
                    // turned off and the list is left unchanged.
                    mRefreshLayout.setDisableLoadMore(true);
                    return;
                }
                mAdapter.addSmallVideoMoreData(smallVideoResult.getData().getList());
                // Only an exact match ends paging; for example, with totalPage 3, appending page 3
                // disables load-more.
                if(smallVideoResult.getData().getTotalPage() == pageindex){
                    mRefreshLayout.setDisableLoadMore(true);
                }
            }
            @Override
            public void onRequestFailure(String message, String code) {
                mRefreshLayout.refreshComplete();
                pageindex = pageindex - 1;
            }
        });
    }
    //刷新，请求网络数据
    private void requestNetData() {
        // Resetting here means a later load-more asks for page 2 whatever page was reached before.
        pageindex = 1;
        ParamsApi.getVideoCollection(2, pageindex).execute(new RequestCallback<VideoCollectionResult>() {
            @Override
            public void onRequestSuccess(VideoCollectionResult smallVideoResult, String message) {
                mRefreshLayout.refreshComplete();
                // Set on success and on failure, so pull-to-refresh starts sending requests once
                // the first attempt has finished.
                initRefreshData = true;
                mStateView.showContent();
                if(!(null!=smallVideoResult && null!=smallVideoResult.getData() && null!=smallVideoResult.getData().getList()
                        && smallVideoResult.getData().getList().size() > 0)){
                    // Clears the adapter before the empty state is shown, and the empty button
                    // switches HomeActivity to its small video page.
                    mAdapter.addNewSmallVideoData(new ArrayList<>());
                    mStateView.showEmpty();
                    mStateView.setEmptyTv("收藏的小视频会在这里显示");
                    RelativeLayout rl_empty = (RelativeLayout)mStateView.getEmptyBu();
                    rl_empty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mActivity!=null && mActivity instanceof HomeActivity){
                                ((HomeActivity)mActivity).switchHomeSmallVideoPage();
                            }
                        }
                    });
                }else{
                    mAdapter.addNewSmallVideoData(smallVideoResult.getData().getList());
                    // Re-enabled in the else branch because an earlier load-more may have turned
                    // it off.
                    if(smallVideoResult.getData().getTotalPage() == pageindex){
                        mRefreshLayout.setDisableLoadMore(true);
                    }else{
                        mRefreshLayout.setDisableLoadMore(false);
                    }
                }
                // Runs after the list changes, so the delete button hides when the refresh
                // returned nothing.
                setDeleteTvVisiable();
            }

            @Override
            public void onRequestFailure(String message, String code) {
                mRefreshLayout.refreshComplete();
                // Only the first failure leaves the loading screen; later failures keep whatever
                // is already shown.
                if (!initRefreshData){
                    initRefreshData = true;
                    mStateView.showContent();
                }
            }
        });
    }

    public void setDeleteTv(TextView delete_tv) {
        this.delete_tv = delete_tv;
    }

    /**
     * Does nothing until both the adapter and delete_tv exist.
     */
    public void setDeleteTvVisiable() {
        if (null!=mAdapter && null!=delete_tv){
            if (mAdapter.getList().size() == 0){
                delete_tv.setVisibility(View.GONE);
            }else {
                delete_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enters edit mode on the adapter with position2 and keeps the popup for the check listener;
     * it must run after initdata, because it dereferences mAdapter.
     */
    public void setEditAdapter(CollectionDeleteBottomPop collectionDeleteBottomPop, CollectionDeleteBottomPopTop collectionDeleteBottomPop_top, int position2) {
        this.collectionDeleteBottomPop = collectionDeleteBottomPop;
        mAdapter.setEditAdapter(position2);
        collectionDeleteBottomPop.setOnCheckAllClickListener(new CollectionDeleteBottomPop.OnCheckAllClickListener() {
            @Override
            public void onCheckAllClick() {
                mAdapter.checkAll();
                Utils.reqesutReportAgent(getActivity(),"collection_editshortvideoallSelect_click", "");
            }

            @Override
            public void onCheckDeleteClick(int deleteNuber) {
                if (deleteNuber > 0){
                    // setEditView copies the checked positions synchronously, before the dismiss
                    // calls below, whose listener clears CheckMap and the adapter's checks.
                    setEditView(CheckMap);
                    Eyes.setStatusBarLightModeTwo(mActivity, getResources().getColor(R.color.white_color));
                    collectionDeleteBottomPop.dismiss();
                    collectionDeleteBottomPop_top.dismiss();
                }else {
                    // A count of zero only shows a toast and leaves the popups open.
                    ToastUtils.showToast("请选择!");
                }
            }
        });
        collectionDeleteBottomPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // CheckMap is still null when nothing was ever checked, and then the adapter's
                // checks are left as they are.
                if (CheckMap != null){
                    mAdapter.notifyCheckData(0);
                    CheckMap.clear();
                }
            }
        });
    }

    /**
     * Collects the true keys as list positions and joins their video ids; for example, rows with
     * ids 12 and 34 give "12,34," and then "12,34" after trimming.
     */
    public void setEditView(HashMap<Integer, Boolean> CheckMap) {
        List<Integer> CollectionDelPosition = new ArrayList<>();
        for (Integer key : CheckMap.keySet()){
            if (CheckMap.get(key)){
                CollectionDelPosition.add(key);
            }
        }
        String videoids = "";
        if (CollectionDelPosition.size() > 0) {
            for( int positionBb : CollectionDelPosition) {
                videoids += mAdapter.getList().get(positionBb).getVideoId() + ",";
            }
        }
        // A trailing comma exists only when at least one id was appended, so an empty selection
        // sends an empty string.
        if (videoids.contains(",")) {
            //系统自带的函数，作用是截取字符串中索引从beginIndex(包括)到endIndex(不包括)的字符串
            videoids = videoids.substring(0, videoids.length()-1);
        }
        //取消收藏请求网络
        Utils.reqesutReportAgent(getActivity(),"collection_editshortvideodelete_click", videoids);
        ParamsApi.deleteVideoCollection(videoids).execute(new RequestCallback<PublicBaseResult>() {
            @Override
            public void onRequestSuccess(PublicBaseResult publicBaseResult, String message) {
                // Only a result of 1 counts as deleted; any other response leaves the list and the
                // checks untouched.
                if(!(null!=publicBaseResult && null!=publicBaseResult.getData() && 1== publicBaseResult.getData().getResult())){
                    return;
                }
                // When every row was selected, the whole list is cleared instead of removing the
                // rows one by one.
                if (CollectionDelPosition.size() == mAdapter.getList().size()){
                    mAdapter.getList().clear();
                }else {
                    // remove from the highest position down so earlier removals don't shift later indices
                    Collections.sort(CollectionDelPosition, Collections.reverseOrder());
                    for (int j = 0; j < CollectionDelPosition.size(); j++) {
                        // The cast to int selects remove(int index), not remove(Object), which
                        // would look for an equal Integer element.
                        mAdapter.getList().remove((int)CollectionDelPosition.get(j));
                    }
                }
                mAdapter.notifyCheckData(0);
                CheckMap.clear();
                // Deleting the last row shows the same empty state as an empty refresh and hides
                // the delete button.
                if (mAdapter.getList().size() == 0){
                    if (delete_tv != null){
                        delete_tv.setVisibility(View.GONE);
                    }
                    mStateView.showEmpty();
                    mStateView.setEmptyTv("收藏的小视频会在这里显示");
                    RelativeLayout rl_empty = (RelativeLayout)mStateView.getEmptyBu();
                    rl_empty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mActivity!=null && mActivity instanceof HomeActivity){
                                ((HomeActivity)mActivity).switchHomeSmallVideoPage();
                            }
                        }
                    });
                }
            }
            @Override
            public void onRequestFailure(String message, String code) {
                // Shows a toast only when the device is offline; other failures give no feedback
                // and keep the rows.
                if(!NetUtils.isNetworkConnected()){
                    ToastUtils.showToast("请检查网络!");
                    return;
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending handler messages so none runs against a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Releases any playing video whenever the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onRetryClick() {
        // Retry reloads from page 1, the same as a pull-to-refresh.
        requestNetData();
    }
}
