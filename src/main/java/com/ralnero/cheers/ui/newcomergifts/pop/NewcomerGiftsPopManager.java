/*
 * Shows the newcomer gift popups through a single enum instance. A full-screen gift offer appears
 * for users who are not logged in, and a small floating image in the bottom-right corner opens the
 * login page. After gifts are received, a full-screen details popup appears. checkIsNewcomer
 * stores the activity and ad data that the offer, the small popup and getScreenSize read later, so
 * it must run first; showNewcomerGiftsInfo takes its own activity instead. The offer and the
 * details popup share one PopupWindow field, so dismissNewcomerGiftsPop closes whichever of them
 * was shown last.
 */
package com.ralnero.cheers.ui.newcomergifts.pop;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;

import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.ui.ad.entity.WelcomeAd2Result;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.login.entity.GiftResult;
import com.ralnero.cheers.ui.newcomergifts.utils.NewcomerGiftsPopConst;
import com.ralnero.cheers.ui.newcomergifts.view.NewcomerGiftsInfoView;
import com.ralnero.cheers.ui.newcomergifts.view.NewcomerGiftsView;
import com.ralnero.cheers.utils.Utils;

import java.util.List;

/**
 * 描述: 新人大礼包弹窗（大、小、领取礼包详情）
 */
public enum NewcomerGiftsPopManager {
    INSTANCE,
    ;
    /**
     * Request code passed to startActivityForResult for the login page, so the calling activity
     * can match the result in onActivityResult.
     */
    public final int NEWCOMER_GIFTS_REQUEST_CODE = 0x9001;
    private PopupWindow pwNewcomerGifts;
    private PopupWindow pwSmallNewcomerGifts;
    private Activity activity;
    private WelcomeAd2Result.Data data;

    public String newcomerGiftsToTaskUrl = null;

    NewcomerGiftsPopManager() {
    }

    /**
     * 描述: 未登录时显示新人领取大礼包弹窗
     */
    public void checkIsNewcomer(Activity activity, WelcomeAd2Result.Data data) {
        this.activity = activity;
        this.data = data;
        // Logged-in users get no offer, but the activity and data are still stored for later
        // calls.
        if (!Utils.isLogined(activity)) {
            showNewcomerGiftsPop();
        }
    }

    /**
     * 描述: 小新人大礼包浮动弹窗
     */
    public void showSmallNewcomerGiftsPop() {
        // Returns quietly when there is no live activity or no small image, so a call before
        // checkIsNewcomer shows nothing.
        if (null == activity || activity.isFinishing() || null == data || null == data.getNoviceGiftSmallImg()) return;
        View popContentView = LayoutInflater.from(activity).inflate(R.layout.view_ad_small, null);
        ImageView ibtnAdForever = (ImageView) popContentView.findViewById(R.id.ibtn_ad);
        ibtnAdForever.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loads with the application context, so the image request follows the application's
        // lifecycle rather than the activity's.
        Glide.with(AppAplication.getContext()).load(data.getNoviceGiftSmallImg()).into(ibtnAdForever);

        pwSmallNewcomerGifts = new PopupWindow(popContentView, NewcomerGiftsPopConst.PopSmallW, NewcomerGiftsPopConst.PopSmallH);
        // Not focusable and not closed by outside touches, so the page behind stays usable and the
        // popup remains until dismissSmallNewcomerGiftsPop.
        pwSmallNewcomerGifts.setFocusable(false);
        pwSmallNewcomerGifts.setOutsideTouchable(false);
        pwSmallNewcomerGifts.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 14, NewcomerGiftsPopConst.PopOffsetY);
        ibtnAdForever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap from a logged-in user does nothing. Other users are counted by two
                // reporting calls and sent to the login page.
                if (!Utils.isLogined(activity)) {
                    // 非登录状态下点击“领取”按钮
                    Utils.reqesutReportAgent(activity, "home_Novice_gift_Pop_ups_receive_button", "");
                    Utils.mobclickAgent(activity, "new_comer_small_gifts", "新手礼悬浮窗", "40");

                    // 直接跳转到登录页
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(intent, INSTANCE.NEWCOMER_GIFTS_REQUEST_CODE);
                }
            }
        });

    }

    /**
     * 描述：新人领取礼包弹出框
     */
    private void showNewcomerGiftsPop() {
        if (null != activity && !activity.isFinishing()) {
            final NewcomerGiftsView newcomerGiftsView = new NewcomerGiftsView(activity);
            // -1 for both sizes is MATCH_PARENT, so the popup covers the whole window. Being
            // focusable, it takes input first.
            pwNewcomerGifts = new PopupWindow(newcomerGiftsView, -1, -1);
            pwNewcomerGifts.setFocusable(true);
            pwNewcomerGifts.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            newcomerGiftsView.setParentWindow(pwNewcomerGifts);
            newcomerGiftsView.setData(data);
        }
    }

    /**
     * 描述：新人领取礼包成功 弹出框
     */
    public void showNewcomerGiftsInfo(Activity activity) {
        try {
            if (activity.isFinishing()) return;
            // The small popup closes first so it does not float over the details. With no stored
            // gift info, nothing more is shown.
            dismissSmallNewcomerGiftsPop();
            List<GiftResult> giftInfos = Utils.getGiftInfo();
            if (null == giftInfos || giftInfos.size() == 0) {
                return;
            }
            NewcomerGiftsInfoView newcomerGiftsInfoView = new NewcomerGiftsInfoView(activity);
            pwNewcomerGifts = new PopupWindow(newcomerGiftsInfoView, -1, -1);
            pwNewcomerGifts.setFocusable(true);
            pwNewcomerGifts.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            newcomerGiftsInfoView.setParentWindow(pwNewcomerGifts);
            newcomerGiftsInfoView.setData(giftInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 描述：弹窗dismiss
     */
    public void dismissNewcomerGiftsPop() {
        if (pwNewcomerGifts != null && pwNewcomerGifts.isShowing()) {
            pwNewcomerGifts.dismiss();
        }
    }

    /**
     * 描述：弹窗dismiss
     */
    public void dismissSmallNewcomerGiftsPop() {
        if (pwSmallNewcomerGifts != null && pwSmallNewcomerGifts.isShowing()) {
            pwSmallNewcomerGifts.dismiss();
        }
    }


    /**
     * Returns the pixel width and height of the stored activity's default display as {width,
     * height}. It needs checkIsNewcomer to have stored an activity first.
     */
    public int[] getScreenSize() {
        WindowManager wm = this.activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return new int[]{screenWidth, screenHeight};
    }
}
