/*
 * Binds the list of fans to read-only rows that show name, fan count and avatar. Unlike
 * FollowAdapter, it sets no click listeners, sends no requests and never changes the list, so row
 * contents change only through the list the caller passed in.
 */
package com.ralnero.cheers.ui.follow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.follow.entity.FansInfo;
import com.ralnero.cheers.utils.GlideCircleTransform;

import java.util.List;

/**
 * Description:粉丝列表
 */
public class FollowerAdapter extends RecyclerView.Adapter<FollowerAdapter.NotifyViewHolder> {

    private Context context;
    /**
     * Kept by reference from the constructor; the adapter only reads it.
     */
    private List<FansInfo.ResultData.FansInfoData> dataLists;
    private final String TAG = FollowerAdapter.class.getSimpleName();

    public FollowerAdapter(Context context, List<FansInfo.ResultData.FansInfoData> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so dataLists.get is never called on it.
        if (dataLists != null && dataLists.size() > 0) {
            return dataLists.size();
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(NotifyViewHolder holder, int position) {
        FansInfo.ResultData.FansInfoData fansInfoData = dataLists.get(position);
        if (holder != null && fansInfoData != null) {
            holder.userName.setText(fansInfoData.getUserName());
            // The count is shown with a fixed label appended, as in FollowAdapter.
            holder.followerCntTv.setText(String.valueOf(fansInfoData.getFanCount()) + "粉丝");
            String imgUrl = fansInfoData.getHeadImage();
            // A non-empty URL is loaded center-cropped and circle-transformed, with the default
            // picture shown while loading or on error. With an empty URL the image view is left
            // untouched.
            if (!TextUtils.isEmpty(imgUrl)) {
                DrawableTypeRequest requestBuilder = Glide.with(context).load(imgUrl);
                requestBuilder.centerCrop();
                requestBuilder.placeholder(R.drawable.default_stand_bg);
                requestBuilder.error(R.drawable.default_stand_bg);
                requestBuilder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
                requestBuilder.into(holder.userHeadImg);
            }

        }
    }

    @Override
    public NotifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.follower_item_layout, parent, false);
        NotifyViewHolder notifyViewHolder = new NotifyViewHolder(view);
        return notifyViewHolder;
    }

    /**
     * Holds the row's views from follower_item_layout, looked up once per inflated row using the
     * same view ids as FollowAdapter's rows.
     */
    class NotifyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout followSumLayout;
        private ImageView userHeadImg;
        private TextView userName;
        private TextView followerCntTv;
        private ImageView followImg;
        private View itemView;

        public NotifyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            userHeadImg = itemView.findViewById(R.id.follow_user_head_img);
            userName = itemView.findViewById(R.id.follow_user_name_tv);
            followImg = itemView.findViewById(R.id.follow_follow_img);
            followerCntTv = itemView.findViewById(R.id.follow_follower_cnt_tv);
        }
    }
}
