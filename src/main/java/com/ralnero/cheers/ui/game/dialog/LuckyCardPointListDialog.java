/*
 * A dialog that lists point records in a vertical RecyclerView, with a no-data panel and an OK
 * text that closes it. initView builds the adapter over the products list once. setPointData
 * refills that list in place and notifies the adapter. show picks, from the list's size, whether
 * the RecyclerView or the no-data panel is visible. Back does not close the dialog, but a touch
 * outside it does.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.adapter.CardPointListAdapter;
import com.ralnero.cheers.ui.game.entity.IntegralRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class LuckyCardPointListDialog extends Dialog {

    @BindView(R.id.point_no_data_sum_layout)
    RelativeLayout pointNoDataSumLayout;
    @BindView(R.id.play_card_ok_text)
    TextView playCardOkText;


    private Context context;
    private RecyclerView productListRv;
    CardPointListAdapter cardPointListAdapter;
    /**
     * Handed to the adapter in initView and afterwards only cleared and refilled, never
     * reassigned.
     */
    private List<IntegralRecordInfo.DataBean.ContentBean> products = new ArrayList<>();
    /**
     * Looked up by the same id as pointNoDataSumLayout, so both fields point at the same panel:
     * one is set by ButterKnife and this one by findViewById.
     */
    private RelativeLayout noDataLayout;

    public LuckyCardPointListDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;
        init();
        initView();
    }

    public LuckyCardPointListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
        initView();
    }

    protected LuckyCardPointListDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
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
        setContentView(R.layout.dialog_luck_card_point_list_layout);
        ButterKnife.bind(this);
        // Both lookups run after setContentView. The RecyclerView also needs its layout manager
        // before it can lay out any rows.
        productListRv = (RecyclerView) findViewById(R.id.dialog_point_list_rv);
        noDataLayout = (RelativeLayout) findViewById(R.id.point_no_data_sum_layout);
        cardPointListAdapter = new CardPointListAdapter(context, products);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        productListRv.setLayoutManager(linearLayoutManager);
        productListRv.setAdapter(cardPointListAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick(R.id.play_card_ok_text)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * For null or empty input, only the no-data panel is made visible and products keeps its
     * earlier rows. show later sets both visibilities from products alone.
     */
    public void setPointData(List<IntegralRecordInfo.DataBean.ContentBean> list) {
        if (list == null || list.size() <= 0) {
            pointNoDataSumLayout.setVisibility(View.VISIBLE);
        } else {
            if (products != null) {
                // A non-empty list replaces the contents: three records in, for example, leave
                // exactly those three, and notifyDataSetChanged makes the adapter redraw all rows.
                products.clear();
                products.addAll(list);
                if (cardPointListAdapter != null) {
                    cardPointListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void show() {
        // Visibility is decided after super.show from products' current size. With two records the
        // list shows and the panel is GONE; with zero, the reverse.
        super.show();
        if (products != null&&products.size()>0){
            productListRv.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }else {
            noDataLayout.setVisibility(View.VISIBLE);
            productListRv.setVisibility(View.GONE);
        }
    }
}
