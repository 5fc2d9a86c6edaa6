/*
 * Shows one video card from a CommendList passed in the arguments, together with its list index
 * under "position". initdata loads the cover into the video thumbnail, sets up the video URL and
 * removes the player's own start and thumbnail click listeners. Playback therefore starts only
 * through RxBus: initListener subscribes to PurchaseRx events and starts the video when an event's
 * position matches this fragment's. Clicking the header opens a full player for logged-in users
 * and the login screen otherwise. onDestroy ends the subscription.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.util.RxBus;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.detail.view.PurchaseVpVideoView;
import com.ralnero.cheers.ui.home.entity.CommendList;
import com.ralnero.cheers.ui.home.entity.PurchaseRx;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.vod.activity.VodGamePlayerActivity;
import com.ralnero.cheers.utils.Utils;

import rx.Subscription;
import rx.functions.Action1;

public class PurchaseFragment extends BaseFragment {


    @BindView(R.id.purchar_jzvideo)
    public PurchaseVpVideoView JzVideoView;

    @BindView(R.id.id_tag_bt)
    TextView id_tag_bt;

    @BindView(R.id.id_product_title)
    TextView id_product_title;

    @BindView(R.id.id_purchase_view_head_rl)
    RelativeLayout id_purchase_view_head_rl;


    private CommendList dataList;

    /**
     * Defaults to -1 when the argument is missing, so only a PurchaseRx carrying -1 would match.
     */
    private int position;

    private Subscription subscribe;

    @Override
    public int setContentView() {
        return R.layout.purchase_view_item;
    }

    @Override
    public void initBefore() {

    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {

        subscribe = RxBus.getInstance().toObservable(PurchaseRx.class)
                .subscribe(new Action1<PurchaseRx>() {
                    @Override
                    public void call(PurchaseRx purchaseRx) {
                        // Every instance receives every event; the position test makes only the
                        // matching card play.
                        if (purchaseRx.getPosition() == position) {
                            JzVideoView.startVideo(true);
                        }

                    }
                });

    }

    @Override
    public void initdata() {


        getArguments().getSerializable("pre_live_data");

        position = getArguments().getInt("position", -1);

        dataList = (CommendList) getArguments().getSerializable("purchase_data");

        // FIT_XY stretches the cover to fill the thumbnail, ignoring its aspect ratio.
        JzVideoView.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);


        com.bumptech.glide.DrawableTypeRequest requestBuilder = Glide.with(mActivity).load(dataList.getCover());
        // The placeholder stays visible until the cover finishes loading or if it fails.
        requestBuilder.placeholder(R.drawable.default_stand_bg);
        requestBuilder.into(JzVideoView.thumbImageView);

        JzVideoView.setUp(dataList.getVideoUrl(), "", 1);
        // Clearing these listeners stops taps on the player from starting playback; only the RxBus
        // event in initListener starts it.
        JzVideoView.startButton.setOnClickListener(null);
        JzVideoView.thumbImageView.setOnClickListener(null);

        // Only the first tag is shown; a null or empty list leaves the layout's text.
        if (dataList.getTags() != null && dataList.getTags().size() > 0) {
            id_tag_bt.setText(dataList.getTags().get(0));
        }

        // A null or empty title becomes "".
        id_product_title.setText(!TextUtils.isEmpty(dataList.getTitle()) ? dataList.getTitle() : "");


    }

    @Override
    protected void loadData() {

    }


    @OnClick(R.id.id_purchase_view_head_rl)
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.id_purchase_view_head_rl:

                // Logged-in users get the full player with both the video id and the URL; everyone
                // else is sent to login.
                if (Utils.isLogined(mActivity)) {
                    intent = new Intent(mActivity, VodGamePlayerActivity.class);
                    intent.putExtra("videoid",dataList.getId());
                    intent.putExtra("vodeplay_video_url", dataList.getVideoUrl());
                    mActivity.startActivity(intent);

                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
        }
    }

    public void setData(String data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription so the destroyed fragment no longer receives events.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }
}
