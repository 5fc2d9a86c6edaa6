/*
 * Shows a full-width dialog pinned to the bottom of the screen that loads a coupon product list
 * over the network into a vertical list. The constructor styles the window and calls initViews,
 * which sets up the list and starts getData at once. The request's callbacks then switch between
 * the loading, data, empty and retry views, and a tap on the retry view runs getData again. On
 * success the product count is also added as a new white text child of the ViewFlipper passed in,
 * if there is one. The adapter's onDismiss callback closes the dialog.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.live.adapter.LiveCouponRecyclerAdapter;
import com.ralnero.cheers.ui.live.bean.LiveInfoCouponBean;
import com.ralnero.cheers.view.RetryView;
import com.ralnero.cheers.view.live.CoffeeHeaderLayout;
import com.ralnero.cheers.view.live.PullToRefreshRecyclerView;
import com.ralnero.cheers.view.CheersProgressBar;
import com.ralnero.cheers.view.pulltorefresh.PullToRefreshBase;

public class LiveInfoCouponDialog extends Dialog implements View.OnClickListener {

    private Context mParentContext;
    private PullToRefreshRecyclerView mPullToRefresh;
    private RecyclerView mHomeRecycler;
    private LinearLayoutManager mLayoutManager;
    private CoffeeHeaderLayout mFooterLayout; //上拉时的提示view。
    private OnClickListener listener;
    /**
     * May be null, in which case getData skips the count label step.
     */
    private ViewFlipper id_view_flipper;
    private CheersProgressBar category_progress; //进度条。
    private RetryView category_retry_view; //失败操作处理View。
    private LinearLayout no_result_ll;
    private LiveCouponRecyclerAdapter adapter;

    public LiveInfoCouponDialog(Context context, ViewFlipper id_view_flipper, OnClickListener listener) {
        super(context, R.style.AppDialogTheme);
        mParentContext = context;
        // The layout must be set before initViews, since every findViewById there reads from it.
        setContentView(R.layout.dialog_live_coupon);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogPortraitWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog to the full display width in pixels, and the BOTTOM gravity below
        // keeps it along the lower edge.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth(); // 设置宽度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        this.listener = listener;
        this.id_view_flipper = id_view_flipper;
        initViews();
    }

    /**
     * Puts the dialog in the loading state, then sends the coupon request. Whichever callback
     * fires replaces that state with the retry, data or empty view.
     */
    private void getData() {
        showLoading();
        ParamsApi.getHyCouponInfo().execute(new RequestCallback<LiveInfoCouponBean>() {
            @Override
            public void onRequestFailure(String errorCode, String errorMessage) {
                showRetryView();

            }

            @Override
            public void onRequestSuccess(LiveInfoCouponBean bean, String msg) {
                if (id_view_flipper != null) {
                    TextView tvC = new TextView(mParentContext);
                    tvC.setTextColor(mParentContext.getResources().getColor(R.color.white_color));
                    tvC.setTextSize(14);
                    // The label is the product count as text: 3 products give "3", while a null
                    // bean or a null list gives "0".
                    tvC.setText((bean != null && bean.getData().getProductList() != null) ? (bean.getData().getProductList().size() + "") : "0");
                    id_view_flipper.addView(tvC);
                    // Each success adds one more child, and showNext moves the flipper forward by
                    // one child.
                    id_view_flipper.showNext();
                }

                // A list that is present but empty counts as no result, so 0 items reach
                // showNoResult just as a null list does.
                if (bean != null && bean.getData().getProductList() != null && bean.getData().getProductList().size() > 0) {
                    showData();
                    adapter.refresh(bean.getData().getProductList());
                } else
                    showNoResult();

            }
        });
    }

    /**
     * Views are looked up first, then the list gets its manager and adapter, and only then does
     * getData start. This way the adapter exists before any response calls refresh on it.
     */
    private void initViews() {
        category_progress = (CheersProgressBar) findViewById(R.id.category_progress);
        category_retry_view = (RetryView) findViewById(R.id.category_retry_view);
        no_result_ll = (LinearLayout) findViewById(R.id.no_result_ll);
        category_retry_view.setOnClickListener(this);
        mPullToRefresh = (PullToRefreshRecyclerView) findViewById(R.id.product_list);// 下拉更新
        mHomeRecycler = mPullToRefresh.getRefreshableView();
        //改变上拉view为自己的漂亮view。
        mPullToRefresh.setHeaderLayout(new CoffeeHeaderLayout(mParentContext));
        mFooterLayout = new CoffeeHeaderLayout(mParentContext, PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefresh.setFooterLayout(mFooterLayout);
        mLayoutManager = new LinearLayoutManager(mParentContext, LinearLayoutManager.VERTICAL, false);
        mHomeRecycler.setLayoutManager(mLayoutManager); // RecyclerView 设置layout管理器。
        adapter = new LiveCouponRecyclerAdapter(mParentContext);
        mHomeRecycler.setAdapter(adapter); // 设置adapter
        mHomeRecycler.setItemAnimator(new DefaultItemAnimator()); // 设置Item默认动画。
        // Pull refreshing is disabled, so the list is filled only through getData.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        getData();

        adapter.setClick(new LiveCouponRecyclerAdapter.onClick() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });

    }

    /**
     * 显示正常布局。
     */
    private void showData() {
        // None of the four state methods touches the list itself. They only show or hide the
        // progress, retry and empty views that share its layout.
        category_progress.setVisibility(View.GONE);
        category_progress.hide();
        category_retry_view.setVisibility(View.GONE);
        no_result_ll.setVisibility(View.GONE);
    }


    /**
     * 显示加载。
     */
    private void showLoading() {
        category_progress.setVisibility(View.VISIBLE);
        category_progress.show();
        category_retry_view.setVisibility(View.GONE);
        no_result_ll.setVisibility(View.GONE);
    }


    /**
     * 设置无结果。
     */
    private void showNoResult() {
        category_progress.setVisibility(View.GONE);
        category_progress.hide();
        category_retry_view.setVisibility(View.GONE);
        no_result_ll.setVisibility(View.VISIBLE);
    }


    /**
     * 显示刷新失败，点击刷新。
     */
    private void showRetryView() {
        category_progress.setVisibility(View.GONE);
        category_progress.hide();
        category_retry_view.setVisibility(View.VISIBLE);
        no_result_ll.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the retry view registers this listener, so this branch is the retry path back into
        // getData.
        if (id == R.id.category_retry_view) {
            getData();
        }
    }

    public interface OnClickListener {
        void OnFriendCicleClick();

        void OnWeChatClick();
    }


}
