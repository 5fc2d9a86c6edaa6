/*
 * Shows one live-broadcast card built from a Products object passed in the arguments under
 * "pre_live_data": a cover image, an optional share button and an action button whose look and
 * clickability depend on the product type (0 to 4). initdata sets up the views once from that
 * argument. onClick, wired by the binding class, branches on the clicked view and the same type.
 * Type 3 opens playback, type 0 sends a reservation request and type 2 enters the live room, while
 * users who are not logged in are sent to login. A successful reservation changes product's type
 * to 1 in place, so later clicks follow that branch. Share clicks publish the share cover through
 * DataChangeNotification rather than sharing here.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.Products;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.live.dialog.AppointmentDialog;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.vod.activity.VodPlayerActivity;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;

public class LivePreFragment extends BaseFragment {

    @BindView(R.id.item_cover_iv)
    ImageView item_cover_iv;
    @BindView(R.id.item_btn)
    Button item_btn;

    @BindView(R.id.id_live_share_rl)
    RelativeLayout id_live_share_rl;

    @BindView(R.id.id_im_live_share)
    ImageView id_im_live_share;


    /**
     * Set in initdata and read by every click branch, so initdata must run before any click is
     * handled; its type field is also changed after a successful reservation.
     */
    private Products product;

    @Override
    public int setContentView() {
        return R.layout.view_prelive_ad_item;
    }

    @Override
    public void initBefore() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initdata() {
        // Resets defaults before the type switch: only types 1 and 4 disable the button and only
        // type 2 enables the cover. For example, type 3 keeps the button enabled and the cover
        // disabled.
        item_btn.setEnabled(true);
        item_btn.setClickable(true);

        item_cover_iv.setClickable(false);
        item_cover_iv.setEnabled(false);


        // The arguments must hold a Products under this key; the cast fails on any other
        // Serializable.
        product = (Products) getArguments().getSerializable("pre_live_data");

        Glide.with(getActivity()).load(product.getCover()).into(item_cover_iv);

        // Only a flag of exactly 1 shows the share area; any other value hides both the container
        // and its icon.
        if (product.getShowShareButton() == 1) {
            id_live_share_rl.setVisibility(View.VISIBLE);
            id_im_live_share.setVisibility(View.VISIBLE);
        } else {
            id_live_share_rl.setVisibility(View.GONE);
            id_im_live_share.setVisibility(View.GONE);
        }

        // A type outside 0 to 4 keeps the layout's own button background, with the button still
        // enabled.
        if (product.getType() == 0) {

            item_btn.setBackgroundResource(R.drawable.yuyue);

        } else if (product.getType() == 1) {

            item_btn.setBackgroundResource(R.drawable.yuyue_pre);
            item_btn.setEnabled(false);
            item_btn.setClickable(false);

        } else if (product.getType() == 2) {
            item_btn.setBackgroundResource(R.drawable.live_now);
            item_cover_iv.setClickable(true);
            item_cover_iv.setEnabled(true);
        } else if (product.getType() == 3) {
            item_btn.setBackgroundResource(R.drawable.huifang);
        } else if (product.getType() == 4) {

            item_btn.setBackgroundResource(R.drawable.jieshu);
            item_btn.setEnabled(false);
            item_btn.setClickable(false);
        }

    }

    @Override
    protected void loadData() {

    }


    @OnClick({R.id.item_btn, R.id.id_im_live_share, R.id.item_cover_iv, R.id.id_live_share_rl})
    public void onClick(View view) {
        Intent intent = null;

        Intent mIntent = null;

        switch (view.getId()) {
            case R.id.item_btn:

                // Type 3 is checked before the login test, so playback does not require login.
                if (product.getType() == 3) {

                    if (!TextUtils.isEmpty(product.getPlayBackUrl())) {

                        // The report is sent only when a playback URL exists; an empty or null URL
                        // gives a toast and opens nothing.
                        Utils.reqesutReportAgent(mActivity, "home_live_over_live_playback_click", "");

                        mIntent = new Intent(mActivity, VodPlayerActivity.class);
                        mIntent.putExtra("vodeplay_video_url", product.getPlayBackUrl());
                        mActivity.startActivity(mIntent);
                    } else {
                        ToastUtils.showToast(item_btn, "播放地址异常!");
                    }

                } else {

                    // Types 0 and 2 need login. Types 1 and 4 disable the button in initdata, and
                    // a logged-in click of either type matches no branch here.
                    if (Utils.isLogined(mActivity)) {
                        if (product.getType() == 0) {

                            // liveType only picks which analytics events are sent; any other value
                            // still sends the reservation request below.
                            if (TextUtils.equals(product.getLiveType(), "0")) {
                                Utils.mobclickAgent(mActivity, "live_video_duoshou_yuyue", "剁手天才_立即预约", "32");
                                Utils.reqesutReportAgent(mActivity, "home_live_about_to_start_reservation_now_click", "");
                            } else if (TextUtils.equals(product.getLiveType(), "1")) {
                                Utils.mobclickAgent(mActivity, "Live_video_kanshou_yuyue", "砍手天才_立即预约", "32");
                                Utils.reqesutReportAgent(mActivity, "home_live_Bargaining_genius_reservation_now_click", "");
                            }


                            ParamsApi.requestReserveGoods(product.getSubLiveId() + "")
                                    .execute(new RequestCallback<PublicBaseResult>() {
                                        @Override
                                        public void onRequestFailure(String code, String message) {
                                            // Failures show a toast only when the network is down;
                                            // a server-side failure with a working connection is
                                            // silent.
                                            if (!NetUtils.isNetworkConnected()) {
                                                ToastUtils.showToast(R.string.str_net_error);
                                            }
                                        }

                                        @Override
                                        public void onRequestSuccess(PublicBaseResult result, String message) {

                                            // Only a result of 1 counts as reserved. The button
                                            // takes the reserved background and product becomes
                                            // type 1, so a repeat click by a logged-in user
                                            // matches no branch. The button stays enabled, unlike
                                            // the type-1 setup in initdata.
                                            if (result != null && result.getData() != null) {
                                                if (result.getData().getResult() == 1) {

                                                    item_btn.setBackgroundResource(R.drawable.yuyue_pre);

                                                    product.setType(1);

                                                    showAppointmentDialog(product.getTitle());

                                                }
                                            }

                                        }
                                    });


                        } else if (product.getType() == 2) {

                            // liveType "0" opens the normal live room and "1" the bargain live
                            // room; any other value does nothing.
                            if (TextUtils.equals(product.getLiveType(), "0")) {

                                Utils.reqesutReportAgent(mActivity, "home_live_timeline_Pickpocket_genius_Enter_now_click", product.getLiveId() + "");
                                Utils.mobclickAgent(mActivity, "live_video_duoshou_enter", "剁手天才_进入直播", "32");

                                Utils.goToLiveActivity(mActivity, product.getLiveId() + "", null, false);

                            } else if (TextUtils.equals(product.getLiveType(), "1")) {

                                Utils.reqesutReportAgent(mActivity, "home_live_timeline_Bargaining_genius_Enter_now_click", product.getLiveId() + "");
                                Utils.mobclickAgent(mActivity, "Live_video_kanshou_enter", "砍手天才_进入直播", "32");

                                Utils.goToBargainLiveActivity(mActivity, product.getLiveId() + "", null, false);

                            }
                        }

                    } else {
                        mIntent = new Intent(mActivity, LoginActivity.class);
                        startActivity(mIntent);
                    }
                }

                break;

            // The container and its icon share one handler, so a tap on either sends the same
            // share event.
            case R.id.id_live_share_rl:
            case R.id.id_im_live_share:

                if (Utils.isLogined(mActivity)) {
                    // The share cover is broadcast to listeners of KEY_LIVE_PRE_SHARE, which carry
                    // out the actual share.
                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_LIVE_PRE_SHARE, product.getShareCover());
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }


                break;


            // initdata makes the cover clickable only for type 2, so this branch does not recheck
            // the type. It routes by liveType the same way as the type-2 button.
            case R.id.item_cover_iv:
                if (Utils.isLogined(mActivity)) {
                    if (TextUtils.equals(product.getLiveType(), "0")) {

                        Utils.reqesutReportAgent(mActivity, "home_live_timeline_Pickpocket_genius_Enter_now_click", product.getLiveId() + "");
                        Utils.mobclickAgent(mActivity, "live_video_duoshou_enter", "剁手天才_进入直播", "32");

                        Utils.goToLiveActivity(mActivity, product.getLiveId() + "", null, false);

                    } else if (TextUtils.equals(product.getLiveType(), "1")) {

                        Utils.reqesutReportAgent(mActivity, "home_live_timeline_Bargaining_genius_Enter_now_click", product.getLiveId() + "");
                        Utils.mobclickAgent(mActivity, "Live_video_kanshou_enter", "砍手天才_进入直播", "32");

                        Utils.goToBargainLiveActivity(mActivity, product.getLiveId() + "", null, false);

                    }

                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }

                break;
        }

    }


    /**
     * The dialog can be closed with back or by touching outside it.
     */
    private void showAppointmentDialog(String title) {
        AppointmentDialog appointmentDialog = new AppointmentDialog(mActivity, title);
        appointmentDialog.setCancelable(true);
        appointmentDialog.setCanceledOnTouchOutside(true);
        appointmentDialog.show();
    }

    /**
     * Ignores its argument; the card takes its data only from the fragment arguments.
     */
    public void setData(String data) {

    }
}
