/*
 * A full-width popup with a single cancel label for leaving collection edit mode. A tap first
 * reports the "collection_editcancel_click" event through Utils.reqesutReportAgent and then calls
 * the registered OnCancalClickListener.
 */
package com.ralnero.cheers.ui.home.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.utils.Utils;

public class CollectionDeleteBottomPopTop extends PopupWindow {
    private final View view;
    private Context context;

    private TextView id_collectoin_top_cancel_tv;
    private OnCancalClickListener mCancal;

    public CollectionDeleteBottomPopTop(Context context) {
        view = View.inflate(context, R.layout.collection_delete_pop_top, null);
        setContentView(view);
        this.context = context;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initView(context);
    }

    private void initView(Context context) {
        id_collectoin_top_cancel_tv = view.findViewById(R.id.id_collectoin_top_cancel_tv);
        id_collectoin_top_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is reported only when a listener is set, so taps before
                // setOnCancalClickListener are neither reported nor handled.
                if (mCancal != null) {
                    Utils.reqesutReportAgent(context,"collection_editcancel_click","");
                    mCancal.OnCancel();
                }
            }
        });
    }


    public void setOnCancalClickListener(OnCancalClickListener listener) {
        mCancal = listener;
    }

    public interface OnCancalClickListener {
        void OnCancel();
    }
}
