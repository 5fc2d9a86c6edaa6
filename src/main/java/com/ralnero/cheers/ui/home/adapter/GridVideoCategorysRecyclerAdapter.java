/*
 * Shows video categories as a grid of cover images and names, and marks the cell whose id matches
 * the selected category id with a line. updateData() sets that id and replaces the list. Tapping a
 * cell reports an analytics event chosen by the category name, then publishes the category id
 * under KEY_VIDEO_CATEGORY through DataChangeNotification.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.home.entity.VideoCategoryResult;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

public class GridVideoCategorysRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VideoCategoryResult.Data.Content> channeltablist;
    private Context context;
    private HashMap<Integer, Boolean> Maps = new HashMap<Integer, Boolean>();
    private OnItemCheckClickListener mListener;
    /**
     * Id of the selected category; it stays 0 until updateData() is called.
     */
    private int videoCategoryId;

    public interface OnItemCheckClickListener {
        void onCheckItemClickMap(HashMap<Integer, Boolean> map);
    }

    public void setOnCheckClickListener(OnItemCheckClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The given list is kept and modified in place by the add and update methods.
     */
    public GridVideoCategorysRecyclerAdapter(Context context, List<VideoCategoryResult.Data.Content> channeltablist) {
        this.channeltablist = channeltablist;
        this.context = context;
    }

    /**
     * Appends and rebinds every cell. appendData() instead announces only the inserted range; with
     * 8 existing cells and 4 new ones, it reports positions 8 to 11.
     */
    public void addNewData(List<VideoCategoryResult.Data.Content> videoList) {
        channeltablist.addAll(videoList);
        notifyDataSetChanged();
    }

    public void appendData(List<VideoCategoryResult.Data.Content> list) {
        int startIndex = channeltablist.size();
        channeltablist.addAll(list);
        notifyItemRangeInserted(startIndex, list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.video_category_grid_item, null);
        VideoCategoryViewHolder viewHolder = new VideoCategoryViewHolder(itemView);
        itemView.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoCategoryViewHolder) holder).update(position);
    }

    /**
     * 获取列表数量
     */
    @Override
    public int getItemCount() {

        return channeltablist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the default view type, so every cell is built from the single grid item layout.
        return super.getItemViewType(position);
    }

    public class VideoCategoryViewHolder extends RecyclerView.ViewHolder {
        private View view, id_checked_view_line;
        private TextView id_grid_video_category_tv;
        private ImageView id_grid_video_category_im;

        public VideoCategoryViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            this.view = itemView;
            id_grid_video_category_im = (ImageView) itemView.findViewById(R.id.id_grid_video_category_im);
            id_grid_video_category_tv = (TextView) itemView.findViewById(R.id.id_grid_video_category_tv);
            id_checked_view_line = itemView.findViewById(R.id.id_checked_view_line);
        }

        /**
         * Binds one cell. The click listener is recreated on each bind and captures this position.
         */
        public void update(final int position) {
            // Both ids are compared in their string form, so a numeric id and the same digits as
            // text, such as 7 and "7", match. Only the matching cell shows the line.
            if (TextUtils.equals(videoCategoryId + "", channeltablist.get(position).getId() + "")) {
                id_checked_view_line.setVisibility(View.VISIBLE);
            } else {
                id_checked_view_line.setVisibility(View.GONE);
            }
            Glide.with(context).load(channeltablist.get(position).getCover()).into(id_grid_video_category_im);
            // A null or empty name is shown as empty text.
            id_grid_video_category_tv.setText(TextUtils.isEmpty(channeltablist.get(position).getName())?"":channeltablist.get(position).getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("OnClickListener-----");
                    // Six known category names each have their own event with no extra value. Any
                    // other name reports the generic event, with the cell position as its value.
                    if (TextUtils.equals(channeltablist.get(position).getName(), "海报")) {
                        Utils.reqesutReportAgent(context, "main_videoCategory_List_poster_click", "");
                    } else if (TextUtils.equals(channeltablist.get(position).getName(), "化妆")) {
                        Utils.reqesutReportAgent(context, "main_videoCategory_List_make_up_click", "");
                    } else if (TextUtils.equals(channeltablist.get(position).getName(), "服装")) {
                        Utils.reqesutReportAgent(context, "main_videoCategory_List_clothing_click", "");
                    } else if (TextUtils.equals(channeltablist.get(position).getName(), "明星")) {
                        Utils.reqesutReportAgent(context, "main_videoCategory_List_celebrity_click", "");
                    } else if (TextUtils.equals(channeltablist.get(position).getName(), "美食")) {
                        Utils.reqesutReportAgent(context, "main_videoCategory_List_food_click", "");
                    } else if (TextUtils.equals(channeltablist.get(position).getName(), "生活")) {
                        Utils.reqesutReportAgent(context, "main_videoCategory_List_life_click", "");
                    } else {
                        Utils.reqesutReportAgent(context, "main_videoCategory_List_other", position + "");
                    }
                    // Whichever event was sent, every tap then publishes this cell's id, passed
                    // through Integer.valueOf.
                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_VIDEO_CATEGORY, Integer.valueOf(channeltablist.get(position).getId()));
                }
            });

        }

    }


    /**
     * Sets the selected id before the refresh so the rebind marks the new category. The list
     * object is kept and only its contents are replaced.
     */
    public void updateData(List<VideoCategoryResult.Data.Content> list, int videocategoryID) {
        this.videoCategoryId = videocategoryID;
        channeltablist.clear();
        channeltablist.addAll(list);
        notifyDataSetChanged();
    }
}
