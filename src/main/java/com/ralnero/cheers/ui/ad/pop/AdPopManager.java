/*
 * Singleton that fetches ad and new-user gift data and shows it as popup windows over the activity
 * passed in most recently. checkAd requests the welcome ads once and shows a floating small-ad
 * button and a full-screen big ad. When the response has neither ad, checkAd hands the data to
 * NewcomerGiftsPopManager instead. checkNewGiftData requests gift data on every call and shows,
 * replaces or hides a second floating button. Both entry points overwrite the activity field, and
 * the callbacks read it when the response arrives, so popups attach to whichever activity was
 * stored last.
 */
package com.ralnero.cheers.ui.ad.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.ad.entity.NewGiftData;
import com.ralnero.cheers.ui.ad.entity.WelcomeAd2Result;
import com.ralnero.cheers.ui.ad.utils.JumpPageUtils;
import com.ralnero.cheers.ui.ad.view.AdView;
import com.ralnero.cheers.ui.newcomergifts.pop.NewcomerGiftsPopManager;
import com.ralnero.cheers.utils.DisplayUtils;
import com.ralnero.cheers.utils.Utils;

public enum AdPopManager
{
    INSTANCE;

    private PopupWindow pwAd;
    private PopupWindow pwSmallAd;
    private Activity activity;

    /**
     * Set only after a successful response that carries data, so a failed or empty request lets
     * the next checkAd call try again.
     */
    public boolean isShowed = false;

    private void showAdPop(final WelcomeAd2Result.Data.BigImgAd bigImgAd) {
        // Returns early without a usable activity, because the popup is attached to that
        // activity's decor view.
        if (activity == null || activity.isFinishing() || bigImgAd == null) {
            return;
        }

        AdView adView = new AdView(activity);

        pwAd = new PopupWindow(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the full-screen ad receives key input and touches ahead of the activity.
        pwAd.setFocusable(true);
        pwAd.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        // The window only exists at this point, so it is handed to AdView now for its close
        // button. setData may then close it at once through dismissPwAd if the ad has no image
        // URL.
        adView.setParentWindow(pwAd);

        adView.setData(bigImgAd);
    }

    private void showSmallAdPop(final WelcomeAd2Result.Data.SmallImgAd smallImgAd) {
        if (activity == null || activity.isFinishing() || smallImgAd == null || smallImgAd.getImg() == null) {
            return;
        }

        // Anchored to the bottom-right corner, 10dp in from the right edge and 170dp up, as a
        // 70x70dp button.
        int offX = DisplayUtils.dp2px(10);
        int offY = DisplayUtils.dp2px(170);

        int width = DisplayUtils.dp2px(70);
        int height = DisplayUtils.dp2px(70);

        View view = LayoutInflater.from(activity).inflate(R.layout.view_ad_small, null);
        ImageView ibtn = (ImageView) view.findViewById(R.id.ibtn_ad);
        ibtn.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loaded with the application context, so the request follows the app's lifecycle rather
        // than this activity's.
        Glide.with(AppAplication.getContext()).load(smallImgAd.getImg()).into(ibtn);

        pwSmallAd = new PopupWindow(view, width, height);
        // Not focusable, so the activity underneath keeps input focus while the button floats over
        // it.
        pwSmallAd.setFocusable(false);
        pwSmallAd.setOutsideTouchable(false);
        pwSmallAd.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, offX, offY);

        ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smallImgAd != null) {
                    JumpPageUtils.INSTANCE.jumpToPage(activity, smallImgAd.getType(), smallImgAd.getContent());
                }
            }
        });
    }

    private PopupWindow newSmallAd;
    private void showSmallNewAccountAdPop(final NewGiftData newGiftData) {
        if (activity == null || activity.isFinishing() || newGiftData == null || newGiftData.getData() == null || TextUtils.isEmpty(newGiftData.getData().getImg()))
            return;

        int offX = DisplayUtils.dp2px(10);
        // 270dp places this button above the small ad button. That one spans 170 to 240dp from the
        // bottom and this one spans 270 to 340dp, which leaves a 30dp gap.
        int offY = DisplayUtils.dp2px(270);

        int width = DisplayUtils.dp2px(70);
        int height = DisplayUtils.dp2px(70);

        View view = LayoutInflater.from(activity).inflate(R.layout.view_new_account_ad_small, null);
        ImageView ibtn = (ImageView) view.findViewById(R.id.ibtn_ad);
        ibtn.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(AppAplication.getContext()).load(newGiftData.getData().getImg()).into(ibtn);

        newSmallAd = new PopupWindow(view, width, height);
        newSmallAd.setFocusable(false);
        newSmallAd.setOutsideTouchable(false);
        newSmallAd.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, offX, offY);

        ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap through Utils.reqesutReportAgent, then opens the gift URL in the
                // web view by using TYPE_URL.
                Utils.reqesutReportAgent(activity,"home_Novice_gift_Suspension_button","");
                if (newSmallAd != null) {
                    JumpPageUtils.INSTANCE.jumpToPage(activity, JumpPageUtils.INSTANCE.TYPE_URL, newGiftData.getData().getUrl());
                }
            }
        });
    }

    /**
     * 获取广告和福袋数据是否展示
     */
    public void checkAd(final Activity activity) {
        this.activity = activity;

        // Once a response with data has arrived, the request is skipped and later calls only
        // update the stored activity.
        if (!isShowed) {
            ParamsApi.getWelcomeAd2().execute(new RequestCallback<WelcomeAd2Result>() {
                @Override
                public void onRequestSuccess(WelcomeAd2Result jsonObject, String message) {
                    if (jsonObject != null && jsonObject.getData() != null) {
                        if (jsonObject.getData().getBigImgAd() != null
                                || jsonObject.getData().getSmallImgAd() != null) {
                            // The small button is shown before the big full-screen ad, and either
                            // one may be absent.
                            if (jsonObject.getData().getSmallImgAd() != null) {
                                showSmallAdPop(jsonObject.getData().getSmallImgAd());
                            }
                            if (jsonObject.getData().getBigImgAd() != null) {
                                showAdPop(jsonObject.getData().getBigImgAd());
                            }

                        } else {
                            // Neither ad is present, so the newcomer gift check takes over with
                            // the same data.
                            NewcomerGiftsPopManager.INSTANCE.checkIsNewcomer(activity, jsonObject.getData());
                        }
                        isShowed = true;
                    }
                }

                @Override
                public void onRequestFailure(String error_code, String error_msg) {
                }
            });
        }
    }

    public void checkNewGiftData(final Activity activity) {
        this.activity = activity;
        ParamsApi.newGiftData().execute(new RequestCallback<NewGiftData>() {
            @Override
            public void onRequestSuccess(NewGiftData jsonObject, String message) {
                // A gift button is shown only when getIsShow() returns 0. Any other value, or
                // missing data, removes the current button.
                if (jsonObject != null && jsonObject.getData() != null && jsonObject.getData().getIsShow() == 0) {
                    // A button from an earlier call is dismissed before the field is replaced, so
                    // no shown window loses its only reference.
                    if (newSmallAd != null && newSmallAd.isShowing()) {
                        newSmallAd.dismiss();
                    }
                    showSmallNewAccountAdPop(jsonObject);
                } else {
                    if (newSmallAd != null && newSmallAd.isShowing()) {
                        newSmallAd.dismiss();
                    }
                }
            }

            @Override
            public void onRequestFailure(String error_code, String error_msg) {

            }
        });

    }

    /**
     * Does nothing when no big ad was shown or it is already closed, so the adapter's load-failure
     * path and AdView can call it at any time.
     */
    public void dismissPwAd() {
        if (pwAd != null && pwAd.isShowing()) {
            pwAd.dismiss();
        }
    }

    public void dismissPwSmallAd() {
        if (pwSmallAd != null && pwSmallAd.isShowing()) {
            pwSmallAd.dismiss();
        }
    }

}
