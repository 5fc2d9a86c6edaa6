/*
 * A row that shows one scheduled live item: date, time, a type icon and a status label. setData
 * fills the row from a LiveOrderData and stores both the item and its id. refreshSate then
 * compares an id it is given with the stored id and draws the row in blue when they match or dark
 * grey otherwise. refreshSate hides the row if setData has not been called.
 */
package com.ralnero.cheers.ui.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.home.entity.ChannelTabResult;
import com.ralnero.cheers.utils.DataUtils;

public class PreliveNoteView extends LinearLayout {

    private Context context;
    private OnSelectListener mListener;

    private TextView mDateTv;
    private TextView mTimeTv;
    private ImageView id_live_type_im;
    private View id_view_vertical_line;
    private TextView id_type_tv;
    private TextView mNoteTv;
    /**
     * Stays 0 until setData or setLiveId runs; setLiveId changes it without changing
     * liveOrderData, and refreshSate compares against this field.
     */
    int liveid = 0;
    ChannelTabResult.Data.LiveOrderData liveOrderData;

    public PreliveNoteView(Context context) {
        this(context, null);
    }

    public PreliveNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreliveNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates with this view as the root and attaches the layout, so the lookups below find
        // the row's children.
        inflate(context, R.layout.view_prelive_note, this);

        mDateTv = findViewById(R.id.date_tv);
        mTimeTv = findViewById(R.id.time_tv);
        id_live_type_im = findViewById(R.id.id_live_type_im);
        id_view_vertical_line = findViewById(R.id.id_view_vertical_line);
        id_type_tv = findViewById(R.id.id_type_tv);
    }

    public int getliveid() {
        return liveid;
    }

    /**
     * Example: with liveid 12, refreshSate(12) uses color_6a90f1 and the blue icon, and
     * refreshSate(7) uses color_444444 and the black icon.
     */
    public void refreshSate(int id) {
        if (liveOrderData != null) {
            if (id == liveid) {
                // Live type "0" picks the duo icon; any other value, null included, picks the cut
                // icon.
                if (TextUtils.equals(liveOrderData.getLiveType(), "0")) {
                    id_live_type_im.setImageResource(R.drawable.live_duo_blue);
                } else {
                    id_live_type_im.setImageResource(R.drawable.live_cut_blue);
                }
                mDateTv.setTextColor(getResources().getColor(R.color.color_6a90f1));
                mTimeTv.setTextColor(getResources().getColor(R.color.color_6a90f1));
                id_view_vertical_line.setBackgroundColor(getResources().getColor(R.color.color_6a90f1));
                id_type_tv.setTextColor(getResources().getColor(R.color.color_6a90f1));
            } else {
                if (TextUtils.equals(liveOrderData.getLiveType(), "0")) {
                    id_live_type_im.setImageResource(R.drawable.live_duo_black);
                } else {
                    id_live_type_im.setImageResource(R.drawable.live_cut_black);
                }
                mDateTv.setTextColor(getResources().getColor(R.color.color_444444));
                mTimeTv.setTextColor(getResources().getColor(R.color.color_444444));
                id_view_vertical_line.setBackgroundColor(getResources().getColor(R.color.color_444444));
                id_type_tv.setTextColor(getResources().getColor(R.color.color_444444));
            }
        }else{
            // INVISIBLE keeps the row's space in the layout, and nothing in this class makes it
            // visible again.
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * liveOrderData must not be null because its getters are called directly. Only the icon is
     * reset to black and text colours stay as they were, so call refreshSate afterwards to show
     * the selected look.
     */
    public void setData(ChannelTabResult.Data.LiveOrderData liveOrderData) {
        this.liveOrderData = liveOrderData;
        liveid = liveOrderData.getLiveId();
        // Both labels come from the same start time, which DataUtils formats once as month-day and
        // once as hour-minute.
        mDateTv.setText(DataUtils.getDataFormatMd(liveOrderData.getStartTime()));
        mTimeTv.setText(DataUtils.getDataFormatHm(liveOrderData.getStartTime()));
        if (TextUtils.equals(liveOrderData.getLiveType(), "0")) {
            id_live_type_im.setImageResource(R.drawable.live_duo_black);
        } else {
            id_live_type_im.setImageResource(R.drawable.live_cut_black);
        }
        // Types 0, 1 and 2 mean not started, live now and ended; any other value keeps the
        // previous label text.
        if (liveOrderData.getType() == 0) {
            id_type_tv.setText("未开始");
        } else if (liveOrderData.getType() == 1) {
            id_type_tv.setText("正在直播");
        } else if (liveOrderData.getType() == 2) {
            id_type_tv.setText("已结束");
        }
    }

    public void setLiveId(int id) {
        liveid = id;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public interface OnSelectListener {

        void onSelect(int id);
    }
}
