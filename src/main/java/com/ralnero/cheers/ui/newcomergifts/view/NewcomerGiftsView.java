/*
 * Full-size newcomer-gift popup content: it starts a repeating breathing scale on the gift image
 * when built, loads the big image in setData, and reacts to two taps. Tapping the image, after
 * launching login when the user is logged out, dismisses this window and shows the small popup.
 * Closing dismisses at once when there is no small image. Otherwise it fades the background,
 * shrinks the image and slides it toward the small popup's spot before dismissing. setParentWindow
 * must be called before setData or any tap, since every path dismisses through pw.
 */
package com.ralnero.cheers.ui.newcomergifts.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.ui.ad.entity.WelcomeAd2Result;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.newcomergifts.pop.NewcomerGiftsPopManager;
import com.ralnero.cheers.ui.newcomergifts.utils.NewcomerGiftsAnim;
import com.ralnero.cheers.ui.newcomergifts.utils.NewcomerGiftsPopConst;
import com.ralnero.cheers.utils.Utils;

/**
 * 新人大礼view
 *
 */
public class NewcomerGiftsView extends RelativeLayout {

    private Activity activity;
    private View view;
    private PopupWindow pw;
    private WelcomeAd2Result.Data data;
    private View v_bg;
    private ImageView iv_bg;
    private ImageButton ibtn_close;


    public NewcomerGiftsView(Activity context) {
        super(context);
        this.activity = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(activity).inflate(R.layout.view_newcomer_gifts, this);
        initView();
        initAnim();
        initEvent();
    }

    private void initView() {
        v_bg = view.findViewById(R.id.v_bg);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
    }

    /**
     * Local copies of the scale range: the image pulses between 90% and 100% of its size.
     */
    private static final float PopAnimScaleFromX = 0.9f;
    private static final float PopAnimScaleFromY = 0.9f;
    private static final float PopAnimScaleToX = 1.0f;
    private static final float PopAnimScaleToY = 1.0f;

    private void initAnim() {
        //可放大呼吸动画
        NewcomerGiftsAnim.INSTANCE.startScaleBreathAnimation(iv_bg, PopAnimScaleFromX, PopAnimScaleToX, PopAnimScaleFromY, PopAnimScaleToY);
    }

    public void setData(WelcomeAd2Result.Data data) {
        // Missing data or a missing big image dismisses the window instead of showing an empty
        // popup.
        if (data == null) {
            pw.dismiss();
            return;
        }

        this.data = data;

        String img = data.getNoviceGiftBigImg();
        if (img != null && img.length() != 0) {
            // Loading through the application context keeps the request from being tied to the
            // activity's lifecycle.
            Glide.with(AppAplication.getContext()).load(img).into(iv_bg);
        } else {
            pw.dismiss();
        }
    }

    private void initEvent() {
        iv_bg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.mobclickAgent(activity, "new_comer_gifts", "新手礼大图-点击", "38");
                // When logged out, login is started with NEWCOMER_GIFTS_REQUEST_CODE. The window
                // still closes and the small pop still shows either way.
                if(!Utils.isLogined(activity)){
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // 新手大礼登录请求码
                    activity.startActivityForResult(intent, NewcomerGiftsPopManager.INSTANCE.NEWCOMER_GIFTS_REQUEST_CODE);
                }
                pw.dismiss();
                NewcomerGiftsPopManager.INSTANCE.showSmallNewcomerGiftsPop();
            }
        });

        ibtn_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.mobclickAgent(activity, "new_comer_gifts", "新手礼大图-关闭", "39");
                // Hiding the button right away prevents a second tap while the collapse runs.
                ibtn_close.setVisibility(View.GONE);

                // Without a small image there is nothing to collapse into, so the window closes
                // directly.
                if (data.getNoviceGiftSmallImg() == null || data.getNoviceGiftSmallImg().length() <= 0) {
                    pw.dismiss();
                } else {
                    NewcomerGiftsPopManager.INSTANCE.showSmallNewcomerGiftsPop();
                    iv_bg.clearAnimation();
                    //背景渐变动画、收起时平移缩放动画同时进行
                    NewcomerGiftsAnim.INSTANCE.startAlphaAnimation(v_bg, NewcomerGiftsPopConst.PopAnimAlphaToTranslate);
                    // The fade, the scale to zero and the slide each last one second, so they
                    // finish together.
                    NewcomerGiftsAnim.INSTANCE.startScaleAnimation(iv_bg, 0, 0);

                    // The result is read as [width, height].
                    int[] startSize = NewcomerGiftsPopManager.INSTANCE.getScreenSize();
                    int[] imgLoc = new int[2];
                    iv_bg.getLocationOnScreen(imgLoc);
                    // The slide moves the image centre to screenW - PopOffsetX - PopSmallH/2 and
                    // screenH - PopOffsetY + PopSmallH/2. For example, take a 1080x1920 screen, an
                    // image at (90,400) measuring 900x1200, PopSmallH 210 and PopOffsetY 660. Then
                    // transX = 1080-14-90-450-105 = 421, giving a centre x of 961, and transY =
                    // 1920-660-400-600+105 = 365, giving a centre y of 1365.
                    int transX = startSize[0] - NewcomerGiftsPopConst.PopOffsetX - imgLoc[0] - iv_bg.getMeasuredWidth() / 2 - NewcomerGiftsPopConst.PopSmallH / 2;
                    int transY = startSize[1] - NewcomerGiftsPopConst.PopOffsetY - imgLoc[1] - iv_bg.getMeasuredHeight() / 2 + NewcomerGiftsPopConst.PopSmallH / 2;
                    AnimatorSet animSet = NewcomerGiftsAnim.INSTANCE.startTranslationAnimation(iv_bg, transX, transY);
                    // The window closes only when the slide ends or is cancelled, so the collapse
                    // stays visible until then.
                    animSet.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            pw.dismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            pw.dismiss();
                        }
                    });
                }

            }
        });
    }

    public void setParentWindow(PopupWindow pw) {
        this.pw = pw;
    }
}
