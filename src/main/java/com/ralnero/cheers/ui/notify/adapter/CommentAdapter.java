/*
 * Shows reply comments in a RecyclerView. Each row has an avatar, name, time and reply text, plus
 * the related video's cover and title. The adapter holds the caller's list itself and changes it
 * in place through refresh() and addNewData(), then redraws every row. Tapping a row's brief area
 * opens the video detail screen. Tapping reply either hands a prepared SendCommentBean to the
 * registered onClick listener or, when the user is not fully logged in, logs out and opens the
 * login screen.
 */
package com.ralnero.cheers.ui.notify.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.activity.VideoDetailActivity;
import com.ralnero.cheers.ui.detail.entity.CommentResult;
import com.ralnero.cheers.ui.detail.entity.SendCommentBean;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.utils.DataUtils;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.Utils;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private final String TAG = CommentAdapter.class.getSimpleName();

    private Context context;
    /**
     * If no listener is set, reply taps do nothing at all, including the login redirect in the
     * else branch.
     */
    public onClick click;
    /**
     * This is the same list object the constructor received, so refresh() and addNewData() also
     * change the caller's list. Both of them throw if it was passed as null, even though
     * getItemCount() accepts null.
     */
    private List<CommentResult.Data.CommentList> commentslist;
    private CommentResult data;

    private String getContent(String ensabContent) {
        return ensabContent.substring(0, ensabContent.indexOf("----;"));
    }
    class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView commentUserHeadImg, commentItemCoverImg;
        private TextView commentUserNameTv, commentTimeTv, commentReplyTv, commentDetailContentTv, commentItemBriefTv;
        private LinearLayout id_content_brief_ll;

        public CommentViewHolder(final View itemView) {
            super(itemView);
            commentUserHeadImg = (ImageView) itemView.findViewById(R.id.comment_user_head_img);
            commentUserNameTv = (TextView) itemView.findViewById(R.id.comment_user_name_tv);
            commentTimeTv = (TextView) itemView.findViewById(R.id.comment_user_time_tv);
            commentReplyTv = (TextView) itemView.findViewById(R.id.comment_reply_tv);
            commentDetailContentTv = (TextView) itemView.findViewById(R.id.comment_detail_content_tv);
            commentItemCoverImg = (ImageView) itemView.findViewById(R.id.comment_content_cover_img);
            commentItemBriefTv = (TextView) itemView.findViewById(R.id.comment_content_brief_tv);
            id_content_brief_ll = (LinearLayout) itemView.findViewById(R.id.id_content_brief_ll);
        }

        /**
         * The click listeners capture position. A tap therefore reads whatever item is at that
         * index when it happens, which can differ from the bound item after a refresh() or
         * addNewData().
         */
        public void update(final int position) {

            DrawableTypeRequest imageRequest = Glide.with(context).load(commentslist.get(position).getAvatar());

            imageRequest.centerCrop();
            imageRequest.placeholder(R.drawable.default_stand_bg);
            imageRequest.error(context.getResources().getDrawable(R.drawable.default_stand_bg));
            // The circle transform crops the avatar to a round image after the center crop. The
            // default background image shows while loading and on failure.
            imageRequest.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            imageRequest.into(commentUserHeadImg);
            commentUserNameTv.setText(Utils.deleteEmoji(commentslist.get(position).getNickName()));
            // createDate must be a numeric string. A non-numeric value throws
            // NumberFormatException here, and nothing in update() catches it.
            commentTimeTv.setText(DataUtils.formatDateForRule(DataUtils.getdayYYYY(Long.parseLong(commentslist.get(position).getCreateDate()))));
            commentDetailContentTv.setText("回复：" + Utils.deleteEmoji(commentslist.get(position).getContent() ));
            Glide.with(context).load(commentslist.get(position).getVideoCover()).into(commentItemCoverImg);
            commentItemBriefTv.setText(commentslist.get(position).getVideoTitle());
            id_content_brief_ll.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    Intent video_detail_intent = new Intent(context, VideoDetailActivity.class);
                    // The video id is turned into a String by appending "" and passed under the
                    // "videoid" extra key.
                    video_detail_intent.putExtra("videoid",commentslist.get(position).getVideoId()+"");
                    context.startActivity(video_detail_intent);
                }
            });
            commentReplyTv.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (click != null) {
                        // Replying needs both a logged-in state and a non-empty HuanXin id. If
                        // either is missing, the user goes through logout and then login.
                        if (Utils.isLogined(context)&& !TextUtils.isEmpty( Utils.getHuanXinId())) {
                            SendCommentBean sc = new SendCommentBean();
                            // The reply is built as a child reply (type 1, not a parent) to the
                            // tapped comment. It carries the comment's parent id and targets that
                            // comment's author by nick, user id and HuanXin id.
                            sc.setType(1);

                            sc.setParent(false);
                            sc.setParentChild(true);
                            sc.setReply_nick(commentslist.get(position).getNickName());
                            sc.setParentId(commentslist.get(position).getParentId());
                            // userId is parsed with Long.parseLong, so a non-numeric id throws
                            // inside the click handler.
                            sc.setReply_id(Long.parseLong(commentslist.get(position).getUserId()));
                            sc.setIsv_refer_id(commentslist.get(position).getHuanxinId());
                            click.onclick(sc,  commentslist.get(position).getVideoId()+"",commentslist.get(position).getHuanxinId());

                        } else {
                            // The session is logged out before the login screen starts, so the
                            // user logs in fresh.
                            Utils.logoutApp(context);
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                }
            });
        }
    }

    /**
     * Appends to the existing rows, as for paging, and redraws all of them rather than only the
     * new range.
     */
    public void addNewData(List<CommentResult.Data.CommentList> data){
        commentslist.addAll(data);
        notifyDataSetChanged();
    }

    public CommentAdapter(Context context, List<CommentResult.Data.CommentList> commentslist) {
        this.context = context;
        this.commentslist = commentslist;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return commentslist != null ? commentslist.size() : 0;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(final ViewGroup parent, int position) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params of the row's root view apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_layout, parent, false);
        CommentViewHolder vh = new CommentViewHolder(view);
        return vh;
    }

    /**
     * 刷新数据，清除旧数据，填充新数据
     */
    public void refresh(CommentResult data) {
        // Stores the full result, then replaces the rows with its comment list. Both
        // data.getData() and its comment list must be non-null.
        this.data = data;
        commentslist.clear();
        commentslist.addAll(data.getData().getCommentList());
        notifyDataSetChanged();
    }

    public void setClick(onClick click) {
        this.click = click;
    }

    public interface onClick {
        void onclick(SendCommentBean sc,String videoId,String huanxinId);
    }
}
