/*
 * Shows a list of comments in a RecyclerView, one row per element of commentslist, with avatar,
 * author, content, reply count and creation time. refresh replaces the list from a CommentResult
 * and addNewData appends a page, and both redraw every row. onCreateViewHolder inflates one row
 * layout, and onBindViewHolder hands the position to CommentViewHolder.update, which reads that
 * element and fills the views. A tap on a row passes the comment's fields to the onClick callback
 * set through setClick, if one has been set.
 */
package com.ralnero.cheers.ui.smallvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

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

/** 短视频评论 */
public class SmallVideoCommentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //数据集合
    private ArrayList<CommentResult.Data.CommentList> commentslist = new ArrayList<>();

    private CommentResult data;
    private Context context;
    /**
     * context is used by Glide and for loading resources in update, so it must not be null when
     * rows are bound.
     */
    public SmallVideoCommentRecyclerAdapter(Context context){
        this.context=context;
    }

    /**
     * Makes the characters from contentStart up to but not including textLength clickable. Both
     * must lie within text, or setSpan throws IndexOutOfBoundsException. The span's onClick is
     * empty, so a tap on it does nothing.
     */
    private void setClickSpan(TextView textView, String text, final int contentStart, final int textLength, final String id) {
        SpannableString msp = new SpannableString(text);
        NoLineCllikcSpan clickSpan = new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        msp.setSpan(clickSpan, contentStart, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(msp);
        // Without LinkMovementMethod the TextView does not send touches to the click span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Keeps existing rows and adds the new ones after them. A null argument makes addAll throw.
     */
    public void addNewData(List<CommentResult.Data.CommentList> commentslist) {
        this. commentslist.addAll(commentslist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return commentslist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the default, 0 for every position, so all rows share one view type and one
        // layout.
        return super.getItemViewType(position);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates CommentViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommentViewHolder) holder).update(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params are read.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_small_video_comment_pop, parent, false);
        CommentViewHolder viewHolder = new CommentViewHolder(layoutView);
        layoutView.setTag(viewHolder);
        return viewHolder;
    }

    /**
     * Clears before adding, so the list is replaced rather than extended. data and data.getData()
     * must be non-null.
     */
    public void refresh(CommentResult data) {
        this.data=data;
        commentslist.clear();
        commentslist.addAll(data.getData().getCommentList());
        notifyDataSetChanged();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView id_image_head;
        private View view;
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
            this.view=itemView;
            // AutoUtils is applied to the root before the child views are looked up.
            AutoUtils.auto(itemView);

            id_image_head = (ImageView)view. findViewById(R.id.id_image_head);
            id_tv_comment_author = (TextView) view.findViewById(R.id.id_tv_comment_author);
            id_tv_comment_content = (TextView)view. findViewById(R.id.id_tv_comment_content);
            id_tv_reply = (TextView)view. findViewById(R.id.id_tv_reply);
            id_ll_reply_get = (LinearLayout)view. findViewById(R.id.id_ll_reply_get);
            id_tv_reply_get_one = (TextView)view. findViewById(R.id.id_tv_reply_get_one);
            id_tv_reply_get_two = (TextView) view.findViewById(R.id.id_tv_reply_get_two);
            id_tv_reply_get_three = (TextView) view.findViewById(R.id.id_tv_reply_get_three);
            id_tv_reply_get_all = (TextView) view.findViewById(R.id.id_tv_reply_get_all);
            id_ll_dianzhan = (LinearLayout)view. findViewById(R.id.id_ll_dianzhan);
            id_im_zhan =(ImageView) view.findViewById(R.id.id_im_zhan);
            id_tv_zhan_count = (TextView) view.findViewById(R.id.id_tv_zhan_count);
            id_tv_createtime =(TextView) view.findViewById(R.id.id_tv_createtime);
            id_im_v = (ImageView) view.findViewById(R.id.id_im_v);

        }

        public void update(final int position){


            // The avatar is center-cropped and made round. The placeholder shows while loading and
            // the same drawable shows on failure. into starts the load.
            DrawableTypeRequest<String> request1 = Glide.with(context).load(commentslist.get(position).getAvatar());
            request1.centerCrop();
            request1.placeholder(R.drawable.default_stand_bg);
            request1.error(context.getResources().getDrawable(R.drawable.default_stand_bg));
            request1.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            request1.into(id_image_head);

            //评论内容
            id_tv_comment_content.setText(Utils.deleteEmoji(commentslist.get(position).getContent()));
            //回复
            if (commentslist.get(position).getChildNum()==0) {
                // A reply count of 0 shows only the reply label. Otherwise the count is prefixed,
                // so 3 gives "3条回复".
                id_tv_reply.setText("回复");
            } else {
                id_tv_reply.setText(commentslist.get(position).getChildNum() + "条回复");
            }
            //用户名
            id_tv_comment_author.setText(TextUtils.isEmpty(commentslist.get(position).getNickName())?"游客":commentslist.get(position).getNickName());

            // This is the same request aimed at the same ImageView, so Glide clears the earlier
            // request for that view and this one is what loads.
            DrawableTypeRequest<String> request = Glide.with(context).load(commentslist.get(position).getAvatar());
            request.centerCrop();
            request.placeholder(R.drawable.default_stand_bg);
            request.error(context.getResources().getDrawable(R.drawable.default_stand_bg));
            request.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            request.into(id_image_head);

            // createDate must be a decimal string that fits in a long. A null or non-numeric value
            // makes parseLong throw NumberFormatException while binding.
            id_tv_createtime.setText(DataUtils.formatDateForRule(DataUtils.getdayYYYY(Long.parseLong(commentslist.get(position).getCreateDate()))));

            // A new listener is set on each bind and replaces the one from the row's previous
            // position. The listener captures position when the row is bound.
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setClick supplies a callback.
                    if(click!=null){
                        click.onclick(commentslist.get(position).getId(),
                                commentslist.get(position).getNickName(),
                                commentslist.get(position).getAvatar(),
                                commentslist.get(position).getContent());
                    }
                }
            });

        }

    }


    private onClick click;

    public interface onClick{
        /**
         * Receives the raw nickname and content, not the guest fallback or the emoji-stripped text
         * that the row shows.
         */
        void onclick(int id,String nickName,String avatar,String content);
    }

    /**
     * The field is read when a tap happens, so a callback set later also applies to rows already
     * on screen.
     */
    public void setClick(onClick click){
        this.click=click;
    }



}
