/*
 * Binds related videos into rows for a popup list, showing a rounded cover, title, category name,
 * play count and duration. A tap posts the same RxBus click event as the horizontal list but
 * reports it under a different event name. Data lives in the list handed to the constructor and is
 * changed in place by addNewData, appendData and updateData, each followed by a RecyclerView
 * notification. Only one view type exists, so every row inflates the same layout and is bound by
 * the holder's update method.
 */
package com.ralnero.cheers.ui.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.util.RxBus;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.entity.RelatedVideos;
import com.ralnero.cheers.ui.detail.entity.VideoDetialHorizonClickData;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.GlideRoundTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class VideoPopWindowRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<RelatedVideos> channeltablist;
    private static final int UNSELECTED = -1;
    private int selectedItem = UNSELECTED;
    private Context context;

    public VideoPopWindowRecyclerAdapter(Context context, List<RelatedVideos> channeltablist) {
        super();
        this.channeltablist = channeltablist;
        this.context = context;
    }

    /**
     * Appends the items, then redraws all rows rather than only the new ones.
     */
    public void addNewData(List<RelatedVideos> categoryFeeList){
        channeltablist.addAll(categoryFeeList);

        notifyDataSetChanged();
    }

    public void appendData(List<RelatedVideos> categoryFeeList){
        // The size before addAll becomes the first inserted position; a list of 6 receiving 3
        // notifies positions 6 to 8.
        int currSize = channeltablist.size();
        channeltablist.addAll(categoryFeeList);
        notifyItemRangeInserted(currSize, categoryFeeList.size());
    }

    @Override
    public int getItemCount() {
        // Treats a null list as zero rows.
        return channeltablist == null ? 0 : channeltablist.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The default type is returned everywhere, so onCreateViewHolder never needs to check the
        // type argument.
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VideoHorizontalViewHolder) {
            ((VideoHorizontalViewHolder) viewHolder).update(position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.related_video_pop_item_view, viewGroup, false);

        VideoHorizontalViewHolder viewHolder = new VideoHorizontalViewHolder(convertView);
        convertView.setTag(viewHolder);
        return viewHolder;
    }


    public class VideoHorizontalViewHolder extends RecyclerView.ViewHolder {

        private final ImageView id_relate_cover_im;
        private final TextView id_relate_video_title;
        private final TextView id_relate_video_type_tv;
        private final TextView id_relate_video_play_num_tv;
        private final TextView id_video_size_tv;
        private View view;

        public VideoHorizontalViewHolder(View view) {
            super(view);
            // AutoUtils adapts the row's sizes a single time when the holder is built.
            AutoUtils.auto(view);
            this.view = view;
            this.id_relate_cover_im = (ImageView) this.view.findViewById(R.id.id_relate_cover_im);
            this.id_relate_video_title = (TextView) this.view.findViewById(R.id.id_relate_video_title);
            this.id_relate_video_type_tv = (TextView) this.view.findViewById(R.id.id_relate_video_type_tv);
            this.id_relate_video_play_num_tv = (TextView) this.view.findViewById(R.id.id_relate_video_play_num_tv);
            this.id_video_size_tv = (TextView) this.view.findViewById(R.id.id_video_size_tv);
        }

        public void update(final int position) {
            // A fresh listener is set on each bind and looks up the item only when tapped. It
            // posts the video id on RxBus, then reports the tap with the after-expansion event
            // name, which keeps this list's clicks apart from those of the horizontal list.
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RxBus.getInstance().post(new VideoDetialHorizonClickData(channeltablist.get(position).getId()));
                    Utils.reqesutReportAgent(context,"videodetail_relateVideo_After_expansion_video_click",channeltablist.get(position).getId());
                }
            });

            //load pic
            DrawableTypeRequest requestBuilder = Glide.with(context).load(channeltablist.get(position).getCover());
            // Unlike the horizontal list, no placeholder is set, so the cover shows nothing until
            // Glide finishes the crop and rounded transform.
            requestBuilder.centerCrop();
            requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, 5)});
            requestBuilder.into(this.id_relate_cover_im);

            // Null or empty title, category and duration values become empty strings, overwriting
            // text from the holder's previous row.
            this.id_relate_video_title.setText(TextUtils.isEmpty(channeltablist.get(position).getTitle()) ? "" : channeltablist.get(position).getTitle());
            this.id_relate_video_type_tv.setText(TextUtils.isEmpty(channeltablist.get(position).getCategoryName()) ? "" : channeltablist.get(position).getCategoryName());
            // The play count has no empty check and is wrapped in a fixed prefix and suffix; a
            // count of 120 shows as " | 播放120次".
            this.id_relate_video_play_num_tv.setText(" | 播放" + channeltablist.get(position).getViewCount() + "次");
            this.id_video_size_tv.setText(!TextUtils.isEmpty(channeltablist.get(position).getDuration()) ? channeltablist.get(position).getDuration() : "");

        }
    }

    public interface OnVideoItemClickListener {
        public void onClick(int position, String url);
    }


    private  OnVideoItemClickListener mListener;

    public void setOnVideoItemClickListener(OnVideoItemClickListener listener) {
        mListener = listener;
    }


    /**
     * @param channeltablist 更新视频数据
     */
    public void updateData(List<RelatedVideos> channeltablist) {
        // Replaces the contents of the held list in place, so the list given to the constructor
        // changes too, and then redraws every row.
        this.channeltablist.clear();
        this.channeltablist.addAll(channeltablist);
        notifyDataSetChanged();
    }

}
