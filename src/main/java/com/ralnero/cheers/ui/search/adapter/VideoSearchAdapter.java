/*
 * Shows search-result videos as rows with an inline player and a cover thumbnail. Each row also
 * shows the publisher's avatar, name and fan count, plus comment, detail and share areas.
 * onBindViewHolder hands each row to the holder's update, which reads the entry at that position
 * from the shared list both when binding and inside each handler. Taps and playback progress are
 * reported through Utils.reqesutReportAgent along with the video id. Tapping the video area opens
 * VideoDetailActivity, and share taps go to the listener given to setShareOnClickListener.
 */
package com.ralnero.cheers.ui.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import cn.jzvd.Jzvd;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.activity.VideoDetailActivity;
import com.ralnero.cheers.ui.detail.view.JzVideoView;
import com.ralnero.cheers.ui.search.entity.SearchVideoInfo;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.aspect.AspectRatioVideoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class VideoSearchAdapter extends RecyclerView.Adapter<VideoSearchAdapter.VideoViewHolder> {
    private final String TAG = VideoSearchAdapter.class.getSimpleName();
    /**
     * Stored by reference; handlers look their entry up by position when they fire, so they read
     * the list as it is at that moment.
     */
    private List<SearchVideoInfo.DataBean.VideoBean> channeltablist;
    private Context context;

    public VideoSearchAdapter(Context context, List<SearchVideoInfo.DataBean.VideoBean> channeltablist) {
        this.context = context;
        this.channeltablist = channeltablist;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return null != channeltablist && channeltablist.size() > 0 ? channeltablist.size() : 0;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters from the row layout's root are not
        // resolved against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.search_tab_item_video, null);
        return new VideoViewHolder(view);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView id_publish_im;
        private TextView id_publish_name_tv;
        private TextView id_fans_number_tv;
        private Button id_follow_bt;
        private ImageView id_im_collection;
        private TextView id_collection_tv;
        private RelativeLayout id_tab_share_rl;
        private final RelativeLayout id_comment_rl;
        JzVideoView videoplayer;
        AspectRatioVideoRelativeLayout id_aspectratio_rl;
        LinearLayout id_video_rl;

        public VideoViewHolder(View view) {
            super(view);
            // The autolayout library adjusts the inflated row's dimensions before its child views
            // are looked up.
            AutoUtils.auto(view);
            id_aspectratio_rl = (AspectRatioVideoRelativeLayout) view.findViewById(R.id.id_aspectratio_rl);
            videoplayer = (JzVideoView) view.findViewById(R.id.videoplayer);
            id_video_rl = (LinearLayout) view.findViewById(R.id.id_video_rl);
            id_publish_im = (ImageView) view.findViewById(R.id.id_publish_im);
            id_publish_name_tv = (TextView) view.findViewById(R.id.id_publish_name_tv);
            id_fans_number_tv = (TextView) view.findViewById(R.id.id_fans_number_tv);
            id_follow_bt = (Button) view.findViewById(R.id.id_follow_bt);
            id_im_collection = (ImageView) view.findViewById(R.id.id_im_collection);
            id_collection_tv = (TextView) view.findViewById(R.id.id_collection_tv);
            id_tab_share_rl = (RelativeLayout) view.findViewById(R.id.id_tab_share_rl);
            id_comment_rl = (RelativeLayout) view.findViewById(R.id.id_comment_rl);
        }

        public void update(final int position){
            // The cover is stretched to fill the player's thumbnail view and shows
            // default_stand_bg until Glide has loaded it.
            videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            DrawableTypeRequest requestBuilder = Glide.with(context).load(channeltablist.get(position).getCover());
            requestBuilder.placeholder(R.drawable.default_stand_bg);
            requestBuilder.into(videoplayer.thumbImageView);
            //设置视频播放
            videoplayer.setUp(channeltablist.get(position).getVideoUrl(), channeltablist.get(position).getTitle(), 1);
            // The start button and the thumbnail both report the same play event, so either way of
            // starting playback is counted.
            videoplayer.setOnViewStartButtonClickListener(new cn.jzvd.AppJzvdStd.OnViewStartButtonClickListener() {
                @Override
                public void onClick() {
                    Utils.reqesutReportAgent(context,"search_detail_videowindow_play_click",channeltablist.get(position).getVideoId());
                }
            });
            videoplayer.setOnViewThumbClickListener(new JzVideoView.OnViewThumbClickListener() {
                @Override
                public void onClick() {
                    Utils.reqesutReportAgent(context,"search_detail_videowindow_play_click",channeltablist.get(position).getVideoId());
                }
            });
            // position1 is the value the player passes back; it is joined to the video id with a
            // dash, e.g. video id 42 and value 1500 give 42-1500.
            videoplayer.setOnPlayPositoinListener(new cn.jzvd.AppJzvdStd.OnPlayPositoinListener() {
                @Override
                public void onPosition(long position1) {
                    Utils.reqesutReportAgent(context,"search_detail_videowindow_play_shichang_click",channeltablist.get(position).getVideoId()+"-"+position1);
                }
            });

            // Without a publisher the name and fan count are cleared, the avatar shows the default
            // head and the avatar listener is removed.
            if (channeltablist.get(position).getPublishUser() != null) {
                //设置发布者头像
                DrawableTypeRequest headRequestBuilder = Glide.with(context).load(channeltablist.get(position).getPublishUser().getThumbHeadImg());
                // The avatar is centre-cropped and passed through GlideCircleTransform, and
                // head_default shows while loading and on error.
                headRequestBuilder.centerCrop();
                headRequestBuilder.placeholder(R.drawable.head_default);
                headRequestBuilder.error(context.getResources().getDrawable(R.drawable.head_default));
                headRequestBuilder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
                headRequestBuilder.into(id_publish_im);
                // The fan count is written with the 粉丝 suffix appended directly.
                id_fans_number_tv.setText(channeltablist.get(position).getPublishUser().getFanCount()+"粉丝");
                // A null or empty name becomes an empty string, so no text stays from a recycled
                // row.
                id_publish_name_tv.setText(!TextUtils.isEmpty(channeltablist.get(position).getPublishUser().getName()) ? channeltablist.get(position).getPublishUser().getName() : "");
                id_publish_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.reqesutReportAgent(context,"search_detail_videowindow_Author_click",channeltablist.get(position).getVideoId());
                    }
                });
            }else{
                id_publish_name_tv.setText("");
                // Clearing the view cancels any pending Glide load for it, so an earlier avatar
                // request cannot replace the default head set next.
                Glide.clear(id_publish_im);
                id_publish_im.setImageResource(R.drawable.head_default);
                id_fans_number_tv.setText("");
                id_publish_im.setOnClickListener(null);
            }

            // The comment area only reports the tap and opens nothing.
            id_comment_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utils.reqesutReportAgent(context,"search_detail_videowindow_comment_click",channeltablist.get(position).getVideoId());
                }
            });
            id_video_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.reqesutReportAgent(context,"search_tabbarvideo_videodetail_click",channeltablist.get(position).getVideoId());
                    // The detail screen receives the video id and a come_source of search.
                    Intent intent_Video = new Intent(context, VideoDetailActivity.class);
                    intent_Video.putExtra("videoid", channeltablist.get(position).getVideoId());
                    intent_Video.putExtra("come_source","search");
                    context.startActivity(intent_Video);
                }
            });

            id_tab_share_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no share listener set, a tap does nothing, not even the report.
                    if (shareOnClickListener != null) {
                        Utils.reqesutReportAgent(context,"search_detail_videowindow_more_icon_click",channeltablist.get(position).getVideoId());
                        shareOnClickListener.shareOnClick(position);
                    }
                }
            });
        }
    }
    /**
     * Optional callback for the share area, called with the position the row was bound at.
     */
    private ShareOnClickListener shareOnClickListener;
    public void setShareOnClickListener(ShareOnClickListener shareOnClickListener) {
        this.shareOnClickListener = shareOnClickListener;
    }
    /**
     * Implemented by the host to act on a share tap for the given adapter position.
     */
    public interface ShareOnClickListener {
        void shareOnClick(int position);
    }
}
