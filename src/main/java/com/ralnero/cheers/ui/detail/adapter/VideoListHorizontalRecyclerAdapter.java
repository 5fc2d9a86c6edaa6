/*
 * Binds a list of related videos into cards that show a rounded cover image, the duration and the
 * title. A tap on a card posts an RxBus event carrying the video's id and then reports the click.
 * The adapter keeps the list it is given and changes it in place through addNewData, appendData
 * and updateData, each followed by the matching RecyclerView notification. Every position uses one
 * view type, so onCreateViewHolder always inflates the same item layout, and onBindViewHolder
 * passes the position to the holder's update method.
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

public class VideoListHorizontalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<RelatedVideos> channeltablist;
    private static final int UNSELECTED = -1;
    private int selectedItem = UNSELECTED;
    private Context context;

    public VideoListHorizontalRecyclerAdapter(Context context, List<RelatedVideos> channeltablist) {
        super();
        this.channeltablist = channeltablist;
        this.context = context;
    }

    /**
     * Adds to the end of the list but redraws every row; appendData notifies only the inserted
     * range.
     */
    public void addNewData(List<RelatedVideos> categoryFeeList){
        channeltablist.addAll(categoryFeeList);
        notifyDataSetChanged();
    }

    public void appendData(List<RelatedVideos> categoryFeeList){
        // The old size is read before addAll so it can serve as the insert start; with 10 items
        // and 4 new ones this notifies positions 10 through 13.
        int currSize = channeltablist.size();
        channeltablist.addAll(categoryFeeList);
        notifyItemRangeInserted(currSize, categoryFeeList.size());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return channeltablist == null ? 0 : channeltablist.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the default type for every position, which is why only one holder class is ever
        // created.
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

        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_detail_horizontal_item_view, viewGroup, false);

        VideoHorizontalViewHolder viewHolder = new VideoHorizontalViewHolder(convertView);
        convertView.setTag(viewHolder);
        return viewHolder;
    }

    public class VideoHorizontalViewHolder extends RecyclerView.ViewHolder {

        private final ImageView id_im_cover;
        private final TextView id_video_size_tv;
        private final TextView id_video_title;

        private View view;

        public VideoHorizontalViewHolder(View view) {
            super(view);
            // AutoUtils adapts the inflated view's sizes once per holder, here in the constructor
            // rather than on every bind.
            AutoUtils.auto(view);
            this.view = view;
            this.id_im_cover = (ImageView) this.view.findViewById(R.id.id_im_cover);
            this.id_video_size_tv = (TextView) this.view.findViewById(R.id.id_video_size_tv);
            this.id_video_title = (TextView) this.view.findViewById(R.id.id_video_title);
        }

        public void update(final int position) {
            // The listener is replaced on each bind. It reads the item from the list only when
            // tapped, posts the id to RxBus first, and then reports the click under this adapter's
            // fixed event name.
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    RxBus.getInstance().post(new VideoDetialHorizonClickData(channeltablist.get(position).getId()));
                    Utils.reqesutReportAgent(context,"videodetail_relateVideo_more_Before_unfolding_video_click",channeltablist.get(position).getId());
                }
            });

            //load pic
            DrawableTypeRequest requestBuilder = Glide.with(context).load(channeltablist.get(position).getCover());
            // Glide crops the image to fill the view and shows the default background while
            // loading. It then applies GlideRoundTransform before drawing into the cover view.
            requestBuilder.centerCrop();
            requestBuilder.placeholder(R.drawable.default_stand_bg);
            requestBuilder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, 5)});
            requestBuilder.into(this.id_im_cover);

            // A null or empty duration or title is shown as an empty string, which also clears any
            // text left by the row this recycled holder showed before.
            this.id_video_size_tv.setText(TextUtils.isEmpty(channeltablist.get(position).getDuration()) ? "" : channeltablist.get(position).getDuration());
            this.id_video_title.setText(!TextUtils.isEmpty(channeltablist.get(position).getTitle()) ? channeltablist.get(position).getTitle() : "");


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
        // Clears and refills the list the adapter already holds instead of swapping references, so
        // the list passed to the constructor ends up with the same contents.
        this.channeltablist.clear();
        this.channeltablist.addAll(channeltablist);
        notifyDataSetChanged();
    }

}
