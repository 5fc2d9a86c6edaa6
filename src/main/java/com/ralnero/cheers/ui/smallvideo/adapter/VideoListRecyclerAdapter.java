/*
 * Binds a list of vertical short-video items to RecyclerView rows, each with a video player,
 * cover, publisher avatar and name, and like, comment, share and follow controls. The adapter owns
 * one list that appendData and updateData change in place before notifying the view.
 * onCreateViewHolder inflates a row, and onBindViewHolder passes its position to the holder's
 * update, which fills the views and installs fresh click listeners. Like and follow taps need a
 * logged-in user or else open the login screen; otherwise they send a request and, on a success
 * result, change the list item and the row if it still shows that position. Comment and share taps
 * go to an optional listener.
 */
package com.ralnero.cheers.ui.smallvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.request.http.ApiRequest;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.detail.entity.ShareContent;
import com.ralnero.cheers.ui.detail.view.JzVerticalVideoView;
import com.ralnero.cheers.ui.home.entity.VerticalVideoResult;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class VideoListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list shared with the caller. The constructor stores the reference without copying, so
     * appendData and updateData change the very list passed in. Every holder and callback reads
     * items from it by position.
     */
    private List<VerticalVideoResult.Data.ContentList> channeltablist;
    private Context context;
    private String mChannelCode;
    /**
     * Receives comment and share taps. It may stay null, in which case those taps do nothing.
     */
    private OnSmallVideoClickListener mSmallVideoListener;

    public VideoListRecyclerAdapter(Context mcontext, List<VerticalVideoResult.Data.ContentList> list) {
        this.channeltablist = list;
        this.context = mcontext;
    }

    /**
     * Reads the old size before adding, so the inserted range starts at the first new position.
     * With 10 items and 5 appended, positions 10 to 14 are announced. An empty list notifies a
     * zero-length range.
     */
    public void appendData(List<VerticalVideoResult.Data.ContentList> list) {
        int size = this.channeltablist.size();
        this.channeltablist.addAll(list);
        notifyItemRangeInserted(size, list.size());
    }

    @Override
    public int getItemCount() {
        return this.channeltablist.size();
    }

    /**
     * Defers to the default, so every row has the same type. That lets onBindViewHolder cast to
     * Video_List_ViewHolder, the only holder onCreateViewHolder builds.
     */
    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((Video_List_ViewHolder) viewHolder).update(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates without attaching because the RecyclerView adds the row itself. The holder is
        // also stored as the view's tag.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.video_list_view, viewGroup, false);
        Video_List_ViewHolder video_List_ViewHolder = new Video_List_ViewHolder(inflate);
        inflate.setTag(video_List_ViewHolder);
        return video_List_ViewHolder;
    }

    public void setOnVideoClickListener(OnSmallVideoClickListener onSmallVideoClickListener) {
        this.mSmallVideoListener = onSmallVideoClickListener;
    }

    /**
     * Replaces the whole content while keeping the same list object, then redraws every row
     * because any position may now hold a different item.
     */
    public void updateData(List<VerticalVideoResult.Data.ContentList> list) {
        this.channeltablist.clear();
        this.channeltablist.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, looked up once per inflated layout. update(i) rewrites all of them
     * for whichever item is bound, because rows are reused for other positions.
     */
    public class Video_List_ViewHolder extends RecyclerView.ViewHolder {
        private Button id_attention_bu;
        private TextView id_comment_count_tv;
        private ImageView id_like_im;
        private TextView id_like_count_tv;
        private LinearLayout id_like_ll;
        private TextView id_publish_name_tv;
        private LinearLayout id_small_video_comment_ll;
        private LinearLayout id_vertical_share_ll;
        private ImageView id_vertical_head_im;
        private TextView id_video_title_tv;
        public JzVerticalVideoView videoplayer;

        public Video_List_ViewHolder(View view) {
            super(view);
            // Scales the row's sizes with the autolayout library before the child views are looked
            // up.
            AutoUtils.auto(view);
            this.videoplayer = (JzVerticalVideoView) view.findViewById(R.id.list_videoplayer);
            id_video_title_tv = (TextView) view.findViewById(R.id.id_video_title_tv);
            id_vertical_head_im = (ImageView) view.findViewById(R.id.id_vertical_head_im);
            id_publish_name_tv = (TextView) view.findViewById(R.id.id_publish_name_tv);
            id_like_ll = (LinearLayout) view.findViewById(R.id.id_like_ll);
            id_vertical_share_ll = (LinearLayout) view.findViewById(R.id.id_vertical_share_ll);
            id_like_count_tv = (TextView) view.findViewById(R.id.id_like_count_tv);
            id_comment_count_tv = (TextView) view.findViewById(R.id.id_comment_count_tv);
            id_like_im = (ImageView) view.findViewById(R.id.id_like_im);
            id_attention_bu = (Button) view.findViewById(R.id.id_attention_bu);
            id_small_video_comment_ll = (LinearLayout) view.findViewById(R.id.id_small_video_comment_ll);
        }

        /**
         * Each call replaces every listener with one that captures this i, so a recycled row never
         * acts on its former item. Async callbacks touch the views only while getAdapterPosition
         * still equals i, since the row may show another item by the time a reply arrives. The
         * list item is updated either way.
         */
        public void update(final int i) {
            // The comment count goes through the same formatter as play counts, after being turned
            // into a string.
            this.id_comment_count_tv.setText(Utils.getVideoPlayNumber(String.valueOf(channeltablist.get(i).getComments())));
            this.videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DrawableTypeRequest requestBuilder = Glide.with(context)
                    .load(channeltablist.get(i).getCover());
            // The default stand image shows until the cover has loaded.
            requestBuilder.placeholder(R.drawable.default_stand_bg);
            requestBuilder.into(this.videoplayer.thumbImageView);
            this.videoplayer.setUp(channeltablist.get(i).getVideoUrl(), "", 1);
            this.videoplayer.setFullScreenVisible(View.GONE);
            // Records the bound position on the player view itself.
            this.videoplayer.setTag(Integer.valueOf(i));
            // Only the row at position 0 starts playing when bound. Other rows show their cover
            // until started.
            if (i == 0) {
                this.videoplayer.startVideo();
            }
            this.videoplayer.setOnPlayPositoinListener(new cn.jzvd.AppJzvdStd.OnPlayPositoinListener() {
                @Override
                public void onPosition(long j) {
                    // Sends the item id and the reported value divided by 1000. Integer division
                    // drops the remainder, so id 42 at 12500 sends "42-12".
                    Utils.reqesutReportAgent(context, "shortvideo_fullscreenplay_video_shichang", channeltablist.get(i).getId() + "-" + (j / 1000));
                }
            });
            this.videoplayer.setOnViewStartButtonClickListener(new cn.jzvd.AppJzvdStd.OnViewStartButtonClickListener() {
                @Override
                public void onClick() {
                    Utils.reqesutReportAgent(context, "shortvideo_fullscreenpause_play_videoclick", "");
                }
            });
            // A like value of 0 shows the plain heart, and any other value shows the pressed
            // heart.
            if (channeltablist.get(i).getLike() == 0) {
                this.id_like_im.setImageResource(R.drawable.heart_white_like);
            } else {
                this.id_like_im.setImageResource(R.drawable.heart_white_like_press);
            }

            // The comment entry follows a cached setting read on every bind. The value 1, which is
            // also the default when unset, shows it; any other value hides it.
            if (PrefsCache.getInstance().getInt("show_comment_status", 1) == 1) {
                id_small_video_comment_ll.setVisibility(View.VISIBLE);
            } else {
                id_small_video_comment_ll.setVisibility(View.GONE);
            }

            this.id_like_count_tv.setText(Utils.getVideoPlayNumber("" + channeltablist.get(i).getLikeCount()));
            // A null or empty title becomes an empty string, so a reused row never keeps an
            // earlier title.
            this.id_video_title_tv.setText(!TextUtils.isEmpty(channeltablist.get(i).getTitle()) ? channeltablist.get(i).getTitle() : "");
            if (channeltablist.get(i).getPublishUser() != null) {
                DrawableTypeRequest requestBuilder2 = Glide.with(context).load(channeltablist.get(i).getPublishUser().getThumbHeadImg());
                requestBuilder2.centerCrop();
                requestBuilder2.placeholder(R.drawable.head_default);
                requestBuilder2.error(context.getResources().getDrawable(R.drawable.head_default));
                // Crops the avatar into a circle. The default head serves as the placeholder and
                // is also shown when loading fails.
                requestBuilder2.transform(new BitmapTransformation[]{new GlideCircleTransform(VideoListRecyclerAdapter.this.context)});
                requestBuilder2.into(this.id_vertical_head_im);
                this.id_publish_name_tv.setText(channeltablist.get(i).getPublishUser().getName());
            } else {
                // Cancels any avatar load still pending for this reused view, so it cannot later
                // overwrite the default head set next. The name is also blanked.
                Glide.clear(this.id_vertical_head_im);
                this.id_vertical_head_im.setImageResource(R.drawable.head_default);
                this.id_publish_name_tv.setText("");
            }
            // 0 means the publisher is not followed; any other value shows the followed label.
            if (channeltablist.get(i).getAttentionPublish() == 0) {
                this.id_attention_bu.setText("关注");
            } else {
                this.id_attention_bu.setText("已关注");
            }
            this.id_like_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApiRequest<PublicBaseResult> requestlikeVideo;
                    RequestCallback<PublicBaseResult> likeCallback;
                    // Without a login, the tap only opens the login screen. With one, the
                    // direction comes from the item's current flag: 0 sends a like, and any other
                    // value sends an unlike.
                    if (Utils.isLogined(VideoListRecyclerAdapter.this.context)) {
                        if (channeltablist.get(i).getLike() == 0) {
                            requestlikeVideo = ParamsApi.requestlikeVideo(true, channeltablist.get(i).getId());
                            likeCallback = new RequestCallback<PublicBaseResult>() {
                                @Override
                                public void onRequestFailure(String s, String s2) {

                                }

                                @Override
                                public void onRequestSuccess(PublicBaseResult publicBaseResult, String s) {
                                    // Only a data result of exactly 1 counts as success. The flag
                                    // then becomes 1 and the count rises by one, so 9 becomes 10.
                                    if (publicBaseResult != null && publicBaseResult.getData() != null && publicBaseResult.getData().getResult() == 1) {
                                        if (Video_List_ViewHolder.this.getAdapterPosition() == i) Video_List_ViewHolder.this.id_like_im.setImageResource(R.drawable.heart_white_like_press);
                                        ToastUtils.showToast(id_vertical_share_ll, "已喜欢");
                                        channeltablist.get(i).setLike(1);
                                        channeltablist.get(i).setLikeCount(channeltablist.get(i).getLikeCount() + 1);
                                        if (Video_List_ViewHolder.this.getAdapterPosition() == i) Video_List_ViewHolder.this.id_like_count_tv.setText(Utils.getVideoPlayNumber("" + channeltablist.get(i).getLikeCount()));
                                    }
                                }
                            };
                        } else {
                            requestlikeVideo = ParamsApi.requestlikeVideo(false, channeltablist.get(i).getId());
                            likeCallback = new RequestCallback<PublicBaseResult>() {
                                @Override
                                public void onRequestFailure(String s, String s2) {

                                }

                                @Override
                                public void onRequestSuccess(PublicBaseResult publicBaseResult, String s) {
                                    // Mirrors the like branch: on result 1 the flag becomes 0 and
                                    // the count drops by one, so 10 becomes 9.
                                    if (publicBaseResult != null && publicBaseResult.getData() != null && publicBaseResult.getData().getResult() == 1) {
                                        if (Video_List_ViewHolder.this.getAdapterPosition() == i) Video_List_ViewHolder.this.id_like_im.setImageResource(R.drawable.heart_white_like);
                                        ToastUtils.showToast(id_vertical_share_ll, "取消喜欢");
                                        channeltablist.get(i).setLike(0);
                                        channeltablist.get(i).setLikeCount(channeltablist.get(i).getLikeCount() - 1);
                                        if (Video_List_ViewHolder.this.getAdapterPosition() == i) Video_List_ViewHolder.this.id_like_count_tv.setText(Utils.getVideoPlayNumber("" + channeltablist.get(i).getLikeCount()));
                                    }
                                }
                            };
                        }
                        // Each tap sends one request. A second tap before the reply reads the
                        // unchanged flag and sends the same direction again.
                        requestlikeVideo.execute(likeCallback);
                        return;
                    }
                    context.startActivity(new Intent(VideoListRecyclerAdapter.this.context, LoginActivity.class));
                }
            });
            this.id_small_video_comment_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the bound item's id, cover, title and getHuanXinId value, in that
                    // order. Nothing happens when no listener is set.
                    if (mSmallVideoListener != null) {
                        mSmallVideoListener.onSmallVideoCommentClick(channeltablist.get(i).getId(), channeltablist.get(i).getCover(), channeltablist.get(i).getTitle(), channeltablist.get(i).getHuanXinId());
                    }
                }
            });
            this.id_vertical_share_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mSmallVideoListener != null) {
                        // Hands the title and share content of the bound item to the listener,
                        // which decides how to share.
                        mSmallVideoListener.onShareClick(
                                channeltablist.get(i).getTitle(),
                                channeltablist.get(i).getShareContent());
                    }
                }
            });
            this.id_attention_bu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApiRequest<PublicBaseResult> requestattentionUser;
                    RequestCallback<PublicBaseResult> attentionCallback;
                    if (Utils.isLogined(VideoListRecyclerAdapter.this.context)) {
                        // An item without a publisher has no id to follow, so the tap is dropped
                        // silently.
                        if (channeltablist.get(i).getPublishUser() == null) return;
                        // The follow flag picks the direction: 0 sends a follow, and any other
                        // value sends an unfollow.
                        if (channeltablist.get(i).getAttentionPublish() == 0) {
                            requestattentionUser = ParamsApi.requestattentionUser(true, channeltablist.get(i).getPublishUser().getId());
                            attentionCallback = new RequestCallback<PublicBaseResult>() {
                                @Override
                                public void onRequestFailure(String s, String s2) {
                                    // The toast text depends on whether a network is connected
                                    // when the failure arrives, which separates lost connectivity
                                    // from a server error.
                                    ToastUtils.showToast(id_vertical_share_ll, !NetUtils.isNetworkConnected() ? "网络异常!" : "服务异常,稍后再试");
                                }

                                @Override
                                public void onRequestSuccess(PublicBaseResult publicBaseResult, String s) {
                                    if (!(publicBaseResult == null || publicBaseResult.getData() == null || publicBaseResult.getData().getResult() != 1)) {
                                        channeltablist.get(i).setAttentionPublish(1);
                                        // mark every item of the same publisher as followed
                                        for (int index = 0; index < channeltablist.size(); index++) {
                                            // Items without a publisher are skipped.
                                            // TextUtils.equals also treats two null ids as equal
                                            // and null against a non-null id as different. The
                                            // tapped item matches itself here as well.
                                            if (!(channeltablist.get(index).getPublishUser() == null || !TextUtils.equals(channeltablist.get(index).getPublishUser().getId(), channeltablist.get(i).getPublishUser().getId()))) {
                                                channeltablist.get(index).setAttentionPublish(1);
                                            }
                                        }
                                        ToastUtils.showToast(id_vertical_share_ll, "关注成功!");
                                        // Only this row's button is relabelled, and only while it
                                        // is still bound to position i.
                                        if (Video_List_ViewHolder.this.getAdapterPosition() == i) Video_List_ViewHolder.this.id_attention_bu.setText("已关注");
                                    }
                                }
                            };
                        } else {
                            requestattentionUser = ParamsApi.requestattentionUser(false, channeltablist.get(i).getPublishUser().getId());
                            attentionCallback = new RequestCallback<PublicBaseResult>() {
                                @Override
                                public void onRequestFailure(String s, String s2) {
                                    // Uses the same connectivity check as the follow branch to
                                    // choose between the two failure messages.
                                    ToastUtils.showToast(id_vertical_share_ll, !NetUtils.isNetworkConnected() ? "网络异常!" : "服务异常,稍后再试");
                                }

                                @Override
                                public void onRequestSuccess(PublicBaseResult publicBaseResult, String s) {
                                    if (!(publicBaseResult == null || publicBaseResult.getData() == null || publicBaseResult.getData().getResult() != 1)) {
                                        channeltablist.get(i).setAttentionPublish(0);
                                        // mark every item of the same publisher as unfollowed
                                        for (int index = 0; index < channeltablist.size(); index++) {
                                            // Uses the same publisher match as the follow branch,
                                            // applied with the flag set to 0.
                                            if (!(channeltablist.get(index).getPublishUser() == null || !TextUtils.equals(channeltablist.get(index).getPublishUser().getId(), channeltablist.get(i).getPublishUser().getId()))) {
                                                channeltablist.get(index).setAttentionPublish(0);
                                            }
                                        }
                                        ToastUtils.showToast(id_vertical_share_ll, "取消关注成功!");
                                        // Restores the unfollowed label on this row, but only
                                        // while it still shows position i.
                                        if (Video_List_ViewHolder.this.getAdapterPosition() == i) Video_List_ViewHolder.this.id_attention_bu.setText("关注");
                                    }
                                }
                            };
                        }
                        requestattentionUser.execute(attentionCallback);
                        return;
                    }
                    context.startActivity(new Intent(VideoListRecyclerAdapter.this.context, LoginActivity.class));
                }
            });
        }
    }

    /**
     * Callbacks for row taps the adapter does not handle itself. Both are invoked from click
     * listeners, so they run on the UI thread.
     */
    public interface OnSmallVideoClickListener {
        void onShareClick(String title, ShareContent shareContent);

        /**
         * Receives the item id, cover, title and getHuanXinId value, in the order the comment
         * listener passes them.
         */
        void onSmallVideoCommentClick(int i, String str, String str2, String str3);
    }
}
