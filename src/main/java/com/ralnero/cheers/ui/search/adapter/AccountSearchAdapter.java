/*
 * Shows account search results in a RecyclerView, one row per account with name, fan count,
 * circular avatar and a follow toggle. Binding reads each account's follow flag once into a local
 * value. The row click passes that value to the trip screen, and the follow button uses it to
 * choose between an unfollow and a follow request. Both clicks first send a user who is not logged
 * in to the login screen. A successful request writes the new flag into the shared list and
 * redraws every row, and the rebind then picks up the new state.
 */
package com.ralnero.cheers.ui.search.adapter;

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
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.search.entity.AccountDataInfo;
import com.ralnero.cheers.ui.trip.activity.CheerTripActivity;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;

import java.util.List;

public class AccountSearchAdapter extends RecyclerView.Adapter<AccountSearchAdapter.NotifyViewHolder> {
    private final String TAG = AccountSearchAdapter.class.getSimpleName();
    private Context context;
    /**
     * Held by reference, so edits the caller makes to the list appear after a notify call. A null
     * list counts as empty.
     */
    private List<AccountDataInfo.DataBean.AccountInfo> dataLists;

    public AccountSearchAdapter(Context context, List<AccountDataInfo.DataBean.AccountInfo> data) {
        this.context = context;
        this.dataLists = data;
    }

    @Override
    public NotifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_search_item_layout, parent, false);
        NotifyViewHolder holder = new NotifyViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows, so a null list is never indexed in
        // onBindViewHolder.
        if (dataLists != null && dataLists.size() > 0) {
            return dataLists.size();
        }
        return 0;
    }
    @Override
    public void onBindViewHolder(final NotifyViewHolder holder, int position) {
        // The null check covers a null element in the list or a null holder; in either case the
        // row is left as it was.
        final AccountDataInfo.DataBean.AccountInfo pointDetail = dataLists.get(position);
        if (holder == null || pointDetail == null) {
            return;
        }
        holder.userName.setText(pointDetail.getName());
        // Captured once per bind. The click handlers use this value rather than the current flag,
        // so a change takes effect only after notifyDataSetChanged rebinds the row.
        final int follow = pointDetail.getAttentionPublish();
        // The fan count is shown with a fixed text suffix, for example 12 becomes "12" followed by
        // that suffix.
        holder.followerCntTv.setText(String.valueOf(pointDetail.getFanCount()) + "粉丝");
        // Any positive value counts as followed. For example, 1 shows the followed icon and 0
        // shows the follow icon.
        if (follow > 0){
            holder.followImg.setImageResource(R.drawable.cheer_trip_followed);
        }else {
            holder.followImg.setImageResource(R.drawable.cheer_trip_follow);
        }

        // Rows are recycled. The empty-URL branch clears any Glide load still pending on this
        // view, so an earlier row's avatar cannot arrive later and replace the default image.
        String userImg = pointDetail.getPhotoUrl();
        if (!TextUtils.isEmpty(userImg)) {
            DrawableTypeRequest request = Glide.with(context).load(userImg);
            request.centerCrop();
            request.placeholder(R.drawable.default_stand_bg);
            request.error(R.drawable.default_stand_bg);
            // The circle transform is applied to the center-cropped image, giving a round avatar.
            // The same default drawable is used while loading and on failure.
            request.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            request.into(holder.userHeadImg);
        } else {
            Glide.clear(holder.userHeadImg);
            holder.userHeadImg.setImageResource(R.drawable.default_stand_bg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to login and the click stops there; it does not resume
                // after login.
                if (!Utils.isLogined(context)) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                if (!TextUtils.isEmpty(String.valueOf(pointDetail.getId()))) {
                    Intent intent = new Intent(context, CheerTripActivity.class);
                    // userId is passed as a string and isFollow as the int captured at bind time,
                    // not a value refreshed on click.
                    intent.putExtra("userId", String.valueOf(pointDetail.getId()));
                    intent.putExtra("isFollow", follow);
                    context.startActivity(intent);
                    // The analytics event is reported only after the trip screen has been started.
                    Utils.reqesutReportAgent(context, "search_detail_account_click", "");
                }
            }
        });
        holder.followImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isLogined(context)) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                ApiRequest<PublicBaseResult> call;
                RequestCallback<PublicBaseResult> callback;
                // A positive flag sends an unfollow request (false) for this id; otherwise the
                // else branch sends a follow request (true).
                if (follow > 0){
                    call = ParamsApi.requestattentionUser(false, String.valueOf(pointDetail.getId()));
                    callback = new RequestCallback<PublicBaseResult>() {

                        @Override
                        public void onRequestFailure(String errorCode, String errorMsg) {
                            // Failure shows one of two toasts, depending on whether the device has
                            // a network connection at that moment.
                            if (!NetUtils.isNetworkConnected()) {
                                ToastUtils.showToast(holder.followImg, "网络异常!");
                            } else {
                                ToastUtils.showToast(holder.followImg, "服务异常,稍后再试");
                            }
                        }

                        @Override
                        public void onRequestSuccess(PublicBaseResult result, String msg) {
                            // Only a result code of 1 counts as success. Any other response
                            // changes nothing and shows no toast.
                            if (result != null && result.getData() != null && result.getData().getResult() == 1) {
                                pointDetail.setAttentionPublish(0);
                                // Rebinding every row makes this row capture the new flag, so the
                                // next tap sends the opposite request.
                                notifyDataSetChanged();
                                ToastUtils.showToast(holder.followImg, "取消关注成功!");
                            }
                        }
                    };
                }else {
                    call = ParamsApi.requestattentionUser(true, String.valueOf(pointDetail.getId()));
                    callback = new RequestCallback<PublicBaseResult>() {

                        @Override
                        public void onRequestFailure(String errorCode, String errorMsg) {
                            if (!NetUtils.isNetworkConnected()) {
                                ToastUtils.showToast(holder.followImg, "网络异常!");
                            } else {
                                ToastUtils.showToast(holder.followImg, "服务异常,稍后再试");
                            }
                        }

                        @Override
                        public void onRequestSuccess(PublicBaseResult result, String msg) {
                            if (result != null && result.getData() != null && result.getData().getResult() == 1) {
                                pointDetail.setAttentionPublish(1);
                                notifyDataSetChanged();
                                ToastUtils.showToast(holder.followImg, "关注成功!");
                            }
                        }
                    };
                }
                // The request is started only after the branch above has chosen both the call and
                // the callback that matches it.
                call.execute(callback);
            }
        });
    }

    class NotifyViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView userHeadImg;
        private TextView userName;
        private ImageView followImg;
        private TextView followerCntTv;
        RelativeLayout followImgLayout;
        RelativeLayout followSumLayout;

        public NotifyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            followImgLayout = (RelativeLayout) itemView.findViewById(R.id.follow_img_layout);
            userHeadImg = (ImageView)itemView.findViewById(R.id.follow_user_head_img);
            userName = (TextView)itemView.findViewById(R.id.follow_user_name_tv);
            followImg = (ImageView)itemView.findViewById(R.id.follow_follow_img);
            followerCntTv = (TextView)itemView.findViewById(R.id.follow_follower_cnt_tv);
        }
    }
}
