package com.ralnero.cheers.ui.login.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;

/**
 * Countdown shown on the get-code label. Each tick makes it unclickable and shows the seconds
 * left, and finishing restores the text, colour and clicks.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView; //显示Timer的控件

    /**
     * @param textView          显示Timer的控件
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        // Both values are in milliseconds. For example, 60000 and 1000 update the label about once
        // a second for a minute.
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onFinish() {
        //结束时调用
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
        mTextView.setTextColor( AppAplication.getContext().getResources().getColor(R.color.color_638ff8));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //每计时一次调用一次
        mTextView.setClickable(false);
        // Integer division truncates, so 59600 ms left shows as 59.
        mTextView.setText(millisUntilFinished  / 1000 + "秒后重新获取");
        mTextView.setTextColor( AppAplication.getContext().getResources().getColor(R.color.color_6a90f1));

    }
}
