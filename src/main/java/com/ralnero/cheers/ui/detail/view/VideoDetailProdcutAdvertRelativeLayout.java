/*
 * Shows and hides a product pop-up while a video plays, driven by setProgressPosition. Each
 * progress update turns milliseconds into whole seconds. If no slide animation is running, it
 * starts a MyAsyncTask that picks the first product whose time window contains that second.
 * onPostExecute then either hands the product to initData or slides the view out. Showing slides
 * the view to translationX 0, and hiding slides it left by its own width and then sets GONE. The
 * close controls only write a not-displayed flag to the cache, which initData later reads to slide
 * the pop-up out for that same product.
 */
package com.ralnero.cheers.ui.detail.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.entity.ProductPoPou;
import com.ralnero.cheers.ui.detail.entity.VideoDetailResult;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Product pop-up shown over a playing video. Playback position from setProgressPosition decides
 * whether it slides in or out. State is shared through ObjectCache: "productpopou" holds the start
 * second and a displayed flag, and "videoproductpopupproduct" holds the current product.
 */
public class VideoDetailProdcutAdvertRelativeLayout extends AutoRelativeLayout implements View.OnClickListener {


    private Button id_bu_product_guanz;
    private ImageView id_product_author_im;
    private TextView id_product_title_tv;
    private TextView id_description_tv;
    private ImageView id_product_guanggao_close_im;
    private RelativeLayout id_product_guanggao_close_rl;

    private Context context;


    public VideoDetailProdcutAdvertRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoDetailProdcutAdvertRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailProdcutAdvertRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * True only while a slide animation runs, because both animations set it at start and clear it
     * at end. setProgressPosition uses it to avoid starting a new lookup mid-animation.
     */
    private boolean isCurrentDisplay = false;

    /**自左至右*/
    private synchronized void LeftToRight(int speed){
        // The view is made visible before animating so the slide-in can be seen after a slide-out
        // has left it GONE.
        setVisibility(VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0);
        objectAnimator.setDuration(speed);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isCurrentDisplay = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isCurrentDisplay = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();


    }


    /**
     * 自右至左
     */
    private synchronized  void RightToLeft(int speed){
        // Slides fully off to the left by the view's current width, over speed milliseconds.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", -this.getWidth());
        objectAnimator.setDuration(speed);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isCurrentDisplay = true;
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                isCurrentDisplay = false;
                // The view is hidden only after the slide ends, so it stays laid out during the
                // animation.
                setVisibility(GONE);
            }
            @Override
            public void onAnimationCancel(Animator animator) {}
            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        objectAnimator.start();

    }



    /**
     * Decides whether the found product should appear, using the cached productpopou record. A
     * record with the same start second and displayed false means this product was closed, so the
     * view slides out. Any other case caches the product and a displayed record, slides in, and
     * binds the image, title and description. Example: the product starts at 30 and the record is
     * (30, false) after a close. Every update inside that window hides the view again until
     * playback drops under one second, which clears the record.
     */
    private void initData(VideoDetailResult.Data.PopupProduct product) {

        ProductPoPou capro = (ProductPoPou) ObjectCache.getInstance().get("productpopou");

        if (capro != null && capro.getSeconds()== product.getStartTime()) {

            /* 说明刚被关闭了 */
            if (capro.isDisPlay()==false){
                //当前页面被关闭了
                RightToLeft(1000);

            }else {
                //广告页面没有关闭，即正在展示
                ObjectCache.getInstance().put("videoproductpopupproduct",product);
                // Rewriting the record with displayed true keeps later updates in the same window
                // on this branch.
                ObjectCache.getInstance().put("productpopou",new ProductPoPou((int) product.getStartTime(),true));
                LeftToRight(1000);
                // Loads the product image center-cropped and circle-transformed, showing
                // head_default while loading and on error.
                DrawableTypeRequest requestBuilder = Glide.with(context).load(product.getImg());
                requestBuilder.centerCrop();
                requestBuilder.placeholder(R.drawable.head_default);
                requestBuilder.error(context.getResources().getDrawable(R.drawable.head_default));
                requestBuilder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
                requestBuilder.into(id_product_author_im);
                // An empty or null title or description is shown as empty text.
                id_product_title_tv.setText(TextUtils.isEmpty(product.getTitle())?"":product.getTitle());
                id_description_tv.setText(TextUtils.isEmpty(product.getDescription())?"":product.getDescription());
            }


    }else{


            // No record, or a record for a different start second, means a new product window: the
            // product is cached for onClick and marked displayed.
            ObjectCache.getInstance().put("videoproductpopupproduct",product);
            ObjectCache.getInstance().put("productpopou",new ProductPoPou((int) product.getStartTime(),true));
            LeftToRight(1000);
            DrawableTypeRequest requestBuilder = Glide.with(context).load(product.getImg());
            requestBuilder.centerCrop();
            requestBuilder.placeholder(R.drawable.head_default);
            requestBuilder.error(context.getResources().getDrawable(R.drawable.head_default));
            requestBuilder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            requestBuilder.into(id_product_author_im);
            id_product_title_tv.setText(TextUtils.isEmpty(product.getTitle())?"":product.getTitle());
            id_description_tv.setText(TextUtils.isEmpty(product.getDescription())?"":product.getDescription());
        }



    }

    @Override
    public void onClick(View v) {
        // Reads the product cached by initData, which stays null until a product has been shown.
        VideoDetailResult.Data.PopupProduct capro = (VideoDetailResult.Data.PopupProduct) ObjectCache.getInstance().get("videoproductpopupproduct");

        switch (v.getId()) {
            // There is no break here, so tapping the close image runs the same code as tapping the
            // close area.
            case R.id.id_product_guanggao_close_im:


            case R.id.id_product_guanggao_close_rl:

                // Only marks this product's start second as not displayed; the next progress
                // update then routes initData to the slide-out branch.
                ObjectCache.getInstance().put("productpopou",new ProductPoPou((int) capro.getStartTime(),false));
                break;

            case R.id.id_bu_product_guanz:
                // Opens the product's shop URL in the web view and reports the click; without a
                // cached product a toast is shown instead.
                if (capro!=null){
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("web_url",capro.getShopUrl());
                    intent.putExtra("web_title", "商城");
                    context.startActivity(intent);
                    Utils.mobclickAgent(context,"video_detail_pop_product","视频详情_弹出商品点击","30");
                }else {
                    ToastUtils.showToast(id_bu_product_guanz,"数据异常");
                }

                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int currentOrientation = newConfig.orientation;

        // Cleared so the next progress update can start a lookup again after the configuration
        // change.
        isCurrentDisplay = false;

        super.onConfigurationChanged(newConfig);
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        id_bu_product_guanz = (Button) findViewById(R.id.id_bu_product_guanz);
        id_product_author_im = (ImageView) findViewById(R.id.id_product_author_im);
        id_product_title_tv = (TextView) findViewById(R.id.id_product_title_tv);
        id_description_tv = (TextView) findViewById(R.id.id_description_tv);
        id_product_guanggao_close_im = (ImageView) findViewById(R.id.id_product_guanggao_close_im);
        id_product_guanggao_close_rl = (RelativeLayout) findViewById(R.id.id_product_guanggao_close_rl);

        id_bu_product_guanz.setOnClickListener(this);
        id_product_guanggao_close_im.setOnClickListener(this);
        id_product_guanggao_close_rl.setOnClickListener(this);


        // The view starts hidden, because this slide-out ends with it GONE.
        RightToLeft(500);

    }

    private  MyAsyncTask myAsyncTask;
    private Handler handler;


    /**
     * Runs the time-window lookup off the main thread and applies the result on it; setData must
     * supply the detail and second before execute.
     */
    public class MyAsyncTask extends AsyncTask<String, String, VideoDetailResult.Data.PopupProduct> {

        VideoDetailResult mCurrentData;
        long totalSeconds;
        private ProductPoPou capro;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected VideoDetailResult.Data.PopupProduct doInBackground(String... params) {


            VideoDetailResult.Data.PopupProduct poProduct = null ;

            // Returns the first product in list order whose inclusive window, from start to start
            // plus duration, contains totalSeconds. Example: start 30 and duration 10 match
            // seconds 30 through 40 but not 41. If windows overlap, the earlier list entry wins.
            for (VideoDetailResult.Data.PopupProduct product : mCurrentData.getData().getPopupProductList()) {
                if ( (totalSeconds >= product.getStartTime())&& (totalSeconds <= (product.getStartTime() + product.getDuration()))) {
                    poProduct =product;
                    break;
                }
            }
            if (poProduct!=null){
                LogUtils.log("------->"+totalSeconds);
                return poProduct;
            }
            return null;
        }


        @Override
        protected void onPostExecute(VideoDetailResult.Data.PopupProduct product) {
            super.onPostExecute(product);

            if (product!=null){
                initData(product);

            }else {
               // No product covers this second, so the pop-up slides out.
               RightToLeft(1000);
            }

        }

        public void setData(VideoDetailResult mCurrentData, long totalSeconds) {
            this.capro =(ProductPoPou) ObjectCache.getInstance().get("productpopou");
            this.mCurrentData = mCurrentData;
            this.totalSeconds = totalSeconds;
        }
    }

    public void setProgressPosition(long position) {
        // A zero or negative position hides the pop-up and skips the lookup.
        if (position <= 0) {
            RightToLeft(500);
            return;
        }

        // Under one second of playback the displayed/closed record is dropped, so a product closed
        // earlier can show again after playback restarts.
        if (position < 1000) {
            ObjectCache.getInstance().remove("productpopou");
        }
        // Integer division truncates, so a position of 40500 becomes 40 and is compared with start
        // times in the same unit.
        long totalSeconds = position / 1000;


        // While a slide runs no lookup is started.
        if (!isCurrentDisplay) {
            // 当前不显示
            VideoDetailResult mCurrentData = (VideoDetailResult) ObjectCache.getInstance().get(Constant.VIDEO_DETAIL);
            // Needs the video detail cached under Constant.VIDEO_DETAIL with a non-empty product
            // list; otherwise the pop-up is hidden.
            if (mCurrentData!=null&&mCurrentData.getData().getPopupProductList()!=null && mCurrentData.getData().getPopupProductList().size()>0){

                myAsyncTask = new MyAsyncTask();
                myAsyncTask.setData(mCurrentData, totalSeconds);
                myAsyncTask.execute();




            }else {

                RightToLeft(500);

            }
        }


    }

    /**
     * Hides the pop-up without touching the cached records.
     */
    public void setVideoChangeVisibility() {
        RightToLeft(500);
    }


}
