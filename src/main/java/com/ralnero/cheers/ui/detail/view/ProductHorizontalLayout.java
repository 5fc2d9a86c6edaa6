/*
 * Horizontal product strip for a video. setData fills it with the related products from the video
 * detail result. Scrolling to its end fetches more pages from ParamsApi.getRelatedProductOfVideo
 * and appends them. The scroll callback and the request callbacks share pageNumber and isEnable,
 * which lets one request run at a time and stays off after an empty page. setVideoId has to supply
 * the id before a load-more request starts.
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
import com.ralnero.cheers.ui.detail.adapter.ProductListHorizontalRecyclerAdapter;
import com.ralnero.cheers.ui.detail.entity.VideoDetailPrudcutResult;
import com.ralnero.cheers.ui.detail.entity.VideoDetailResult;
import com.ralnero.cheers.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class ProductHorizontalLayout extends AutoLinearLayout {
    private Context context;
    private RecyclerView mRecyclerView;
    private ProductListHorizontalRecyclerAdapter mAdapter;
    private Handler mHandler = new Handler();
    /**
     * Starts at 1 and is raised before each request, so the first load-more asks for page 2.
     */
    private int pageNumber=1;
    /**
     * True while a new request may start. It is false during a request and stays false after an
     * empty page.
     */
    private boolean isEnable=true;
    private String video_id;
    public ProductHorizontalLayout(Context context) {
        this(context, null);
    }

    public ProductHorizontalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.context = context;
    }

    /**
     * Needs onFinishInflate to have created mAdapter. Only data itself is checked for null, so
     * data.getData() has to be present. An empty or missing list leaves the adapter unchanged.
     */
    public void setData(VideoDetailResult data) {
        if(data!=null&&data.getData().getRelatedProductList()!=null &&data.getData().getRelatedProductList().size()>0){
            mAdapter.updateData(data.getData().getRelatedProductList());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_with_horizontal_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ProductListHorizontalRecyclerAdapter(context,new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        // Load-more fires only when a scroll with a positive dx settles with the last product
        // fully visible.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLeftslide() {

            }

            @Override
            public void onLoadMore() {
                getMoreProduct();
            }

            @Override
            public void onRightlide() {

            }
        });

    }
    //关联商品
    private void getMoreProduct() {
        // Calls made while a request is running, or after an empty page, are ignored.
        if(isEnable){
            isEnable=false;
        pageNumber++;
            ParamsApi.getRelatedProductOfVideo(video_id,pageNumber).execute(new RequestCallback<VideoDetailPrudcutResult>() {
                @Override
                public void onRequestSuccess(VideoDetailPrudcutResult result, String message) {
                    if(result!=null&&result.getData().getContent()!=null &&result.getData().getContent().size()>0){
                    isEnable=true;
                    mAdapter.addNewData(result.getData().getContent());
                    }else{
                        ToastUtils.showToast(mRecyclerView,"没有更多了");
                        isEnable=false;
                    }
                }

                @Override
                public void onRequestFailure(String msg_code, String msg_desc) {
                    // Rolls the page back and reopens loading so the same page is asked for again:
                    // page 3 fails, the counter goes back to 2, and the next scroll requests 3.
                    pageNumber--;
                    isEnable=true;
                }
            });
        }
    }
    public void setVideoId(String video_id) {
        this.video_id=video_id;
    }
}
