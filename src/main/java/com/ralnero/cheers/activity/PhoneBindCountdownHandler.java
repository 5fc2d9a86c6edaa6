package com.ralnero.cheers.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnero.cheers.R;

/**
 * The resend countdown of the SMS code: one tick (message 1) a second until 0, then the code
 * button comes back.
 */
class PhoneBindCountdownHandler extends Handler {

    private final PhoneBindActivity activity;

    PhoneBindCountdownHandler(PhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            PhoneBindActivity.countdownSeconds--;
            if (PhoneBindActivity.countdownSeconds <= 0) {
                activity.stopCountdown();
            } else {
                activity.countdownText.setText(activity.getResources().getString(R.string.text_countdown,
                        PhoneBindActivity.countdownSeconds));
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    }
}
