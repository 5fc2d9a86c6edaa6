/*
 * Lays out a video detail page as a short, fixed sequence of sections. These are an expandable
 * title and description header, a share row with view count and source, related videos, related
 * products when any exist, and comments when the cached "show_comment_status" preference is 1.
 * getItemCount and getItemViewType both turn the current result and that preference into section
 * positions. onCreateViewHolder builds the matching holder, and onBindViewHolder routes to that
 * holder's update, which reads the shared videoDetailResult and video_id. The comment holder
 * publishes its layout through id_comment_layout, so loadMoreComment, dismissPoP and
 * refreshPopCommentData only act once the comment section has been created. Host callbacks for
 * expansion, more related videos and sharing are registered through setters.
 */
package com.ralnero.cheers.ui.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.ui.detail.entity.VideoDetailResult;
import com.ralnero.cheers.ui.detail.view.CommentVideoRelativeLayout;
import com.ralnero.cheers.ui.detail.view.ExpandableLayout;
import com.ralnero.cheers.ui.detail.view.ProductHorizontalLayout;
import com.ralnero.cheers.ui.detail.view.VideoDetailAutorRelativeLayout;
import com.ralnero.cheers.ui.detail.view.VideoHorizontalLayout;
import com.ralnero.cheers.ui.detail.view.expandable.ExpandableViewHoldersUtil;
import com.ralnero.cheers.utils.DataUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class VideoDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Marks selectedItem as having no expanded header.
     */
    private final static int UNSELECTED = -1;
    ExpandableViewHoldersUtil.KeepOneH<VideoDesViewHolder> keepOne = new ExpandableViewHoldersUtil.KeepOneH<>();
    private Context context;
    /**
     * The expanded header's adapter position, or UNSELECTED. It lives on the adapter so expansion
     * survives a holder being rebound.
     */
    private int selectedItem = UNSELECTED;
    private VideoDetailResult videoDetailResult;

    public String VIDEO_DETAIL_TILE_TYPE = "video_type";

    /**
     * Type ids 0 to 4. With products and comments both shown, position n has type n.
     */
    public int VIDEO_DETAIL_TILT_TYPE_INT = 0;
    public int VIDEO_DETAIL_SHARE_TYPE_INT = 1;
    public int VIDEO_LIST_TYPE_INT = 2;
    public int PRODUCT_LIST_TYPE_INT = 3;
    public int VIDEO_CHAT_LIST_TYPE_INT = 4;

    /**
     * Set through setVideoId and passed to the related video, product and comment sections on each
     * bind.
     */
    private String video_id;
    /**
     * Null until a ChatListViewHolder is built, which is why each forwarding method checks it
     * first.
     */
    private CommentVideoRelativeLayout id_comment_layout;

    public VideoDetailRecyclerAdapter(Context context, VideoDetailResult videoDetailResult, VideoDetailAutorRelativeLayout id_video_detail_ll) {
        this.videoDetailResult = videoDetailResult;
        this.context = context;
        // Kept only to hand to the comment layout when the comment section binds.
        this.id_video_detail_ll = id_video_detail_ll;
    }

    public void updateData(VideoDetailResult videoDetailResult) {
        // Every section is redrawn because the item count can change with the product list.
        this.videoDetailResult = videoDetailResult;
        notifyDataSetChanged();
    }

    public void appendData(VideoDetailResult videoDetailResult) {
        // Only swaps the data. Rows show it the next time they are rebound, since nothing is
        // notified.
        this.videoDetailResult = videoDetailResult;
    }

    @Override
    public int getItemCount() {
        // Read on every call, with 1 used when the value is unset, so a changed preference applies
        // on the next layout pass.
        int showCommentStatus = PrefsCache.getInstance().getInt("show_comment_status", 1);
        // Counts work out as follows: products plus comments gives 5, products alone 4, comments
        // alone 4, neither 3, and a null result 0.
        if(videoDetailResult != null && videoDetailResult.getData().getRelatedProductList() != null &&
                videoDetailResult.getData().getRelatedProductList().size() > 0) {
            if(showCommentStatus == 1) {
                return 5;
            } else {
                return 4;
            }
        } else {
            if(showCommentStatus == 1) {
                return videoDetailResult != null ? 4 : 0;
            } else {
                return videoDetailResult != null ? 3 : 0;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View headView;
        RecyclerView.ViewHolder mViewHolder = null;
        // Each type id picks its own layout and holder. An unknown id returns null before any tag
        // is set.
        if (viewType == VIDEO_DETAIL_TILT_TYPE_INT) {
            headView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.video_detail_title_video, viewGroup, false);
            mViewHolder = new VideoDesViewHolder(headView);
        } else if (viewType == VIDEO_DETAIL_SHARE_TYPE_INT) {
            headView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.video_detail_share_video, viewGroup, false);
            mViewHolder = new VideoDesShareViewHolder(headView);
        } else if (viewType == VIDEO_LIST_TYPE_INT) {
            headView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.video_detail_list_view, viewGroup, false);
            mViewHolder = new VideoListViewHolder(headView);
        } else if(viewType == PRODUCT_LIST_TYPE_INT) {
            headView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.product_detail_list_view, viewGroup, false);
            mViewHolder = new ProductListViewHolder(headView);
        } else if(viewType == VIDEO_CHAT_LIST_TYPE_INT) {
            headView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.chat_video_list_view, viewGroup, false);
            mViewHolder = new ChatListViewHolder(headView);
        } else {
            return null;
        }

        // The tag lets code that has only the section view recover its holder.
        headView.setTag(mViewHolder);
        return mViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIDEO_DETAIL_TILT_TYPE_INT;
        } else if (position == 1) {
            return VIDEO_DETAIL_SHARE_TYPE_INT;
        } else if (position == 2) {
            return VIDEO_LIST_TYPE_INT;
        } else if(position == 3) {
            // Position 3 holds products whenever the list is non-empty. Otherwise it holds
            // comments only if the count is 4, meaning comments are on. For example, no products
            // with status 1 gives 4 items, so position 3 shows comments.
            if(videoDetailResult != null && videoDetailResult.getData().getRelatedProductList() != null &&
                    videoDetailResult.getData().getRelatedProductList().size() > 0) {
                return PRODUCT_LIST_TYPE_INT;
            } else if(this.getItemCount() == 4) {
                return VIDEO_CHAT_LIST_TYPE_INT;
            }
        } else if (position == 4) {
            // Position 4 exists only when products and comments are both shown.
            return VIDEO_CHAT_LIST_TYPE_INT;
        }

        // Any case not matched above falls back to the base adapter's default type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Routing uses the holder's class, so a holder of any other class is left unbound.
        if(viewHolder instanceof VideoDesViewHolder) {
            ((VideoDesViewHolder)viewHolder).update(position);
        } else if(viewHolder instanceof VideoDesShareViewHolder) {
            ((VideoDesShareViewHolder)viewHolder).update(position);
        } else if(viewHolder instanceof VideoListViewHolder) {
            ((VideoListViewHolder)viewHolder).update(position);
        } else if(viewHolder instanceof ProductListViewHolder) {
            ((ProductListViewHolder)viewHolder).update(position);
        } else if(viewHolder instanceof ChatListViewHolder) {
            ((ChatListViewHolder)viewHolder).update(position);
        }
    }

    public void setVideoId(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Passes the refresh layout on to the comment section. It does nothing before that section
     * exists.
     */
    public void loadMoreComment(SmoothRefreshLayout smoothRefreshLayout) {
        if(id_comment_layout != null) {
            id_comment_layout.loadMoreComment(smoothRefreshLayout);
        }
    }

    /**
     * Returns whatever the comment layout reports, or false when there is no comment section, so
     * the caller knows nothing was dismissed.
     */
    public boolean dismissPoP() {
        if (id_comment_layout != null) {
            return id_comment_layout.dismissPop();
        }
        return false;
    }

    public void refreshPopCommentData() {
        if(id_comment_layout != null) {
            id_comment_layout.refreshPopCommentData();
        }
    }

    /**
     * Header section. The title's first line stays visible, and the rest of the title plus date,
     * category and description sit in an ExpandableLayout that a tap on the title area toggles.
     */
    public class VideoDesViewHolder extends RecyclerView.ViewHolder implements ExpandableViewHoldersUtil.Expandable {
        private TextView id_title_tv;
        private TextView id_expand_date_tv;
        private final TextView id_expand_des_tv;
        private LinearLayout id_ll_expand;
        private ImageView id_im_expand;
        private TextView id_expand_title_tv;

        private RelativeLayout id_rl_title_parent;
        private ExpandableLayout expandable_layout;

        public VideoDesViewHolder(View view) {
            super(view);
            AutoUtils.auto(view);

            id_title_tv = (TextView) view.findViewById(R.id.id_title_tv);
            id_expand_title_tv = (TextView) view.findViewById(R.id.id_expand_title_tv);

            id_expand_date_tv = (TextView) view.findViewById(R.id.id_expand_date_tv);
            id_expand_des_tv = (TextView) view.findViewById(R.id.id_expand_des_tv);
            id_ll_expand = (LinearLayout) view.findViewById(R.id.id_ll_expand);
            id_im_expand = (ImageView) view.findViewById(R.id.id_im_expand);

            id_rl_title_parent = (RelativeLayout)view.findViewById(R.id.id_rl_title_parent);

            // This listener uses expandable_layout, which is assigned further down; that works
            // because a click can only run after the constructor has finished.
            id_rl_title_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // It always collapses first. Tapping the selected header just clears the
                    // selection. Any other tap expands, records the position and reports the
                    // publisher's id. For example, with selectedItem -1, tapping position 0
                    // expands it and sets 0, and tapping again collapses it and sets -1.
                    expandable_layout.collapse();
                    final int adapterPosition = getAdapterPosition();
                    if(adapterPosition == selectedItem) {
                        selectedItem = UNSELECTED;
                    } else {
                        expandable_layout.expand();
                        selectedItem = adapterPosition;
                        Utils.reqesutReportAgent(context, "videodetail_Description_expansion_click", videoDetailResult.getData().getPublishUser().getId());
                    }
                }
            });
            expandable_layout = (ExpandableLayout)view.findViewById(R.id.expandable_layout);
            expandable_layout.setInterpolator(new OvershootInterpolator());
            // The isExpand and isClose flags alternate, so the arrow animation runs once each time
            // state 3 or state 0 is reached rather than on every update. Both flags start true, so
            // the first state 0 turns the arrow as well.
            expandable_layout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(boolean isExpanded, float expansionFraction, int state) {
                    if(state == 3) {
                        if(isExpand == true) {
                            isClose = true;
                            isExpand = false;
                            ExpandableViewHoldersUtil.startAnimation(id_im_expand, false);
                        }
                    } else if(state == 0) {
                        if(isClose == true) {
                            isExpand = true;
                            isClose = false;
                            ExpandableViewHoldersUtil.startAnimation(id_im_expand, true);
                        }
                    }

                    // The host is told about state 2, which is logged as expanding, together with
                    // this holder's current position.
                    if(state == 2) {
                        if(mExpandListener != null) {
                            LogUtils.log("onExpansionUpdate-->EXPANDING");
                            mExpandListener.onExpansionUpdate(getAdapterPosition());
                        }
                    }
                }
            });
        }

        public void update(final int position) {
            // Rebinding restores the selected state without animating, so a recycled holder never
            // replays a transition or shows stale expansion.
            boolean isSelected = getAdapterPosition() == selectedItem;
            expandable_layout.setExpanded(isSelected, false);

            if(TextUtils.isEmpty(videoDetailResult.getData().getTitle()) == false) {
                // The title is set but kept invisible so it can be laid out. post runs after
                // layout, when getLineCount and getLayout are valid, and the text is then split
                // into first line and remainder.
                id_title_tv.setVisibility(View.INVISIBLE);
                id_title_tv.setText(videoDetailResult.getData().getTitle());
                id_title_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = id_title_tv.getLineCount();
                        Layout l = id_title_tv.getLayout();
                        String onelineStr = "";
                        String moreStr = "";
                        String str = id_title_tv.getText().toString();
                        int start = 0;
                        for(int i = 0; i < lineCount; i ++) {
                            int end = l.getLineEnd(i);
                            String line = str.substring(start, end);
                            if (i == 0) {
                                onelineStr = line;
                            }
                            // Everything after the first line goes to the expanded title
                            if (lineCount > 1) {
                                if (i != 1) {
                                    line = moreStr + line;
                                }
                                moreStr = line;
                            }
                            start = end;
                        }
                        id_title_tv.setVisibility(View.VISIBLE);
                        id_title_tv.setText(onelineStr);
                        // The expanded title view is shown only when there is text after the first
                        // line; a one-line title hides it.
                        if(lineCount>1) {
                            id_expand_title_tv.setVisibility(View.VISIBLE);
                            id_expand_title_tv.setText(moreStr);
                        } else {
                            id_expand_title_tv.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // DataUtils.getday formats the publish date, which is joined to the category with " |
            // ".
            id_expand_date_tv.setText(DataUtils.getday(videoDetailResult.getData().getPublishDate()) + " | " + videoDetailResult.getData().getCategoryText());

            // The description is written only when non-empty.
            if(TextUtils.isEmpty(videoDetailResult.getData().getDescription()) == false) {
                id_expand_des_tv.setText(videoDetailResult.getData().getDescription());
            }
        }

        @Override
        public View getExpandView() {
            // Supplies the part that ExpandableViewHoldersUtil.Expandable treats as expandable.
            return id_ll_expand;
        }
    }

    /**
     * Share section, showing view count and source plus two share buttons.
     */
    public class VideoDesShareViewHolder extends RecyclerView.ViewHolder {
        private TextView id_view_count;
        private View id_soure_view;
        private TextView id_soure_tv;
        private LinearLayout id_share_weixin_pengyouquan_ll;
        private LinearLayout id_share_weixin_ll;
        private ImageView id_play_number_im;

        public VideoDesShareViewHolder(View view) {
            super(view);
            AutoUtils.auto(view);

            id_view_count = (TextView) view.findViewById(R.id.id_view_count);
            id_soure_view = view.findViewById(R.id.id_soure_view);
            id_soure_tv = (TextView) view.findViewById(R.id.id_soure_tv);

            id_share_weixin_pengyouquan_ll = (LinearLayout) view.findViewById(R.id.id_share_weixin_pengyouquan_ll);
            id_share_weixin_ll = (LinearLayout) view.findViewById(R.id.id_share_weixin_ll);
            id_play_number_im = (ImageView)view.findViewById(R.id.id_play_number_im);
        }

        public void update(final int position) {
            // Uses the same preference as getItemCount. A value of 1 shows the play icon and
            // formatted count, and anything else hides both.
            if(PrefsCache.getInstance().getInt("show_comment_status", 1) == 1) {
                id_play_number_im.setVisibility(View.VISIBLE);
                id_view_count.setVisibility(View.VISIBLE);
                id_view_count.setText(Utils.getVideoPlayNumber(videoDetailResult.getData().getViewCount() + ""));
            } else {
                id_play_number_im.setVisibility(View.GONE);
                id_view_count.setVisibility(View.GONE);
            }

            // The source divider and source text are hidden or shown together, depending on
            // whether a source exists.
            if (TextUtils.isEmpty(videoDetailResult.getData().getSource())) {
                id_soure_view.setVisibility(View.GONE);
                id_soure_tv.setVisibility(View.GONE);
            } else {
                id_soure_view.setVisibility(View.VISIBLE);
                id_soure_tv.setVisibility(View.VISIBLE);
                id_soure_tv.setText(videoDetailResult.getData().getSource());
            }

            // Both listeners capture the bound position. They call the share listener and report
            // the event only when one is set.
            id_share_weixin_pengyouquan_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) {
                        shareListener.OnWeiChatFriends(position);
                        Utils.reqesutReportAgent(context, "videodetail_share_friends_Button_click", videoDetailResult.getData().getPublishUser().getId());
                    }
                }
            });
            id_share_weixin_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) {
                        shareListener.OnWeiChat(position);
                        Utils.reqesutReportAgent(context, "videodetail_share_wechat_Button_click", videoDetailResult.getData().getPublishUser().getId());
                    }
                }
            });
        }
    }

    public class VideoListViewHolder extends RecyclerView.ViewHolder {
        private VideoHorizontalLayout id_video_horizon_ll;
        private final LinearLayout id_ralate_video_more_ll;

        public VideoListViewHolder(View view) {
            super(view);
            AutoUtils.auto(view);

            id_video_horizon_ll = (VideoHorizontalLayout) view.findViewById(R.id.id_video_horizon_ll);
            id_ralate_video_more_ll = (LinearLayout) view.findViewById(R.id.id_ralate_video_more_ll);
        }

        public void update(int position) {
            // The whole result and the video id are handed to the horizontal list, which picks out
            // what it shows.
            id_video_horizon_ll.setData(videoDetailResult);
            id_video_horizon_ll.setVideoId(video_id);
            id_ralate_video_more_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This analytics call runs on every tap. The host callback and report run only
                    // when a listener is set.
                    Utils.mobclickAgent(AppAplication.getContext(), "video_detail_video_look_more", "视频详情_查看更多", "30");
                    if (mListener != null) {
                        mListener.onRelateVideoMore();
                        Utils.reqesutReportAgent(context, "videodetail_relateVideo_more_Button_click", videoDetailResult.getData().getPublishUser().getId());
                    }
                }
            });
        }
    }

    public class ProductListViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout id_product_xiangguan_ll;
        private ProductHorizontalLayout id_bu_product_horizon_ll;

        private View view;

        public ProductListViewHolder(View view) {
            super(view);
            this.view = view;
            AutoUtils.auto(view);

            id_bu_product_horizon_ll = (ProductHorizontalLayout) view.findViewById(R.id.id_bu_product_horizon_ll);
            id_product_xiangguan_ll = (LinearLayout)view.findViewById(R.id.id_product_xiangguan_ll);
        }

        public void update(final int position) {
            // Mirrors the related-video section, handing the result and video id to the product
            // list.
            id_bu_product_horizon_ll.setData(videoDetailResult);
            id_bu_product_horizon_ll.setVideoId(video_id);
        }
    }

    public class ChatListViewHolder extends RecyclerView.ViewHolder {
        public ChatListViewHolder(View view) {
            super(view);
            AutoUtils.auto(view);

            // Each new comment holder overwrites the adapter field, so the forwarding methods act
            // on the layout created most recently.
            id_comment_layout = (CommentVideoRelativeLayout) view.findViewById(R.id.id_comment_layout);
        }

        public void update(int position) {
            // Rebinding passes the current video id and the author layout to the comment section.
            id_comment_layout.refreshVideoId(video_id, id_video_detail_ll);
        }
    }

    /**
     * Fired while the description expands, with the header's adapter position.
     */
    public interface OnExpansionUpdateListener {
        public void onExpansionUpdate(int position);
    }

    private OnExpansionUpdateListener mExpandListener;
    public void setOnExpansionUpdateListener(OnExpansionUpdateListener expandListener) {
        this.mExpandListener = expandListener;
    }


    private OnRelateVideoMoreListener mListener;
    public void setOnRelateVideoMoreListener(OnRelateVideoMoreListener listener) {
        this.mListener = listener;
    }

    private OnWeiXinShareListener shareListener;
    /**
     * Both flags start true; only the expansion listener above flips them.
     */
    private boolean isExpand = true;
    private boolean isClose = true;
    private VideoDetailAutorRelativeLayout id_video_detail_ll;

    public void setWeiXinShareListener(OnWeiXinShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Both methods receive the share row's bound position.
     */
    public interface OnWeiXinShareListener {
        public void OnWeiChat(int position);
        public void OnWeiChatFriends(int position);
    }

    public interface OnRelateVideoMoreListener {
        public void onRelateVideoMore();
    }
}
