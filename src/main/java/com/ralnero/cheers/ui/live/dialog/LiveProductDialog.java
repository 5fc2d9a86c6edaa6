/*
 * Bottom-anchored, full-width dialog that lists the products returned by
 * LiveUtils.getLiveProductInfo in a vertical list. It makes no request and has no loading, empty
 * or retry views. The data is read once in initViews while the dialog is being built, and the list
 * is not reloaded afterwards. The adapter's onDismiss callback closes the dialog.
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

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.utils.LiveUtils;
import com.ralnero.cheers.view.live.CoffeeHeaderLayout;
import com.ralnero.cheers.view.live.LiveProductRecyclerAdapter;
import com.ralnero.cheers.view.live.PullToRefreshRecyclerView;
import com.ralnero.cheers.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

public class LiveProductDialog extends Dialog implements View.OnClickListener {

    private Context mParentContext;
    private PullToRefreshRecyclerView mPullToRefresh;
    private RecyclerView mHomeRecycler;
    private LinearLayoutManager mLayoutManager;
    private CoffeeHeaderLayout mFooterLayout; //上拉时的提示view。
    private OnClickListener listener;
    private LiveProductRecyclerAdapter adapter;

    public LiveProductDialog(Context context, OnClickListener listener) {
        super(context, R.style.AppDialogTheme);
        mParentContext = context;
        // The layout must be set before initViews looks up product_list.
        setContentView(R.layout.dialog_live_product);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogPortraitWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width in pixels, which the gravity below places along the bottom edge.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth(); // 设置宽度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        this.listener = listener;
        initViews();
    }

    private void initViews() {

        mPullToRefresh = (PullToRefreshRecyclerView) findViewById(R.id.product_list);// 下拉更新
        mHomeRecycler = mPullToRefresh.getRefreshableView();
        //改变上拉view为自己的漂亮view。
        mPullToRefresh.setHeaderLayout(new CoffeeHeaderLayout(mParentContext));
        // The footer layout is kept in a field, while the header layout is created inline and not
        // kept.
        mFooterLayout = new CoffeeHeaderLayout(mParentContext, PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefresh.setFooterLayout(mFooterLayout);
        mLayoutManager = new LinearLayoutManager(mParentContext, LinearLayoutManager.VERTICAL, false);
        mHomeRecycler.setLayoutManager(mLayoutManager); // RecyclerView 设置layout管理器。
        adapter = new LiveProductRecyclerAdapter(mParentContext);
        mHomeRecycler.setAdapter(adapter); // 设置adapter
        mHomeRecycler.setItemAnimator(new DefaultItemAnimator()); // 设置Item默认动画。
        // Pull refreshing is disabled, so the refresh call below is the only thing that fills the
        // list.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        // The products are read only here, during construction. Showing the same dialog again does
        // not read them again.
        List<LiveInfoBean.Data.ProductBean> productList = LiveUtils.getLiveProductInfo();
        // A null result leaves the adapter as it was created, while an empty list is passed to
        // refresh as it is.
        if (productList != null) adapter.refresh(productList);

        // The adapter closes the dialog through this callback.
        adapter.setClick(new LiveProductRecyclerAdapter.onClick() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    public interface OnClickListener {
        void OnFriendCicleClick();

        void OnWeChatClick();
    }
}
