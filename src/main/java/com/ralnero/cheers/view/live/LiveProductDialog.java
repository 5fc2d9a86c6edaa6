/*
 * Bottom sheet listing the live room's products. The constructor inflates the layout, stretches
 * the window to the display width at the bottom with a window animation, then calls initViews.
 * initViews fills a pull-to-refresh RecyclerView once from LiveUtils.getLiveProductInfo(), and the
 * adapter's onDismiss callback closes the dialog.
 */
package com.ralnero.cheers.view.live;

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
import com.ralnero.cheers.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

public class LiveProductDialog extends Dialog implements View.OnClickListener {


    private Context mParentContext;
    private LiveProductDialog.OnClickListener listener;
    private PullToRefreshRecyclerView mPullToRefresh;
    private CoffeeHeaderLayout mFooterLayout;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mHomeRecycler;
    private LiveProductRecyclerAdapter adapter;

    public LiveProductDialog(Context context, LiveProductDialog.OnClickListener listener) {
        super(context, R.style.AppDialogTheme);
        mParentContext = context;
        setContentView(R.layout.dialog_live_product);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialogPortraitWindowAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width is the full display width in pixels, and the gravity anchors the sheet to the
        // bottom.
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);

        this.listener = listener;
        initViews();
    }


    private void initViews() {
        mPullToRefresh = findViewById(R.id.product_list);
        mHomeRecycler = mPullToRefresh.getRefreshableView();

        // Header and footer layouts are installed, but Mode.DISABLED below turns pulling off, so
        // the list neither refreshes nor loads more.
        mPullToRefresh.setHeaderLayout(new CoffeeHeaderLayout(mParentContext));
        mFooterLayout = new CoffeeHeaderLayout(mParentContext, PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefresh.setFooterLayout(mFooterLayout);

        mLayoutManager = new LinearLayoutManager(mParentContext, LinearLayoutManager.VERTICAL, false);
        mHomeRecycler.setLayoutManager(mLayoutManager);

        adapter = new LiveProductRecyclerAdapter(mParentContext);
        mHomeRecycler.setAdapter(adapter);
        mHomeRecycler.setItemAnimator(new DefaultItemAnimator());
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        // The product list is read once, at creation; a null result leaves the adapter empty, and
        // later changes show only in a new dialog.
        List<LiveInfoBean.Data.ProductBean> liveProductInfo = LiveUtils.getLiveProductInfo();
        if(liveProductInfo!=null)
            adapter.refresh(liveProductInfo);

        // Lets an item in the adapter close the whole dialog.
        adapter.setClick(new LiveProductRecyclerAdapter.onClick() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });



    }


    @Override
    public void onClick(View view) {
        view.getId();
    }


    public interface OnClickListener {
        void OnWeChatClick();

        void OnFriendCicleClick();
    }
}
