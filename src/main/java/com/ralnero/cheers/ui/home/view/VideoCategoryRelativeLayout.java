/*
 * Shows a four-column grid of video categories, or a no-data panel when there is nothing to show.
 * onFinishInflate looks up the child views and attaches an empty adapter, so it must run before
 * setData. Each setData call sends one category request. The request's callbacks then switch the
 * grid and its bottom line against the no-data panel, and pass any non-empty list on to the
 * adapter.
 */
package com.ralnero.cheers.ui.home.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.home.adapter.GridVideoCategorysRecyclerAdapter;
import com.ralnero.cheers.ui.home.entity.VideoCategoryResult;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

public class VideoCategoryRelativeLayout extends AutoRelativeLayout {
    /**
     * Saved by the constructor because onFinishInflate needs it later to build the layout manager
     * and the adapter.
     */
    private Context context;
    private RecyclerView mRecyclerview;
    private View id_bottom_line_view;
    private RelativeLayout id_video_no_data_rl;
    private GridVideoCategorysRecyclerAdapter mRecyclerAdapter;

    public VideoCategoryRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoCategoryRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors route here, so the context is stored whichever one the inflater
     * picks.
     */
    public VideoCategoryRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must supply all three ids, because both request callbacks call
        // setVisibility on these views without checking for null.
        mRecyclerview = (RecyclerView) this.findViewById(R.id.recyclerview_video_category);
        id_bottom_line_view = this.findViewById(R.id.id_bottom_line_view);
        id_video_no_data_rl = (RelativeLayout) this.findViewById(R.id.id_video_no_data_rl);
        mRecyclerview.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter starts with an empty list, so the failure callback's getItemCount check
        // reads 0 until a success has passed data in.
        mRecyclerAdapter = new GridVideoCategorysRecyclerAdapter(context, new ArrayList<>());
        mRecyclerview.setAdapter(mRecyclerAdapter);
    }

    /**
     * The request takes no parameters. videoCategoryId is only handed to the adapter together with
     * the fetched list.
     */
    public void setData(int videoCategoryId) {

        ParamsApi.getVideoCategorys().execute(new RequestCallback<VideoCategoryResult>() {
            @Override
            public void onRequestSuccess(VideoCategoryResult result, String data2) {
                // The grid is shown only when every level of the result is non-null and the
                // content list holds at least one item. A null anywhere or an empty list falls to
                // the no-data branch.
                if (result != null && result.getData() != null && result.getData().getContent() != null && result.getData().getContent().size() > 0) {
                    mRecyclerview.setVisibility(View.VISIBLE);
                    id_bottom_line_view.setVisibility(View.VISIBLE);
                    id_video_no_data_rl.setVisibility(View.GONE);
                    mRecyclerAdapter.updateData(result.getData().getContent(),videoCategoryId);
                } else {
                    mRecyclerview.setVisibility(View.GONE);
                    id_bottom_line_view.setVisibility(View.GONE);
                    id_video_no_data_rl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFailure(String data1, String data2) {
                // Categories loaded before stay on show; only an empty grid gives way to the
                // no-data panel.
                if (mRecyclerAdapter.getItemCount() == 0) {
                    mRecyclerview.setVisibility(View.GONE);
                    id_bottom_line_view.setVisibility(View.GONE);
                    id_video_no_data_rl.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
