/*
 * Horizontal strip of videos related to the current one. setData fills it from the video detail's
 * related list. getMoreVideo fetches further pages when the scroll listener asks to load more, and
 * left and right slides are reported with the current video id. setVideoId must be called before
 * scrolling, or those requests and reports carry a null id.
 */
package com.ralnero.cheers.ui.detail.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.adapter.VideoListHorizontalRecyclerAdapter;
import com.ralnero.cheers.ui.detail.entity.VideoDetailResult;
import com.ralnero.cheers.ui.detail.entity.VideoDetailVideoResult;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class VideoHorizontalLayout extends AutoLinearLayout {

    private  RecyclerView mRecyclerView;
    private  VideoListHorizontalRecyclerAdapter mAdapter;
    private Context context;
    /** 需要当前的video_id */
    private String video_id;


    public VideoHorizontalLayout(Context context) {
        this(context, null);
    }

    public VideoHorizontalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    private Handler mHandler = new Handler();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_with_horizontal_recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new VideoListHorizontalRecyclerAdapter(context, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);

        // The listener's load-more hook drives paging; its slide hooks only send analytics events
        // tagged with video_id.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(){

            @Override
            public void onLoadMore() {

                getMoreVideo();
            }

            @Override
            public void onLeftslide() {

                Utils.reqesutReportAgent(context, "videodetail_relateVideo_more_Before_unfolding_leftslide", video_id);

            }
            @Override
            public void onRightlide() {
                Utils.reqesutReportAgent(context, "videodetail_relateVideo_more_Before_unfolding_rightslide", video_id);

            }
        });


    }

    /**
     * Starts at 1, so the first load-more asks for page 2.
     */
    private int pageNumber = 1;
    private boolean  isEnable = true;

    /**
     * Requests the next page only when no request is pending. A page with items is appended and
     * loading is re-enabled. An empty or missing page shows a toast and leaves isEnable false, so
     * later scrolls request nothing. A failure steps the page back and re-enables loading, so the
     * same page is retried.
     */
    private void getMoreVideo(){
        if (isEnable) {
            isEnable =false;
            pageNumber++;

            ParamsApi.getRelatedVideoOfVideo(video_id,pageNumber).execute(new RequestCallback<VideoDetailVideoResult>() {

                @Override
                public void onRequestSuccess(VideoDetailVideoResult result, String successMessage) {
                    if (result !=null  && result.getData()!=null && result.getData().getContent()!=null && result.getData().getContent().size()>0){
                        isEnable =true;
                        mAdapter.addNewData(result.getData().getContent());
                    }else {
                        ToastUtils.showToast(mRecyclerView, "没有更多了");
                        isEnable =false;
                    }
                }

                @Override
                public void onRequestFailure(String errorCode, String failureMessage) {
                    pageNumber--;
                    isEnable =true;
                }
            });
        }


    }




    /**
     * Replaces the list only when the detail has a non-empty related list; otherwise the current
     * items stay.
     */
    public void setData(VideoDetailResult data) {
        if (data!=null && data.getData().getRelatedVideoList() != null && data.getData().getRelatedVideoList().size()>0){
            mAdapter.updateData(data.getData().getRelatedVideoList());
        }
    }

    public void setVideoId(String video_id) {
        this.video_id = video_id;
    }

}
