/*
 * Shows a paged list of videos related to one video id in a full-width popup. The constructor
 * inflates related_video_pop, wires the close and network-error views, sets the
 * SmoothRefreshLayout to load-more only, and starts initNetData for page 1. Later pages come from
 * getMoreVideo whenever the layout triggers load-more. pageNumber and isEnable are shared state:
 * isEnable allows one load-more request at a time, and pageNumber is the last page requested. When
 * each scroll gesture ends, its direction is reported through Utils.reqesutReportAgent.
 */
package com.ralnero.cheers.ui.detail.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.adapter.VideoPopWindowRecyclerAdapter;
import com.ralnero.cheers.ui.detail.entity.VideoDetailVideoResult;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

import java.util.ArrayList;

/**
 * 更多视频
 */
public class RelatedVideoPopWindow extends PopupWindow implements View.OnClickListener {
    private String video_id;
    private View mLayout;
    private final RecyclerView mRecyclerView;
    /**
     * True when a load-more request may start; false while one is in flight and after an empty
     * page.
     */
    private boolean isEnable = true;
    /**
     * Last page requested; page 1 is loaded by initNetData, so load-more begins at 2.
     */
    private int pageNumber=1;
    private final SmoothRefreshLayout mRefreshLayout;
    private final VideoPopWindowRecyclerAdapter mAdapter;
    private final RelativeLayout id_loading;
    private final RelativeLayout id_net_error_rl;

    private Button id_bu_guanz;
    private final RelativeLayout id_related_video_close_rl;
    private Context context;
    public RelatedVideoPopWindow(Context context,String video_id) {
        mLayout = View.inflate(context, R.layout.related_video_pop, null);
        setContentView(mLayout);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        // A background drawable is set alongside outside-touchable because on older platform
        // versions a PopupWindow dismisses on outside touches only when it has a background.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        this.video_id=video_id;
        id_bu_guanz=id_bu_guanz;
        id_related_video_close_rl = (RelativeLayout) mLayout.findViewById(R.id.id_related_video_close_rl);
        mRefreshLayout = (SmoothRefreshLayout) mLayout.findViewById(R.id.smoothrefreshlayout_video_srl);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.related_video_recycler_view);
        id_net_error_rl=(RelativeLayout)mLayout.findViewById(R.id.id_net_error_rl);
        id_loading=(RelativeLayout)mLayout.findViewById(R.id.id_loading);
        id_related_video_close_rl.setOnClickListener(this);
        id_net_error_rl.setOnClickListener(this);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; initNetData fills it through updateData and getMoreVideo appends through
        // addNewData.
        mAdapter = new VideoPopWindowRecyclerAdapter(context, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);
        // Pull-to-refresh is off and load-more is on, but load-more stays off while the list does
        // not fill the view.
        mRefreshLayout.setDisableRefresh(true);
        mRefreshLayout.setEnableKeepRefreshView(true);
        mRefreshLayout.setDisableLoadMore(false);
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setScrollTargetView(mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            // Left empty because refresh is disabled above.
            @Override
            public void onRefreshing() {
            }

            @Override
            public void onLoadingMore() {
                getMoreVideo();
            }

        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last delta from onScrolled; when scrolling goes idle its sign picks the report: e.g.
            // a last delta of 12 reports upslide, -5 reports downslide, and 0 reports nothing.
            int dy=0;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    if(dy>0){//上滑
                        Utils.reqesutReportAgent(context,"videodetail_relateVideo_more_After_expansion_upslide","");
                    }else if(dy<0){//下滑
                        Utils.reqesutReportAgent(context,"videodetail_relateVideo_more_After_expansion_downslide","");
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.dy=dy;
            }
        });

      // The first request starts during construction, before the popup is shown.
      initNetData();
    }

    private void getMoreVideo() {
        // Ignores load-more triggers while a request is in flight, so pages are never requested
        // twice at once.
        if (isEnable) {
            isEnable=false;
            // Incremented before the request; e.g. after page 1 the first load-more asks for page
            // 2, and on failure it falls back to 1 so the next attempt asks for 2 again.
            pageNumber++;
            ParamsApi.getRelatedVideoOfVideo(video_id,pageNumber).execute(new RequestCallback<VideoDetailVideoResult>() {
                @Override
                public void onRequestFailure(String msg, String code) {
                    pageNumber--;
                    mRefreshLayout.refreshComplete();
                    isEnable=true;
                }
                @Override
                public void onRequestSuccess(VideoDetailVideoResult bean, String info) {
                    mRefreshLayout.refreshComplete();
                    // A missing or empty page ends paging: load-more is disabled and isEnable
                    // stays false, so no further page is requested by this popup.
                    if (bean == null || bean.getData() == null || bean.getData().getContent() == null || bean.getData().getContent().size() <= 0) {
                       isEnable=false;
                        mRefreshLayout.setDisableLoadMore(true);
                        return;
                    }
                    isEnable=true;
                    mAdapter.addNewData(bean.getData().getContent());
                }
            });
        }
    }
    private void initNetData() {
        id_loading.setVisibility(View.VISIBLE);
        id_net_error_rl.setVisibility(View.GONE);
        // Always asks for page 1 and leaves pageNumber and the load-more settings as they are.
        ParamsApi.getRelatedVideoOfVideo(video_id,1).execute(new RequestCallback<VideoDetailVideoResult>() {
            @Override
            public void onRequestFailure(String msg, String code) {
                id_loading.setVisibility(View.GONE);
                // The error view appears only when there is no network; any other failure just
                // hides the spinner.
                if(!NetUtils.isNetworkConnected()){
                    id_net_error_rl.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestSuccess(VideoDetailVideoResult bean, String info) {
                id_loading.setVisibility(View.GONE);
                // The list area is shown even when the result is empty, leaving the adapter's
                // current data.
                mRefreshLayout.setVisibility(View.VISIBLE);
                if (bean == null || bean.getData() == null || bean.getData().getContent() == null || bean.getData().getContent().size() <= 0) {
                    return;
                }
                mAdapter.updateData(bean.getData().getContent());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_related_video_close_rl:
                dismiss();
                break;
            // Tapping the network-error view retries the first-page request.
            case R.id.id_net_error_rl:
                initNetData();
                break;
            default:
                break;
        }
    }
}
