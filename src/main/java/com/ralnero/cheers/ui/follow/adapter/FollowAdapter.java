/*
 * Binds the list of followed users to rows that show name, fan count, avatar and a follow button,
 * and lets each row switch its follow state on the server. A row click opens CheerTripActivity for
 * that user. A click on the button sends a follow or unfollow request built by ParamsApi; on
 * success it flips the item's flag and redraws the whole list. The constructor keeps the caller's
 * list by reference, so any item changed here is also changed for the caller.
 */
package com.ralnero.cheers.ui.follow.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.cheers.okhttplibrary.request.http.ApiRequest;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.follow.entity.FollowInfo;
import com.ralnero.cheers.ui.trip.activity.CheerTripActivity;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;

import java.util.List;

/**
 * Description:关注列表
 */
public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.NotifyViewHolder> {

    private Context context;
    /**
     * Items are changed in place by setFollow after a successful request; the adapter never adds
     * or removes entries.
     */
    private List<FollowInfo.ResultData.FollowUserInfo> dataLists;
    private final String TAG = FollowAdapter.class.getSimpleName();

    public FollowAdapter(Context context, List<FollowInfo.ResultData.FollowUserInfo> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so onBindViewHolder is not reached for it.
        if (dataLists != null && dataLists.size() > 0) {
            return dataLists.size();
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(final NotifyViewHolder holder, int position) {
        final FollowInfo.ResultData.FollowUserInfo pointDetail = dataLists.get(position);
        if (holder != null && pointDetail != null) {
            holder.userName.setText(pointDetail.getUserName());
            // The flag is read once per bind and captured by both listeners. After a successful
            // toggle, notifyDataSetChanged rebinds the row, so the listeners are rebuilt with the
            // new value and the next click sends the opposite request.
            final boolean follow = pointDetail.isFollow();
            // Appends a fixed label to the count, so a fan count of 12 shows as 12 followed by
            // that label.
            holder.followerCntTv.setText(String.valueOf(pointDetail.getFanCount()) + "粉丝");
            if (follow) {
                holder.followImg.setImageResource(R.drawable.cheer_trip_followed);
            } else {
                holder.followImg.setImageResource(R.drawable.cheer_trip_follow);
            }
            String imgUrl = pointDetail.getHeadImage();
            // Only a non-empty URL is loaded. The image is center-cropped, drawn through
            // GlideCircleTransform, and shows the default picture while loading or on error.
            if (!TextUtils.isEmpty(imgUrl)) {
                DrawableTypeRequest requestBuilder = Glide.with(context).load(imgUrl);
                requestBuilder.centerCrop();
                requestBuilder.placeholder(R.drawable.default_stand_bg);
                requestBuilder.error(R.drawable.default_stand_bg);
                requestBuilder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
                requestBuilder.into(holder.userHeadImg);
            } else {
                // Clearing first cancels any load started for a recycled row, so an earlier user's
                // avatar cannot arrive after the default picture is set.
                Glide.clear(holder.userHeadImg);
                holder.userHeadImg.setImageResource(R.drawable.default_stand_bg);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(String.valueOf(pointDetail.getUserId()))) {
                        // The user id is passed as a string and the follow flag as it was at bind
                        // time; the click is then reported under the follow_cellclick event.
                        Intent intent = new Intent(context, CheerTripActivity.class);
                        intent.putExtra("userId", String.valueOf(pointDetail.getUserId()));
                        intent.putExtra("isFollow", follow);
                        context.startActivity(intent);
                        Utils.reqesutReportAgent(context, "follow_cellclick", String.valueOf(pointDetail.getUserId()));
                    }
                }
            });
            holder.followImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApiRequest<PublicBaseResult> publicBaseResultHttpRequest;
                    RequestCallback<PublicBaseResult> callback;
                    // A followed user gets an unfollow request (first argument false) and an
                    // unfollowed user gets a follow request (true), each with its own callback.
                    if (follow) {
                        publicBaseResultHttpRequest = ParamsApi.requestattentionUser(false, String.valueOf(pointDetail.getUserId()));
                        callback = new RequestCallback<PublicBaseResult>() {
                            @Override
                            public void onRequestFailure(String error, String tdn) {
                                // Failure messages depend on connectivity: with no network a
                                // network message is shown, otherwise a service-error message.
                                if (!NetUtils.isNetworkConnected()) {
                                    ToastUtils.showToast(holder.followImg, "网络异常!");
                                } else {
                                    ToastUtils.showToast(holder.followImg, "服务异常,稍后再试");
                                }
                            }

                            @Override
                            public void onRequestSuccess(PublicBaseResult publicBaseResult, String tdn) {
                                // Only a non-null body whose data result equals 1 counts as
                                // success; any other reply leaves the flag unchanged and shows
                                // nothing.
                                if (publicBaseResult != null && publicBaseResult.getData() != null && publicBaseResult.getData().getResult() == 1) {
                                    pointDetail.setFollow(false);
                                    notifyDataSetChanged();
                                    ToastUtils.showToast(holder.followImg, "取消关注成功!");

                                }
                            }
                        };
                    } else {
                        publicBaseResultHttpRequest = ParamsApi.requestattentionUser(true, String.valueOf(pointDetail.getUserId()));
                        callback = new RequestCallback<PublicBaseResult>() {
                            @Override
                            public void onRequestFailure(String error, String tdn) {
                                if (!NetUtils.isNetworkConnected()) {
                                    ToastUtils.showToast(holder.followImg, "网络异常!");
                                } else {
                                    ToastUtils.showToast(holder.followImg, "服务异常,稍后再试");
                                }
                            }

                            @Override
                            public void onRequestSuccess(PublicBaseResult publicBaseResult, String tdn) {
                                // Mirrors the unfollow branch but sets the flag to true and also
                                // reports the follow_labelbutton_click event; unfollowing reports
                                // no event.
                                if (publicBaseResult != null && publicBaseResult.getData() != null && publicBaseResult.getData().getResult() == 1) {
                                    pointDetail.setFollow(true);
                                    notifyDataSetChanged();
                                    ToastUtils.showToast(holder.followImg, "关注成功!");
                                    Utils.reqesutReportAgent(context, "follow_labelbutton_click", String.valueOf(pointDetail.getUserId()));
                                }
                            }
                        };
                    }
                    // Only one request and callback pair is chosen above, so each click sends
                    // exactly one request.
                    publicBaseResultHttpRequest.execute(callback);
                }
            });
        }
    }

    @Override
    public NotifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_item_layout, parent, false);
        NotifyViewHolder notifyViewHolder = new NotifyViewHolder(view);
        return notifyViewHolder;
    }

    /**
     * Caches the row's views, looked up once when the row is inflated from follow_item_layout, so
     * each bind reuses them.
     */
    class NotifyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout followSumLayout;
        private ImageView userHeadImg;
        private TextView userName;
        private TextView followerCntTv;
        RelativeLayout followImgLayout;
        private ImageView followImg;
        private View itemView;

        public NotifyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            followImgLayout = itemView.findViewById(R.id.follow_img_layout);
            userHeadImg = itemView.findViewById(R.id.follow_user_head_img);
            userName = itemView.findViewById(R.id.follow_user_name_tv);
            followImg = itemView.findViewById(R.id.follow_follow_img);
            followerCntTv = itemView.findViewById(R.id.follow_follower_cnt_tv);
        }
    }
}
