/*
 * Shows a past-review list whose rows switch between two lists of the result through a pair of
 * toggle buttons. onFinishInflate must run first to create the adapter. setData then stores the
 * result and always returns to the first button and the cut video list. notifyData adds later
 * pages to the stored lists, and to the adapter only for the list shown; a button tap restyles
 * both buttons and reloads the adapter from the stored list for its type.
 */
package com.ralnero.cheers.ui.home.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.home.adapter.TabLiveReviewRecyclerAdapter;
import com.ralnero.cheers.ui.home.entity.ChannelTabResult;
import com.ralnero.cheers.utils.Utils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class TabLiveReviewLinearLayout extends AutoLinearLayout implements View.OnClickListener {
    private Button id_bu_douhand, id_bu_kanhand;
    private RecyclerView mRecyclerView;

    private ChannelTabResult dataResult;


    private TabLiveReviewRecyclerAdapter mAdapter;


    /**
     * Type codes passed to the adapter: item_type_duoshou goes with the cut video list and
     * item_type_canshou with the bargin list.
     */
    private String item_type_duoshou = "0";
    private String item_type_canshou = "1";

    private String current_type = item_type_duoshou;  //0,代表夺手数据  1代表刀客数据

    private Context context;

    public TabLiveReviewLinearLayout(Context context) {
        this(context, null);
    }

    public TabLiveReviewLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLiveReviewLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        id_bu_douhand = (Button) findViewById(R.id.id_bu_douhand);
        id_bu_kanhand = (Button) findViewById(R.id.id_bu_kanhand);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_tab_live_dou_kan_recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; rows arrive through setData, notifyData or a button tap.
        mAdapter = new TabLiveReviewRecyclerAdapter(context, new ArrayList<ChannelTabResult.Data.VideoPlayData>());
        mRecyclerView.setAdapter(mAdapter);

        id_bu_douhand.setOnClickListener(this);
        id_bu_kanhand.setOnClickListener(this);

    }

    /**
     * Resets the toggle to the first button, whatever was selected before, and replaces the
     * adapter rows with the cut list. A result with null data is still stored but changes nothing
     * on screen.
     */
    public void setData(ChannelTabResult dataResult) {
        this.dataResult = dataResult;

        if (dataResult != null && dataResult.getData() != null) {
            id_bu_douhand.setBackgroundResource(R.drawable.bt_bule_bg);
            id_bu_douhand.setTextColor(getResources().getColor(R.color.white_color));

            id_bu_kanhand.setBackgroundResource(R.drawable.bt_white_cut_duo_bg);
            id_bu_kanhand.setTextColor(getResources().getColor(R.color.color_638ff8));

            current_type = item_type_duoshou;

            mAdapter.setType(current_type);
            mAdapter.updateData(dataResult.getData().getCutVideoPlayList());

        }

    }

    /**
     * Needs a result already stored by setData, because new items are appended to its lists, and
     * both incoming lists must be non-null when data is present. Appending to the stored lists
     * keeps them complete, so a later tap through setAdapter shows every page loaded so far; the
     * adapter gets the new items only when it shows that list.
     */
    public void notifyData(ChannelTabResult dataResult) {

        if (dataResult != null && dataResult.getData() != null && dataResult.getData().getBarginVideoPlayList().size() > 0) {
            this.dataResult.getData().getBarginVideoPlayList().addAll(dataResult.getData().getBarginVideoPlayList());
            // current_type only ever holds one of the two field values, so this reference
            // comparison matches the active type.
            if (current_type == item_type_canshou) {
                mAdapter.setType(current_type);
                mAdapter.appendData(dataResult.getData().getBarginVideoPlayList());
            }
        }

        if (dataResult != null && dataResult.getData() != null && dataResult.getData().getCutVideoPlayList().size() > 0) {
            this.dataResult.getData().getCutVideoPlayList().addAll(dataResult.getData().getCutVideoPlayList());
            if (current_type == item_type_duoshou) {
                mAdapter.setType(current_type);
                mAdapter.appendData(dataResult.getData().getCutVideoPlayList());
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The tapped button turns blue with white text and the other turns white with the accent
        // text, then the list for the tapped type reloads; setData applies the same styling as the
        // first case.
        switch (v.getId()) {
            case R.id.id_bu_douhand:
                Utils.reqesutReportAgent(context, "Past_review_Tab_Pickpocket_genius_click", "");
                id_bu_douhand.setBackgroundResource(R.drawable.bt_bule_bg);
                id_bu_douhand.setTextColor(getResources().getColor(R.color.white_color));

                id_bu_kanhand.setBackgroundResource(R.drawable.bt_white_cut_duo_bg);
                id_bu_kanhand.setTextColor(getResources().getColor(R.color.color_638ff8));

                current_type = item_type_duoshou;
                setAdapter(current_type);

                break;
            case R.id.id_bu_kanhand:
                Utils.reqesutReportAgent(context, "Past_review_Tab_Bargaining_genius_click", "");
                id_bu_kanhand.setBackgroundResource(R.drawable.bt_bule_bg);
                id_bu_kanhand.setTextColor(getResources().getColor(R.color.white_color));

                id_bu_douhand.setBackgroundResource(R.drawable.bt_white_cut_duo_bg);
                id_bu_douhand.setTextColor(getResources().getColor(R.color.color_638ff8));

                current_type = item_type_canshou;
                setAdapter(current_type);

                break;
        }
    }


    /**
     * Replaces the adapter contents with the whole stored list for the type; while no result is
     * stored the contents are left as they are. Any other type is only passed to setType.
     */
    private void setAdapter(String type) {
        mAdapter.setType(type);
        if (dataResult == null || dataResult.getData() == null) {
            return;
        }
        if (TextUtils.equals(type, item_type_duoshou)) {
            mAdapter.setType(item_type_duoshou);
            mAdapter.updateData(dataResult.getData().getCutVideoPlayList());

        } else if (TextUtils.equals(type, item_type_canshou)) {
            mAdapter.setType(item_type_canshou);
            mAdapter.updateData(dataResult.getData().getBarginVideoPlayList());
        }
    }
}
