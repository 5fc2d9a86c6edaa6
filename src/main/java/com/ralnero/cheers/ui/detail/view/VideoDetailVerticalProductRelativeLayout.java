/*
 * Side panel listing products related to the current video. It toggles between a small icon and a
 * list container by sliding one in and the other out. On inflation it wires the views and sets up
 * a RecyclerView inside a SmoothRefreshLayout, with pull-to-refresh off and load-more on. It then
 * requests page 1 for the video id stored under video_detail_id in PrefsCache. Each load-more asks
 * for the next page, and isEnable lets only one request run at a time; an empty page turns loading
 * off.
 */
package com.ralnero.cheers.ui.detail.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.adapter.ProductListVertcalRecyclerAdapter;
import com.ralnero.cheers.ui.detail.entity.VideoDetailPrudcutResult;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

/**
 * 视频推荐相关商品的View 布局
 */
public class VideoDetailVerticalProductRelativeLayout extends AutoRelativeLayout implements View.OnClickListener {


    private ImageView id_vertical_product_im;
    private RelativeLayout id_vertical_product_rl_recycler;

    private RecyclerView mRecyclerView;
    private SmoothRefreshLayout mRefreshLayout;
    private ProductListVertcalRecyclerAdapter mAdapter;

    /**
     * Last page requested; it is advanced before each load-more request and stepped back if that
     * request fails.
     */
    private int pageNumber = 1;

    private LinearLayout id_vertical_product_ll;

    private Context context;



    public VideoDetailVerticalProductRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoDetailVerticalProductRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailVerticalProductRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }



    /**
     * Fetches the next page and appends it to the adapter. Example: after page 1, the first
     * load-more asks for page 2; if that fails the counter returns to 1, so the next attempt asks
     * for page 2 again. An empty page keeps isEnable false and disables refresh and load-more, so
     * no further pages are requested.
     */
    private void getMoreProduct() {

        String videoId = PrefsCache.getInstance().getString("video_detail_id");

        if (isEnable){
            isEnable=false;
            pageNumber++;
            ParamsApi.getRelatedProductOfVideo(videoId, pageNumber).execute(new RequestCallback<VideoDetailPrudcutResult>() {

                @Override
                public void onRequestSuccess(VideoDetailPrudcutResult result, String successMessage) {

                    // The loading indicator is finished before the result is inspected, on success
                    // as well as on failure.
                    mRefreshLayout.refreshComplete();

                    if (result !=null && result.getData().getContent()!=null && result.getData().getContent().size()>0){
                        isEnable=true;
                        mAdapter.addNewData(result.getData().getContent());
                    }else {
                        ToastUtils.showToast(mRefreshLayout,"没有更多了");
                        isEnable=false;
                        mRefreshLayout.setDisableRefresh(true);
                        mRefreshLayout.setDisableLoadMore(true);

                    }

                }

                @Override
                public void onRequestFailure(String errorCode, String failureMessage) {
                    pageNumber--;
                    isEnable=true;
                    mRefreshLayout.refreshComplete();
                }
            });
        }

    }


    /**
     * 初始化拉取数据
     */
    private void initVerticalProduct(){

        // Without a stored video id nothing is requested and the list stays empty.
        String videoId = PrefsCache.getInstance().getString("video_detail_id");

        if (!TextUtils.isEmpty(videoId)){
            ParamsApi.getRelatedProductOfVideo(videoId, 1).execute(new RequestCallback<VideoDetailPrudcutResult>() {

                @Override
                public void onRequestSuccess(VideoDetailPrudcutResult result, String successMessage) {

                    mRefreshLayout.refreshComplete();

                    if (result !=null && result.getData().getContent()!=null && result.getData().getContent().size()>0){
                        isEnable=true;
                        // Page 1 replaces the adapter's contents; an empty result leaves both the
                        // contents and isEnable unchanged.
                        mAdapter.updateData(result.getData().getContent());
                    }

                }

                @Override
                public void onRequestFailure(String errorCode, String failureMessage) {
                    isEnable=true;
                    mRefreshLayout.refreshComplete();
                }
            });
        }

    }

    /**
     * Gate for getMoreProduct: false while a request is pending and after an empty page.
     */
    private boolean isEnable=true;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        id_vertical_product_im = (ImageView) findViewById(R.id.id_vertical_product_im);
        id_vertical_product_rl_recycler = (RelativeLayout) findViewById(R.id.id_vertical_product_rl_recycler);

        id_vertical_product_im.setOnClickListener(this);
        id_vertical_product_rl_recycler.setOnClickListener(this);




        id_vertical_product_ll = (LinearLayout) findViewById(R.id.id_vertical_product_ll);
        mRefreshLayout = (SmoothRefreshLayout)findViewById(R.id.smoothrefreshlayout_srl_product_horizontal);
        mRecyclerView = (RecyclerView) findViewById(R.id.video_detial_horizontal_product_recycler_view);

        // Vertical list; setHasFixedSize tells the RecyclerView that its own size does not depend
        // on the adapter's contents.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ProductListVertcalRecyclerAdapter(context, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);

        // Only load-more is used, and it is not offered until the list fills its space;
        // onLoadingMore below triggers the next page.
        mRefreshLayout.setDisableRefresh(true);
        mRefreshLayout.setEnableKeepRefreshView (true);
        mRefreshLayout.setDisableLoadMore(false);
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setScrollTargetView(mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onLoadingMore() {

                getMoreProduct();

            }

            @Override
            public void onRefreshing() {

            }



        });


        // Requested only here, after the adapter and refresh layout exist, because the callbacks
        // write to both.
        initVerticalProduct();



    }







    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Tapping the icon opens the list: the list slides in, the icon slides out, and the
            // click is reported.
            case R.id.id_vertical_product_im:
                startSetAn(id_vertical_product_rl_recycler, id_vertical_product_im);
                Utils.reqesutReportAgent(context,"videodetail_fullscreen_related_products_Button_click", "");
                break;

            case R.id.id_vertical_product_rl_recycler:
                // Tapping the list container reverses this and brings the icon back.
                startSetAn(id_vertical_product_im, id_vertical_product_rl_recycler);
                break;
        }
    }

    /**
     * 自左向右推出效果
     */
    public static void startSetAn(View view, final View view1){

        // Both animations run together for 500 ms: view moves to translationX 0 while view1 moves
        // right by its width plus 10 pixels. Visibility changes only at the end, when view becomes
        // VISIBLE and view1 becomes GONE.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", 0);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view1, "translationX",view1.getWidth()+10);

        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.playTogether(oa,oa1); //设置动画
        animatorSet.setDuration(500);  //设置动画时间
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.VISIBLE);
                view1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }




}
