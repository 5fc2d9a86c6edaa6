/*
 * Binds comment rows for a RecyclerView from an adapter-owned list that starts empty, grows
 * through addNewData and is replaced through refresh. Each row shows avatar, author, content,
 * reply count and creation time. A row click passes that comment's id, nickname, avatar URL and
 * content to the listener set through setClick. All rows use one layout and one holder type, so
 * adapter positions map directly to list indexes.
 */
package com.ralnero.cheers.ui.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.ralnero.cheers.ui.detail.entity.CommentResult;
import com.ralnero.cheers.ui.detail.view.NoLineCllikcSpan;
import com.ralnero.cheers.utils.DataUtils;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter and never reassigned, so getItemCount reads it without a null check;
     * refresh and addNewData only change its contents.
     */
    private ArrayList<CommentResult.Data.CommentList> commentslist = new ArrayList<>();
    private Context context;
    /**
     * Optional; row clicks do nothing while it is null.
     */
    private onClick click;
    private CommentResult data;

    public CommentRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_comment_pop; viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment_pop, parent, false);
        CommentViewHolder recyclerHolder = new CommentViewHolder(view);
        view.setTag(recyclerHolder);
        return recyclerHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type for every position, matching the single holder type created
        // above.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((CommentViewHolder) viewHolder).update(position);
    }

    @Override
    public int getItemCount() {
        return commentslist.size();
    }

    /**
     * Appends and rebinds all rows through notifyDataSetChanged; nothing checks for duplicates, so
     * passing the same items twice shows them twice.
     */
    public void addNewData(List<CommentResult.Data.CommentList> channeltype) {
        commentslist.addAll(channeltype);
        notifyDataSetChanged();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private final ImageView id_image_head;
        private final TextView id_tv_comment_author;
        private final TextView id_tv_comment_content;
        private final TextView id_tv_reply;
        private final LinearLayout id_ll_reply_get;
        private final TextView id_tv_reply_get_one;
        private final TextView id_tv_reply_get_two;
        private final TextView id_tv_reply_get_three;
        private final TextView id_tv_reply_get_all;
        private final LinearLayout id_ll_dianzhan;
        private final ImageView id_im_zhan;
        private final TextView id_tv_zhan_count;
        private final TextView id_tv_createtime;
        private final ImageView id_im_v;

        public CommentViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            view = itemView;
            id_image_head = (ImageView) itemView.findViewById(R.id.id_image_head);
            id_tv_comment_author = (TextView) itemView.findViewById(R.id.id_tv_comment_author);
            id_tv_comment_content = (TextView) itemView.findViewById(R.id.id_tv_comment_content);
            id_tv_reply = (TextView) itemView.findViewById(R.id.id_tv_reply);
            id_ll_reply_get = (LinearLayout) itemView.findViewById(R.id.id_ll_reply_get);
            id_tv_reply_get_one = (TextView) itemView.findViewById(R.id.id_tv_reply_get_one);
            id_tv_reply_get_two = (TextView) itemView.findViewById(R.id.id_tv_reply_get_two);
            id_tv_reply_get_three = (TextView) itemView.findViewById(R.id.id_tv_reply_get_three);
            id_tv_reply_get_all = (TextView) itemView.findViewById(R.id.id_tv_reply_get_all);
            id_ll_dianzhan = (LinearLayout) itemView.findViewById(R.id.id_ll_dianzhan);
            id_im_zhan = (ImageView) itemView.findViewById(R.id.id_im_zhan);
            id_tv_zhan_count = (TextView) itemView.findViewById(R.id.id_tv_zhan_count);
            id_tv_createtime = (TextView) itemView.findViewById(R.id.id_tv_createtime);
            id_im_v = (ImageView) itemView.findViewById(R.id.id_im_v);
        }

        public void update(final int position) {
            // Avatar request: center crop, circle transform, and default_stand_bg as both the
            // placeholder and the error image.
            DrawableTypeRequest builder = Glide.with(context)
                    .load(commentslist.get(position).getAvatar());
            builder.centerCrop();
            builder.placeholder(R.drawable.default_stand_bg);
            builder.error(context.getResources().getDrawable(R.drawable.default_stand_bg));
            builder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            builder.into(id_image_head);
            id_tv_comment_content.setText(Utils.deleteEmoji(commentslist.get(position).getContent()));
            // Zero replies shows the fixed reply label; otherwise the count comes before a fixed
            // suffix, so a childNum of 2 shows "2" followed by it.
            if (commentslist.get(position).getChildNum() == 0) {
                id_tv_reply.setText("回复");
            } else {
                id_tv_reply.setText(commentslist.get(position).getChildNum() + "条回复");
            }
            // A null or empty nickname shows the fixed placeholder name.
            id_tv_comment_author.setText(TextUtils.isEmpty(commentslist.get(position).getNickName()) ? "游客"
                    : commentslist.get(position).getNickName());
            // Glide's into clears any earlier request on the same target view, so this request
            // takes the place of the one started above.
            DrawableTypeRequest builders = Glide.with(context)
                    .load(commentslist.get(position).getAvatar());
            builders.centerCrop();
            builders.placeholder(R.drawable.default_stand_bg);
            builders.error(context.getResources().getDrawable(R.drawable.default_stand_bg));
            builders.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            builders.into(id_image_head);
            // getCreateDate must parse as a long, or Long.parseLong throws NumberFormatException
            // while binding.
            id_tv_createtime.setText(DataUtils.formatDateForRule(DataUtils.getdayYYYY(Long.parseLong(commentslist.get(position).getCreateDate()))));
            // Uses the position captured at this bind; the listener gets the raw content, which is
            // not passed through deleteEmoji.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        click.onclick(commentslist.get(position).getId(), commentslist.get(position).getNickName(), commentslist.get(position).getAvatar(),
                                commentslist.get(position).getContent());
                    }
                }
            });
        }
    }

    /**
     * Builds the text with a NoLineCllikcSpan over start to end whose onClick is empty;
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span, and
     * LinkMovementMethod is what routes touches on the TextView to spans.
     */
    private void setClickSpan(TextView view, String contents, int start, int end, String contentsUrl) {
        SpannableString spannableString = new SpannableString(contents);
        NoLineCllikcSpan clickSpan = new NoLineCllikcSpan() {
            @Override
            public void onClick(View v) {
            }
        };
        spannableString.setSpan(clickSpan, start, end, spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * data.getData() and its comment list must be non-null. The items are copied into the
     * adapter's own list, so later adds or removes on the result's list leave the rows unchanged.
     */
    public void refresh(CommentResult data) {
        this.data = data;
        commentslist.clear();
        commentslist.addAll(data.getData().getCommentList());
        notifyDataSetChanged();
    }

    public void setClick(onClick click) {
        this.click = click;
    }

    /**
     * Row click callback, with the comment id first, then nickname, avatar URL and content.
     */
    public interface onClick {
        void onclick(int id, String nickName, String url, String content);
    }
}
