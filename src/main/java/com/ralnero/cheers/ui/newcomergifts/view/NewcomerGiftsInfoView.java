/*
 * Popup content listing newcomer gifts. setData replaces the rows with one item view per gift. The
 * close button shows a toast, sets the red-point flag to show and dismisses the popup. Each row
 * receives the popup current at the time it is created, so setParentWindow must run before
 * setData.
 */
package com.ralnero.cheers.ui.newcomergifts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.login.entity.GiftResult;
import com.ralnero.cheers.utils.ToastUtils;

import java.util.List;

/**
 * 新人大礼列表页
 *
 */
public class NewcomerGiftsInfoView extends RelativeLayout {

    private Context context;
    private View view;
    private RelativeLayout rl_container;
    private LinearLayout ll_item_container;
    private ImageButton ibtn_close;
    private PopupWindow pw;

    public NewcomerGiftsInfoView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(this.context).inflate(R.layout.view_newcomer_gifts_info, this);
        initView();
        initEvent();
    }

    private void initView() {
        rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
        ll_item_container = (LinearLayout) view.findViewById(R.id.ll_item_container);
        ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
    }

    private void initEvent() {
        ibtn_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.showToast("优惠券已放入到您的个人账户");
                NewComerGiftsRedPoint.INSTANCE.setIsShow(context, true);
                pw.dismiss();
            }
        });
    }

    public void setData(List<GiftResult> list) {
        // Clearing first lets setData be called again without duplicating rows; the list must be
        // non-null.
        ll_item_container.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            NewcomerGiftsInfoItemView view = new NewcomerGiftsInfoItemView(context);
            view.setParentWindow(pw);
            GiftResult gift = list.get(i);
            view.setData(gift);
            // Positions are 1-based, so only the first gift gets index 1, which selects its
            // analytics id.
            view.setIndex(i + 1);
            ll_item_container.addView(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setParentWindow(PopupWindow pw) {
        this.pw = pw;
    }

}
