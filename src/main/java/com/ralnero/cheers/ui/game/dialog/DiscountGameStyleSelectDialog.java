/*
 * Lets the user pick one of three discount game styles: tap, shake or voice. It closes itself
 * after a timeout if no choice is made. show starts a Handler that receives a message each second
 * and decrements countDownSec, and when the count reaches zero the dialog dismisses without
 * notifying the listener. A choice notifies the listener with one of three constants and
 * dismisses. dismiss removes pending messages and drops the handler.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;

public class DiscountGameStyleSelectDialog extends Dialog {
    /**
     * Seconds left before auto-close. It is decremented live, so setting it while counting changes
     * the remaining time directly.
     */
    private int countDownSec = 30;
    private DiscountGameStyleSelectListener mDiscountGameStyleSelectListener;

    /**
     * Created with the dialog, so its messages run on the looper of the thread that builds the
     * dialog.
     */
    private CountDownHandler mCountDownHandler = new CountDownHandler();

    public DiscountGameStyleSelectDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        init();
        initView();
    }

    public DiscountGameStyleSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
        initView();
    }

    protected DiscountGameStyleSelectDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
        initView();
    }

    private void destoryDialog() {
        if (null != mCountDownHandler) {
            // Removing all messages stops the pending tick, so the countdown cannot fire after the
            // dialog has closed.
            mCountDownHandler.removeCallbacksAndMessages(null);
            mCountDownHandler = null;
        }
    }

    /**
     * 初始化配置
     */
    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_game_style_select_layout);
        ButterKnife.bind(this);
    }

    private void startCountDown() {
        // The first tick arrives one second after show.
        mCountDownHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        destoryDialog();
    }

    @OnClick({R.id.discount_game_click_tv, R.id.discount_game_shake_tv, R.id.discount_game_voice_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.discount_game_click_tv:
                if (null != mDiscountGameStyleSelectListener) {
                    mDiscountGameStyleSelectListener.gameStyleSelect(DiscountGameStyleSelectListener.GAME_CLICK);
                }
                break;
            case R.id.discount_game_shake_tv:
                if (null != mDiscountGameStyleSelectListener) {
                    mDiscountGameStyleSelectListener.gameStyleSelect(DiscountGameStyleSelectListener.GAME_SHAKE);
                }
                break;
            case R.id.discount_game_voice_tv:
                if (null != mDiscountGameStyleSelectListener) {
                    mDiscountGameStyleSelectListener.gameStyleSelect(DiscountGameStyleSelectListener.GAME_VOICE);
                }
                break;
            default:
                // Clicks from any other id return without dismissing.
                return;
        }
        this.dismiss();
    }

    public void setCountDownSec(int countDownSec) {
        this.countDownSec = countDownSec;
    }

    public void setDiscountGameStyleSelectListener(DiscountGameStyleSelectListener discountGameStyleSelectListener) {
        this.mDiscountGameStyleSelectListener = discountGameStyleSelectListener;
    }

    @Override
    public void show() {
        super.show();
        startCountDown();
    }

    public class CountDownHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // The tick works in dispatchMessage after the default handling, so every message
            // counts as one second, whatever its code.
            super.dispatchMessage(msg);
            // With the default 30, the ticks leave 29, 28, and so on, until the thirtieth tick
            // reaches 0 and dismisses about 30 seconds after show. With a start value of 1 or
            // less, the first tick dismisses.
            countDownSec--;
            if (countDownSec > 0) {
                mCountDownHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // Closing on timeout does not call gameStyleSelect.
                DiscountGameStyleSelectDialog.this.dismiss();
            }
        }
    }

    public interface DiscountGameStyleSelectListener {
        /**
         * Distinct codes that gameStyleSelect receives for tap, shake and voice.
         */
        int GAME_CLICK = 0x8701;
        int GAME_SHAKE = 0x8702;
        int GAME_VOICE = 0x8703;

        /**
         * 点击选择游戏种类
         */
        void gameStyleSelect(int gameStyleType);
    }
}
