/*
 * Shows a list of ChannelTabResult.Data.VideoPlayData items as RecyclerView rows and opens
 * VodPlayerActivity when a row is tapped. The adapter keeps the caller's list and changes it in
 * place through addNewData, appendData and updateData, each followed by a notify call.
 * onBindViewHolder hands each row to ReViewViewHolder.update, which fills the views and sets the
 * click listener. That listener reads video_type, set by setType, at click time rather than at
 * bind time.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.home.entity.ChannelTabResult;
import com.ralnero.cheers.ui.vod.activity.VodPlayerActivity;
import com.ralnero.cheers.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class TabLiveReviewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so this adapter and the caller share one list. The three data
     * methods require it non-null, even though getItemCount accepts null.
     */
    private List<ChannelTabResult.Data.VideoPlayData> channeltablist;//定义的一个集合
    private Context context;
    private String title;

    /**
     * Only "0" and "1" pick a per-type event key on click; any other value still sends the generic
     * event and opens the player.
     */
    private String video_type = "0";

    public TabLiveReviewRecyclerAdapter(Context context, List<ChannelTabResult.Data.VideoPlayData> channeltablist) {
        this.channeltablist = channeltablist;
        this.context = context;
        this.title = title;
    }

    //增加频道数据
    public void addNewData(List<ChannelTabResult.Data.VideoPlayData> data) {
        channeltablist.addAll(data);
        notifyDataSetChanged();
    }

    //给集合加载更多数据
    public void appendData(List<ChannelTabResult.Data.VideoPlayData> data) {
        // The size is read before addAll so the notified range starts at the first new item: 10
        // rows plus 5 new items notifies positions 10 to 14.
        int start = channeltablist.size();
        channeltablist.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public int getItemCount() {
        return channeltablist == null ? 0 : channeltablist.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The base method returns 0 for every position, so all rows share one view type and
        // onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //进行导入数据
        if (holder instanceof ReViewViewHolder) {
            ReViewViewHolder itemView = (ReViewViewHolder) holder;
            itemView.update(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.tab_item_live_review, null);
        ReViewViewHolder holder = new ReViewViewHolder(view);
        view.setTag(holder);//保存
        return holder;
    }

    public class ReViewViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView id_im_video_cover;//封面
        private Button id_video_review_type;
        private TextView id_video_live_current_tv;
        private TextView id_tv_title;//标题
        private TextView id_fans_num_tv;//粉丝数
        private TextView id_look_num_tv;//观看数量
        private TextView id_collection_num_tv;//收藏数量

        public ReViewViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            view = itemView;
            id_im_video_cover = (ImageView) itemView.findViewById(R.id.id_im_video_cover);
            id_video_review_type = (Button) itemView.findViewById(R.id.id_video_review_type);
            id_video_live_current_tv = (TextView) itemView.findViewById(R.id.id_video_live_current_tv);
            id_tv_title = (TextView) itemView.findViewById(R.id.id_tv_title);
            id_fans_num_tv = (TextView) itemView.findViewById(R.id.id_fans_num_tv);
            id_look_num_tv = (TextView) itemView.findViewById(R.id.id_look_num_tv);
            id_collection_num_tv = (TextView) itemView.findViewById(R.id.id_collection_num_tv);
        }

        public void update(final int position) {
            //拿到集合后，从里边把数据开始加载
            DrawableTypeRequest<String> request = Glide.with(context).
                    load(channeltablist.get(position).getCover());
            request.placeholder(R.drawable.default_stand_bg);
            request.into(id_im_video_cover);
            // Both visibilities are set on every bind because holders are recycled; this adapter
            // shows the review button and hides the live text in all rows.
            id_video_review_type.setVisibility(View.VISIBLE);
            id_video_live_current_tv.setVisibility(View.GONE);
            id_tv_title.setText(channeltablist.get(position).getTitle());//标题

            id_fans_num_tv.setText(channeltablist.get(position).getFanCount() + "粉丝");
            // Appending "" turns the int into a String; passing the int straight to setText would
            // select the overload that treats it as a resource id.
            id_look_num_tv.setText(channeltablist.get(position).getViewCount() + "");
            id_collection_num_tv.setText(channeltablist.get(position).getLikeCount() + "");
            // The listener is replaced on each bind so a recycled row never opens its previous
            // item; it uses the position captured at bind time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the per-type report is guarded; if it throws, the trace is printed and
                    // the generic report and the player launch still run.
                    try {
                        if (TextUtils.equals(video_type, "0")) {
                            Utils.reqesutReportAgent(context, "Pickpocket_genius_Replay_click", channeltablist.get(position).getLiveId() + "");
                        } else if (TextUtils.equals(video_type, "1")) {
                            Utils.reqesutReportAgent(context, "Bargaining_genius_Replay_click", channeltablist.get(position).getLiveId() + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Utils.reqesutReportAgent(context, "home_live_past_review_Replay_Button_click", "");
                    // Without FLAG_ACTIVITY_NEW_TASK, this launch needs context to be an Activity.
                    Intent intent = new Intent(context, VodPlayerActivity.class);
                    intent.putExtra("type", video_type);
                    intent.putExtra("vodeplay_video_url", channeltablist.get(position).getVideoUrl());
                    context.startActivity(intent);
                }
            });
        }
    }

    public void setType(String type) {
        // No redraw is needed: listeners read video_type when tapped, so the new value applies to
        // the next click on any row.
        video_type = type;
    }

    //更新数据
    public void updateData(List<ChannelTabResult.Data.VideoPlayData> data) {
        // If data is this same list, clear empties it before addAll runs, leaving no rows.
        channeltablist.clear();
        channeltablist.addAll(data);
        notifyDataSetChanged();
    }
}
