/*
 * Bottom-anchored dialog that lists product beans in a vertical RecyclerView. Every constructor
 * runs init and then initView, so the layout, the RecyclerView and the adapter exist before any
 * caller can reach setProducts. The adapter is built over the dialog's own products list.
 * setProducts refills that same list in place and notifies the adapter. onStart pins the window to
 * the bottom of the screen and sets its animation style.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.adapter.ProductListAdapter;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GameProductShowDialog extends Dialog {
    private RecyclerView productListRv;

    /**
     * The adapter keeps this exact list instance, so it is changed only in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    private List<LiveInfoBean.Data.ProductBean> products = new ArrayList<>();

    private Context context;

    private ProductListAdapter productListAdapter;

    public GameProductShowDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;
        init();
        initView();
    }

    public GameProductShowDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
        initView();
    }

    protected GameProductShowDialog(@NonNull Context context, boolean cancelable, @Nullable
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
        initView();
    }

    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        setContentView(R.layout.dialog_game_product_list_layout);
        productListRv = findViewById(R.id.dialog_product_list_rv);

        // The adapter receives the shared list, which is what lets setProducts refresh it with
        // only a notify call.
        productListAdapter = new ProductListAdapter(context, products);

        // Vertical and not reversed, so the first product is at the top.
        productListRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        productListRv.setAdapter(productListAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart rather than in the constructor so gravity and animation are applied each
        // time the dialog is shown; getWindow may return null, hence the check.
        Window window = getWindow();
        if (null != window){
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.GameCouponAnim);
        }
    }

    /**
     * Null or empty input is ignored and the current items stay; for example, passing an empty
     * list after three products were shown still shows three. A non-empty list replaces the
     * contents completely.
     */
    public void setProducts(List<LiveInfoBean.Data.ProductBean> listBeans){
        if (products != null && listBeans != null && listBeans.size() > 0){
            products.clear();
            products.addAll(listBeans);
            productListAdapter.notifyDataSetChanged();
        }
    }
}
