/*
 * Shows notification rows built from ChatBean items, and reads most row fields from each item's
 * expand JSON object. The JSON "type" value picks the row's look: 0, 1 and 2 show a fixed action
 * text. 3 hides the name and action views and shows a coupon text built from the JSON. Binding
 * happens in update(), and any failure there falls back to clearRow(), so a reused holder never
 * keeps another row's content. updataData() replaces the caller's list contents in place.
 */
package com.ralnero.cheers.ui.notify.adapter;

import android.content.Context;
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
import com.ralnero.cheers.ui.home.entity.ChatBean;
import com.ralnero.cheers.utils.DataUtils;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.NotifyViewHolder> {
    private final String TAG = NotifyAdapter.class.getSimpleName();

    class NotifyViewHolder extends RecyclerView.ViewHolder {

        private ImageView notifyUserHeadImg;
        private TextView notifyUserNameTv, notifyActionTv, notifyActionDateTv,id_tv_coupon;
        private LinearLayout id_parent_notify_ll;

        public NotifyViewHolder(View itemView) {
            super(itemView);

            // AutoUtils adjusts the inflated row's dimensions before the child views are looked
            // up.
            AutoUtils.auto(itemView);
            id_parent_notify_ll = (LinearLayout) itemView.findViewById(R.id.id_parent_notify_ll);
            notifyUserHeadImg = (ImageView) itemView.findViewById(R.id.notify_user_head_img);
            notifyUserNameTv = (TextView) itemView.findViewById(R.id.notify_user_name_tv);
            id_tv_coupon = (TextView) itemView.findViewById(R.id.id_tv_coupon);
            notifyActionTv = (TextView) itemView.findViewById(R.id.notify_user_action_tv);
            notifyActionDateTv = (TextView) itemView.findViewById(R.id.notify_user_action_time_tv);
        }

        public void update(final int position) {
            JSONObject obj = commentslist.get(position).getExpand();
            // A null expand object or a JSONException is caught here. The row is then cleared so
            // it does not keep the previous row's content, because holders are recycled.
            try {
                // these keys must be present; a missing one aborts the bind
                obj.getString("huanxin_id");
                obj.getInt("orgType");
                obj.getString("from_author_hy_id");
                obj.getString("uuid");
                final String headUrl = obj.getString("from_author_head_url");
                notifyUserNameTv.setText(Utils.deleteEmoji(obj.getString("from_author_name")));
                // Visibility is reset to the non-coupon defaults on every bind, since this holder
                // may last have shown a coupon row.
                id_tv_coupon.setVisibility(android.view.View.GONE);
                notifyUserNameTv.setVisibility(View.VISIBLE);
                notifyActionTv.setVisibility(View.VISIBLE);
                // Type 0 reads "commented on the video", 1 "replied to your comment", 2 "followed
                // you". Any value other than 0 to 3 gets an empty action text.
                if (obj.getInt("type") == 0) {
                    notifyActionTv.setText("对视频进行了评论");
                } else if (obj.getInt("type") == 1) {
                    notifyActionTv.setText("回复了你评论");
                } else if (obj.getInt("type") == 2) {
                    notifyActionTv.setText("关注了你");
                } else if (obj.getInt("type") == 3) {
                    // For coupons the item's own content becomes the action text, or "" when it is
                    // empty. The coupon block below then hides this view and the name view again.
                    notifyActionTv.setText(TextUtils.isEmpty(commentslist.get(position).getContent())?"":commentslist.get(position).getContent());
                    notifyUserNameTv.setText("直播优惠券");
                } else {
                    notifyActionTv.setText("");
                }

                // The time comes from the ChatBean's msgTime, not from the JSON.
                notifyActionDateTv.setText(DataUtils.formatDateForRule(DataUtils.getdayYYYY(commentslist.get(position).getMsgTime())));

                if (obj.getInt("type") == 3) {
                    id_tv_coupon.setVisibility(View.VISIBLE);
                    notifyUserNameTv.setVisibility(View.GONE);
                    notifyActionTv.setVisibility(View.GONE);
                    // Coupon rows load an empty string as the avatar source, with the same
                    // placeholder, error image and circle crop as normal rows.
                    DrawableTypeRequest imageRequest = Glide.with(context).load("");

                    imageRequest.centerCrop();
                    imageRequest.placeholder(R.drawable.default_stand_bg);
                    imageRequest.error(context.getResources().getDrawable(R.drawable.default_stand_bg));
                    imageRequest.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
                    imageRequest.into(notifyUserHeadImg);
                    // Reads "name", "discount" and "promoCode" from the JSON. If any of them is
                    // missing, the JSONException is caught below and the whole row is cleared.
                    id_tv_coupon.setText("恭喜您获得"+obj.getString("name")+" "+obj.getString("discount")+"折 优惠码"+obj.getString("promoCode")+"商品UR，点击链接前往购买");
                    id_parent_notify_ll.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                        }
                    });
                }else{
                    // Non-coupon rows load the sender's head URL, which was read earlier so that a
                    // missing key aborts before anything is drawn.
                    DrawableTypeRequest imageRequest = Glide.with(context).load(headUrl);

                    imageRequest.centerCrop();
                    imageRequest.placeholder(R.drawable.default_stand_bg);
                    imageRequest.error(context.getResources().getDrawable(R.drawable.default_stand_bg));
                    imageRequest.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
                    imageRequest.into(notifyUserHeadImg);
                    id_parent_notify_ll.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                clearRow();
            }

        }

        /**
         * Puts every view back into a blank non-coupon state, which mirrors the resets done in
         * update().
         */
        private void clearRow() {
            notifyUserNameTv.setText("");
            notifyActionTv.setText("");
            notifyActionDateTv.setText("");
            id_tv_coupon.setText("");
            id_tv_coupon.setVisibility(View.GONE);
            notifyUserNameTv.setVisibility(View.VISIBLE);
            notifyActionTv.setVisibility(View.VISIBLE);
            // Cancels any pending Glide load into this view before the default image is set.
            // Without this, an earlier request could finish later and overwrite the reset avatar.
            Glide.clear(notifyUserHeadImg);
            notifyUserHeadImg.setImageResource(R.drawable.default_stand_bg);
            // Removes the click handler so a cleared row does not keep the previous row's handler.
            id_parent_notify_ll.setOnClickListener(null);

        }
    }

    private Context context;
    /**
     * This is the caller's list, not a copy, and updataData() changes it.
     */
    private List<ChatBean> commentslist;

    public NotifyAdapter(Context context, List<ChatBean> commentslist) {
        this.context = context;
        this.commentslist = commentslist;
    }

    @Override
    public int getItemCount() {
        return commentslist != null ? commentslist.size() : 0;
    }

    @Override
    public void onBindViewHolder(NotifyViewHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public NotifyViewHolder onCreateViewHolder(final ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notify_item_layout, parent, false);
        NotifyViewHolder vh = new NotifyViewHolder(view);
        return vh;
    }

    /**
     * The list is cleared before copying. If data is the same list object as commentslist, the
     * clear empties it first and the adapter ends up with zero rows.
     */
    public void updataData(List<ChatBean> data) {
        commentslist.clear();
        commentslist.addAll(data);
        notifyDataSetChanged();
    }
}
