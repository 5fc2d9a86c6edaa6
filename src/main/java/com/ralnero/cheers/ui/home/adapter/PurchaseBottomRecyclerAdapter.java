/*
 * Shows a RecyclerView of video players. Each row inflates purchase_bottom_item and sets up a
 * PurchaseVpVideoView with a thumbnail loaded through Glide. The data list can be replaced,
 * extended with a full refresh, or extended with a ranged insert notification. Rows are bound by
 * position alone with fixed thumbnail and video sources, and the row count is fixed at twenty.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.view.PurchaseVpVideoView;
import com.ralnero.cheers.ui.home.entity.ChannelTabResult;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PurchaseBottomRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<ChannelTabResult.Data.VideoPlayData> channeltablist;

    private Context context;
    private String title;




    public PurchaseBottomRecyclerAdapter(Context context, List<ChannelTabResult.Data.VideoPlayData> channeltablist) {
        this.channeltablist = channeltablist;
        this.context = context;
        this.title = title;
    }




    public void addNewData(List<ChannelTabResult.Data.VideoPlayData> newData) {
        // This appends to the same list object the constructor received, so the caller's list
        // grows too, and then every row is redrawn.
        channeltablist.addAll(newData);
        notifyDataSetChanged();
    }

    public void appendData(List<ChannelTabResult.Data.VideoPlayData> moreData) {
        // The old size is read before adding. With 10 items and 5 more, the notification covers
        // positions 10 to 14.
        int lastItemIndex = channeltablist.size();
        channeltablist.addAll(moreData);
        notifyItemRangeInserted(lastItemIndex, moreData.size());
    }

    public void updateData(List<ChannelTabResult.Data.VideoPlayData> newData) {
        // Clearing and refilling keeps the same list object, so a caller holding it sees the new
        // contents.
        channeltablist.clear();
        channeltablist.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count does not follow the list size; twenty rows are shown whatever the data
        // holds.
        return 20;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only holders of the single type created below are updated; the check guards the cast.
        if (viewHolder instanceof PurchaseBottomViewViewHolder) {
            PurchaseBottomViewViewHolder wholeImageView = (PurchaseBottomViewViewHolder) viewHolder;
            wholeImageView.update(position);


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout attributes are not resolved against the
        // RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.purchase_bottom_item, null);
        PurchaseBottomViewViewHolder wholeImageViewHolder = new PurchaseBottomViewViewHolder(view);
        // Storing the holder as the view's tag lets code holding only the view get its holder
        // back.
        view.setTag(wholeImageViewHolder);
        return wholeImageViewHolder;
    }



    public class PurchaseBottomViewViewHolder extends RecyclerView.ViewHolder {

        private final PurchaseVpVideoView purchar_jzvideo;


        public PurchaseBottomViewViewHolder(View itemView) {
            super(itemView);
            // AutoUtils.auto adjusts the inflated views' sizes for the screen before the player
            // view is looked up.
            AutoUtils.auto(itemView);
            //找到放视频的容器
            purchar_jzvideo = (PurchaseVpVideoView) itemView.findViewById(R.id.purchar_bottom_jzvideo);
        }
        public void update(int position) {

             //加载视频缩略图

                purchar_jzvideo.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                DrawableTypeRequest request = Glide.with(context)
                        .load("http://image.example/upload/2019/01/17/15-22-390140-235781815.jpg");
                request.placeholder(R.drawable.default_stand_bg);
                request.into(purchar_jzvideo.thumbImageView);

            // The same video source is set on every row, whatever its position.
            purchar_jzvideo.setUp("http://7xn5pe.media2.z0.glb.qiniucdn.com/lt3BD_KE2Kz0dyMyH7Jk-AV2SFYm", "", 1);



        }

    }


}
