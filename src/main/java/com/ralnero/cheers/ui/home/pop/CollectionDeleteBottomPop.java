/*
 * A full-width bottom popup bar for editing a collection. It inflates a layout with a select-all
 * area, a delete area and a count label, and sends taps on the two areas to one listener.
 * setDeleteNuber stores the count and shows it on the delete label, and a delete tap passes that
 * stored count back, so callers update it whenever the selection changes.
 */
package com.ralnero.cheers.ui.home.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;

/**
 * 编辑删除操作栏
 */
public class CollectionDeleteBottomPop extends PopupWindow {

    private RelativeLayout id_all_check_collection_rl;
    private RelativeLayout id_delete_collection_pop_rl;
    private TextView id_delete_number_tv;

    private OnCheckAllClickListener mListener;
    private final View inflate;
    /**
     * Last number given to setDeleteNuber; it starts at 0, so a delete tap before any update
     * reports zero.
     */
    private int count = 0;

    public CollectionDeleteBottomPop(Context context) {
        inflate = View.inflate(context, R.layout.collection_delete_pop, null);
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // initView looks views up in inflate, so the layout has to be inflated before this call.
        initView();
    }


    private void initView() {
        id_all_check_collection_rl = inflate.findViewById(R.id.id_all_check_collection_rl);
        id_delete_collection_pop_rl = inflate.findViewById(R.id.id_delete_collection_pop_rl);
        id_delete_number_tv = inflate.findViewById(R.id.id_delete_number_tv);

        id_all_check_collection_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until setOnCheckAllClickListener has been called.
                if (mListener != null) {
                    mListener.onCheckAllClick();
                }
            }
        });
        id_delete_collection_pop_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCheckDeleteClick(count);
                }
            }
        });
    }

    public void setDeleteNuber(int number) {
        count = number;
        // For number 3 the label reads 删除(3); zero and negative values are shown exactly as given.
        id_delete_number_tv.setText("删除(" + number + ")");
    }

    public void setOnCheckAllClickListener(OnCheckAllClickListener listener) {
        mListener = listener;
    }

    public interface OnCheckAllClickListener {

        void onCheckAllClick();

        void onCheckDeleteClick(int number);
    }

}
