/*
 * Feeds a RecyclerView with comment rows for a pop-up list, with an optional header view at
 * adapter position 0 ahead of the comments. Once a header is set, getItemViewType, getItemCount,
 * onBindViewHolder and the view holder's update all shift by one, so adapter position n shows list
 * item n - 1. The comment list is the caller's own List object, and addNewData, appendData and
 * updateData change it in place before notifying the RecyclerView. Clicking a row hands the
 * commenter's name, numeric user id and huanxinId to the listener registered through
 * setOnItemClickListener.
 */
package com.ralnero.cheers.ui.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.entity.CommentResult;
import com.ralnero.cheers.utils.DataUtils;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CommentPopWindowRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same List instance the constructor received, so the adds and clears below also change the
     * caller's list; those methods need it to be non-null.
     */
    private List<CommentResult.Data.CommentList> commentlist;
    /**
     * Single header view shared by every header holder; null means no header row and no position
     * offset.
     */
    private View mHeaderView = null;
    private int ITEM_TYPE_HEADER = 1;
    private int ITEM_TYPE_NORMAL = 2;
    private Context context;
    private OnItemClickListener mListener;

    public CommentPopWindowRecyclerAdapter(Context context, List<CommentResult.Data.CommentList> channeltablist) {
        this.commentlist = channeltablist;
        this.context = context;
    }

    /**
     * Reports one row inserted at position 0, so the existing comment rows move down by one,
     * matching the +1 in getItemCount.
     */
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // The header type is only returned while mHeaderView is set, so the header holder always
        // wraps that one stored view rather than an inflated one.
        if (viewType == ITEM_TYPE_HEADER) {
            view = mHeaderView;
            holder = new HeaderViewHolder(mHeaderView);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment_video_pop_item_view, parent, false);
            holder = new VideoCommentViewHolder(view);
        }
        view.setTag(holder);
        return holder;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Notifies a full data change, so every visible row rebinds; appendData is the variant that
     * reports only the new range.
     */
    public void addNewData(List<CommentResult.Data.CommentList> channeltablist) {
        commentlist.addAll(channeltablist);
        notifyDataSetChanged();
    }


    public class VideoCommentViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView id_pop_image_head;
        private TextView id_pop_tv_comment_author;
        private TextView id_pop_tv_comment_content;
        private TextView id_pop_tv_reply;
        private TextView id_pop_tv_createtime;

        public VideoCommentViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            view = itemView;
            id_pop_image_head = (ImageView) itemView.findViewById(R.id.id_pop_image_head);
            id_pop_tv_comment_author = (TextView) itemView.findViewById(R.id.id_pop_tv_comment_author);
            id_pop_tv_comment_content = (TextView) itemView.findViewById(R.id.id_pop_tv_comment_content);
            id_pop_tv_createtime = (TextView) itemView.findViewById(R.id.id_pop_tv_createtime);
            id_pop_tv_reply = (TextView) itemView.findViewById(R.id.id_pop_tv_reply);
        }

        /**
         * position1 is the adapter position. With a header the list index is one below it: for
         * example, adapter row 3 shows commentlist.get(2).
         */
        public void update(final int position1) {
            // Adapter position 0 is the header, when there is one
            final int position = mHeaderView == null ? position1 : position1 - 1;
            // The listener keeps the list index fixed at this bind; a later rebind replaces the
            // listener along with the index.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // getUserId must be a decimal int string, or Integer.parseInt throws
                        // NumberFormatException inside this click handler.
                        mListener.onClick(commentlist.get(position).getNickName(),
                                Integer.parseInt(commentlist.get(position).getUserId()),
                                commentlist.get(position).getHuanxinId());
                    }
                }
            });
            // Rows that reply to someone are rendered as HTML: nickname, a separator wrapped in a
            // font color tag, then the replied-to name. Other rows show the plain nickname, or the
            // fixed placeholder name when it is empty.
            if (!TextUtils.isEmpty(commentlist.get(position).getByReplyName())) {
                String msg = "游客";
                // With an empty nickname the placeholder is shown alone and the replied-to name is
                // dropped.
                if (!TextUtils.isEmpty(commentlist.get(position).getNickName())) {
                    String color1 = "<font color='#a0a0a0'>";
                    String trim = "  回复  ";
                    String color2 = "</font>";
                    String userName2 = TextUtils.isEmpty(commentlist.get(position).getByReplyName()) ? "" :
                            commentlist.get(position).getByReplyName();
                    // htmlEncode escapes both names, so Html.fromHtml reads only the font tag
                    // added here as markup; a nickname such as a<b is shown literally.
                    msg = TextUtils.htmlEncode(commentlist.get(position).getNickName()) + color1 + trim + color2
                            + TextUtils.htmlEncode(userName2);
                }
                id_pop_tv_comment_author.setText(Html.fromHtml(msg));
            } else {
                String name = "游客";
                if (!TextUtils.isEmpty(commentlist.get(position).getNickName())) {
                    name = commentlist.get(position).getNickName();
                }
                id_pop_tv_comment_author.setText(name);
            }
            id_pop_tv_comment_content.setText(Utils.deleteEmoji(commentlist.get(position).getContent()));
            // Zero replies shows the fixed reply label; otherwise the count comes before a fixed
            // suffix, so a childNum of 4 shows "4" followed by that suffix.
            if (commentlist.get(position).getChildNum() == 0) {
                id_pop_tv_reply.setText("回复");
            } else {
                id_pop_tv_reply.setText(commentlist.get(position).getChildNum() + "条回复");
            }
            // getCreateDate must parse as a long, or Long.parseLong throws NumberFormatException
            // during binding; DataUtils turns the number into the shown date text.
            id_pop_tv_createtime.setText(DataUtils.formatDateForRule(DataUtils.getdayYYYY(Long.parseLong(commentlist.get(position).getCreateDate()))));
            // Loads the avatar center-cropped and circle-transformed, with default_stand_bg both
            // while loading and on failure.
            DrawableTypeRequest builder = Glide.with(context)
                    .load(commentlist.get(position).getAvatar());
            builder.centerCrop();
            builder.placeholder(R.drawable.default_stand_bg);
            builder.error(context.getResources().getDrawable(R.drawable.default_stand_bg));
            builder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            builder.into(id_pop_image_head);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only while a header is set, gets the header type; every other row
        // is a comment.
        if (mHeaderView != null && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header holders need no binding, so only comment holders are updated.
        if (viewHolder instanceof VideoCommentViewHolder) {
            ((VideoCommentViewHolder) viewHolder).update(position);
        }
    }

    @Override
    public int getItemCount() {
        // Examples: a header and 5 comments gives 6; a header with a null list gives 1; no header
        // gives the list size, or 0 for a null list.
        if (mHeaderView != null && commentlist != null) {
            return commentlist == null ? 1 : commentlist.size() + 1;
        }
        if (mHeaderView != null) {
            return 1;
        }
        return commentlist == null ? 0 : commentlist.size();
    }

    public void appendData(List<CommentResult.Data.CommentList> channeltype) {
        int oldIndex = commentlist.size();
        commentlist.addAll(channeltype);
        // New items start after the old ones, shifted by one for the header: with a header and 5
        // existing comments, adding 3 reports positions 6 to 8 as inserted. Earlier rows keep
        // their positions, so their bound click indices stay valid.
        notifyItemRangeInserted(mHeaderView == null ? oldIndex : oldIndex + 1, channeltype.size());
    }

    public void updateData(List<CommentResult.Data.CommentList> channeltype) {
        // Replaces the contents of the shared list in place and rebinds all rows; the header, if
        // any, stays at position 0.
        commentlist.clear();
        commentlist.addAll(channeltype);
        notifyDataSetChanged();
    }

    /**
     * Receives the clicked comment's nickname, its user id parsed to int (passed as index), and
     * its huanxinId.
     */
    public interface OnItemClickListener {
        void onClick(String name, int index, String id);
    }

    /**
     * Can be set after rows are bound, because click handlers read mListener at click time and
     * skip the call while it is null.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
