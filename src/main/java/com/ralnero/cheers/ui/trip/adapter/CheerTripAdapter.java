/*
 * Shows a list of MediaData items as video cards, each with a player, title, length, view count
 * and buttons for comments, favorites and sharing. onBindViewHolder fills a card and wires its
 * clicks: comment and view count open VideoDetailActivity, and the player reports analytics
 * events. The favorite button sends an add or remove request and updates the item on success, and
 * the share button hands the position to a listener set by the owner. The list is held by
 * reference and read by position, so the owner's changes show after a notify call.
 */
package com.ralnero.cheers.ui.trip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import cn.jzvd.Jzvd;

import com.cheers.okhttplibrary.request.http.ApiRequest;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.activity.VideoDetailActivity;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.detail.view.JzVideoView;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.ui.trip.entity.MediaData;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class CheerTripAdapter extends RecyclerView.Adapter<CheerTripAdapter.CheerTripHolder> {

    private final String TAG = CheerTripAdapter.class.getSimpleName();
    /**
     * Activity context used for Glide loading, analytics reports, login checks, drawables and
     * launching the detail screen.
     */
    private Activity context;
    /**
     * Held by reference, not copied; a null or empty list yields zero items.
     */
    private List<MediaData> dataLists;

    public CheerTripAdapter(Activity context, List<MediaData> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    public int getItemCount() {
        if (dataLists != null && dataLists.size() > 0) {
            return dataLists.size();
        }
        return 0;
    }

    /**
     * 设置数据
     */
    @Override
    public void onBindViewHolder(final CheerTripHolder holder, final int position) {
        // The item is read before the null check, so the list must hold more than position
        // entries; a null entry returns early and binds nothing.
        final MediaData mediaInfo = dataLists.get(position);
        if (holder == null || mediaInfo == null) {
            return;
        }
        // 视频标题
        holder.mediaBriefTv.setText(mediaInfo.getTitle());
        // 视频时长
        holder.mediaTimeTv.setText(mediaInfo.getVideoLength());
        //加载缩略图
        String imgurl = mediaInfo.getCover();
        // The thumbnail is first set to FIT_XY, then Glide is asked to center-crop the loaded
        // cover into it.
        holder.videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        DrawableTypeRequest imageRequest = Glide.with(context).load(imgurl);
        imageRequest.centerCrop();
        imageRequest.into(holder.videoplayer.thumbImageView);
        //播放地址
        holder.videoplayer.setUp(mediaInfo.getVideoUrl(), "", 1);
        // 视频播放点击缩略图状态
        holder.videoplayer.setOnViewThumbClickListener(new JzVideoView.OnViewThumbClickListener() {
            @Override
            public void onClick() {
                // Tapping the thumbnail and tapping the start button both send the same analytics
                // event with this video's id.
                Utils.reqesutReportAgent(context, "authordetail_cell_click", mediaInfo.getVideoId());
            }
        });

        // 视频播放点击开始按钮
        holder.videoplayer.setOnViewStartButtonClickListener(new cn.jzvd.AppJzvdStd.OnViewStartButtonClickListener() {
            @Override
            public void onClick() {
                Utils.reqesutReportAgent(context, "authordetail_cell_click", mediaInfo.getVideoId());
            }
        });
        // 播放量
        String browseTvStr;
        int mediaBrowseCnt = mediaInfo.getViewCount();
        browseTvStr = String.valueOf(mediaBrowseCnt);
        LogUtils.debug("浏览量 int 是：" + mediaBrowseCnt);
        // Counts above 1000 are shown in thousands with two decimals: for example 1500 becomes
        // 1.5f and then "1.50k", while exactly 1000 stays "1000".
        if (mediaBrowseCnt > 1000) {
            float mediaBrowseCntFoat = mediaBrowseCnt / 1000f;
            LogUtils.debug("浏览量 float 是：" + mediaBrowseCntFoat);
            // The pattern has no integer digit, so a value below 1 would print without a leading
            // zero, but only values above 1 reach this line.
            DecimalFormat df1 = new DecimalFormat(".00");
            browseTvStr = df1.format(mediaBrowseCntFoat) + "k";
        }
        holder.mediaBrowseTv.setText(browseTvStr);
        // 收藏
        final String videoId = mediaInfo.getVideoId();
        // Both values are captured at bind time, and the favorite click acts on this snapshot.
        // That is why a successful request flips the model and calls notifyDataSetChanged, so that
        // the next bind captures the new state.
        final int inPlaylist = mediaInfo.getInFavoritePlaylist();
        // Logged-out users only get the label text; for logged-in users the icon follows the flag,
        // and values other than 0 or 1 change nothing.
        if (!Utils.isLogined(context)) {
            holder.mediaCollectTv.setText("收藏");
        } else {
            if (inPlaylist == 0) {
                holder.mediaCollectTv.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.tab_collection_icon_two), null, null, null);
            } else if (inPlaylist == 1) {
                holder.mediaCollectTv.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.tab_collection_icon_two_pre), null, null, null);
            }
        }

        // 评论
        holder.mediaCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "点击评论" + position);
                // Comment and view-count taps both open the detail screen, with the id under the
                // "videoid" extra.
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("videoid", videoId);
                context.startActivity(intent);
            }
        });

        // 浏览量
        holder.mediaBrowseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("videoid", videoId);
                context.startActivity(intent);
            }
        });

        // 收藏
        holder.mediaCollectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "点击收藏" + position);
                ApiRequest<PublicBaseResult> tFollowBaseResultFollowRequest = null;
                // 0 sends an add request and 1 a remove request; any other value does nothing.
                switch (inPlaylist) {
                    case 0:
                        Utils.reqesutReportAgent(context, "authordetail_collection_click", mediaInfo.getVideoId());
                        tFollowBaseResultFollowRequest = ParamsApi.requestCollectVideo(true, videoId);
                        tFollowBaseResultFollowRequest.execute(new RequestCallback<PublicBaseResult>() {
                            @Override
                            public void onRequestFailure(String code, String msg) {
                                // The failure toast tells a missing network apart from a server
                                // error; the code and message from the callback are not shown.
                                if (!NetUtils.isNetworkConnected()) {
                                    ToastUtils.showToast(holder.mediaCollectTv, "网络异常!");
                                } else {
                                    ToastUtils.showToast(holder.mediaCollectTv, "服务异常,稍后再试");
                                }
                            }

                            @Override
                            public void onRequestSuccess(PublicBaseResult data, String msg) {
                                if (data != null && data.getData() != null) {
                                    // Only a result of 1 counts as success; any other result, or a
                                    // null body, leaves the icon and the model unchanged and shows
                                    // no toast.
                                    if (data.getData().getResult() == 1) {
                                        mediaInfo.setInFavoritePlaylist(1);
                                        holder.mediaCollectTv.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.tab_collection_icon_two_pre), null, null, null);
                                        ToastUtils.showToast(holder.mediaCollectTv, "收藏成功!");
                                        // Reports the favorite task as done, again only for a
                                        // logged-in user.
                                        if (Utils.isLogined(context)) {
                                            FinishTaskUtil.finishTaskById("collectvideo", context);
                                        }
                                        // Rebinds every row so this card's listener captures the
                                        // new flag; without it, the next tap would repeat the add
                                        // request.
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        break;
                    case 1:
                        tFollowBaseResultFollowRequest = ParamsApi.requestCollectVideo(false, videoId);
                        tFollowBaseResultFollowRequest.execute(new RequestCallback<PublicBaseResult>() {
                            @Override
                            public void onRequestFailure(String code, String msg) {
                                if (!NetUtils.isNetworkConnected()) {
                                    ToastUtils.showToast(holder.mediaCollectTv, "网络异常!");
                                } else {
                                    ToastUtils.showToast(holder.mediaCollectTv, "服务异常,稍后再试");
                                }
                            }

                            @Override
                            public void onRequestSuccess(PublicBaseResult data, String msg) {
                                if (data != null && data.getData() != null) {
                                    if (data.getData().getResult() == 1) {
                                        // Mirrors the add path in reverse: the flag goes back to
                                        // 0, the outline icon returns, and a rebind makes the next
                                        // tap send an add.
                                        mediaInfo.setInFavoritePlaylist(0);
                                        holder.mediaCollectTv.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.tab_collection_icon_two), null, null, null);
                                        ToastUtils.showToast(holder.mediaCollectTv, "取消收藏成功!");
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }


            }
        });


        // 分享
        holder.mediaShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "点击分享" + position);
                // Without a listener the tap does nothing, and the analytics event is sent only
                // after the listener has run.
                if (shareOnClickListener != null) {
                    shareOnClickListener.shareOnClick(position);
                    Utils.reqesutReportAgent(context, "authordetail_share_click", mediaInfo.getVideoId());
                }
            }
        });
    }

    @Override
    public CheerTripHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        return new CheerTripHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cheer_trip_item_layout, parent, false));

    }

    /**
     * Looks up all seven views once per holder, so binding does not search the item layout again.
     */
    class CheerTripHolder extends RecyclerView.ViewHolder {

        private JzVideoView videoplayer;
        private TextView mediaBriefTv;
        private TextView mediaTimeTv;
        private TextView mediaBrowseTv;
        private TextView mediaCommentTv;
        private TextView mediaCollectTv;
        private TextView mediaShareTv;

        public CheerTripHolder(View itemView) {
            super(itemView);
            videoplayer = itemView.findViewById(R.id.videoplayer);
            mediaBriefTv = itemView.findViewById(R.id.cheer_trip_media_brief_tv);
            mediaTimeTv = itemView.findViewById(R.id.cheer_trip_media_time_tv);
            mediaBrowseTv = itemView.findViewById(R.id.cheer_trip_browse_cnt_tv);
            mediaCommentTv = itemView.findViewById(R.id.cheer_trip_comment_tv);
            mediaCollectTv = itemView.findViewById(R.id.cheer_trip_collect_tv);
            mediaShareTv = itemView.findViewById(R.id.cheer_trip_share_tv);
        }
    }

    /**
     * Null until the owner calls setShareOnClickListener; share taps are ignored until then.
     */
    private ShareOnClickListener shareOnClickListener;

    public void setShareOnClickListener(ShareOnClickListener shareOnClickListener) {
        this.shareOnClickListener = shareOnClickListener;
    }

    /**
     * Receives the adapter position of the tapped card, so the owner must map it back to its own
     * list.
     */
    public interface ShareOnClickListener {
        void shareOnClick(int position);
    }
}
