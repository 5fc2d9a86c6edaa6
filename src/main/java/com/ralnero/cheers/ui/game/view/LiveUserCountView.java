/*
 * Shows a live viewer count. initUserCount fetches start, end and clicks from the live proof count
 * API, shows clicks, and when end is non-zero starts a handler loop that adds a random amount
 * between start and end every 2000 ms. updateLiveCount stops that loop and replaces the count with
 * a freshly fetched clicks value. destoryView nulls the handler, and each network callback checks
 * it first, so late responses after destruction do nothing.
 */
package com.ralnero.cheers.ui.game.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.live.bean.LiveProofBean;

import java.lang.ref.WeakReference;
import java.util.Random;

public class LiveUserCountView {
    private final String TAG = LiveUserCountView.class.getSimpleName();
    private Activity activity;
    private View parentLayout;
    int userCount = 0;
    /**
     * Created at construction, so its messages run on the constructing thread's looper; null after
     * destoryView.
     */
    private UserDecountTimer userdecountTimer = new UserDecountTimer(this);
    private int WHAT_RESULT_USERDECOUNT = 0x9912;
    TextView mLiveInLineCountTv;
    /**
     * Upper and lower bounds of each increment, parsed from end and start.
     */
    int max;
    int min;

    public LiveUserCountView(Activity activity) {
        this.activity = activity;
        parentLayout = activity.getWindow().getDecorView();
    }

    /**
     * 初始化View
     */
    public void initView() {
        if (parentLayout != null) {
            // Must run before either request returns, since both callbacks write to this TextView.
            mLiveInLineCountTv = (TextView) parentLayout.findViewById(com.ralnero.cheers.R.id.live_in_line_count_tv);
        }
    }

    public void destoryView() {
        if (userdecountTimer != null) {
            userdecountTimer.removeMessages(WHAT_RESULT_USERDECOUNT);
            userdecountTimer.removeCallbacksAndMessages(null);
            userdecountTimer = null;
        }
    }

    public void initUserCount(String liveId) {
        ParamsApi.getLiveProofCount(liveId).execute(new RequestCallback<LiveProofBean>() {
            @Override
            public void onRequestFailure(String code, String error) {
                LogUtils.log(TAG, "初始化在线人数失败：" + error);
            }

            @Override
            public void onRequestSuccess(LiveProofBean liveProofBean, String msg) {
                LogUtils.log(TAG, "初始化在线人数：" + msg);
                if (userdecountTimer == null) {
                    return;
                }
                // All three fields are needed to start the loop; with only clicks present the
                // count is shown once and never increased.
                if (!TextUtils.isEmpty(liveProofBean.getData().getStart()) && !TextUtils.isEmpty(liveProofBean.getData().getEnd()) && !TextUtils.isEmpty(liveProofBean.getData().getClicks())) {
                    userdecountTimer.removeMessages(WHAT_RESULT_USERDECOUNT);
                    max = Integer.parseInt(liveProofBean.getData().getEnd());
                    min = Integer.parseInt(liveProofBean.getData().getStart());
                    userCount = Integer.parseInt(liveProofBean.getData().getClicks());
                    mLiveInLineCountTv.setText(userCount + "人");
                    // An end of zero leaves the count static and also keeps nextInt from being
                    // called with zero.
                    if (max != 0) {
                        userdecountTimer.sendEmptyMessage(WHAT_RESULT_USERDECOUNT);
                    }
                } else if (!TextUtils.isEmpty(liveProofBean.getData().getClicks())) {
                    userCount = Integer.parseInt(liveProofBean.getData().getClicks());
                    mLiveInLineCountTv.setText(userCount + "人");
                }
            }
        });
    }

    private void handleMessage(Message msg) {
        if (WHAT_RESULT_USERDECOUNT == msg.what) {
            Random random = new Random();
            int s1 = random.nextInt(max);
            // s1 is below max, so i always lies between min and max. With min 3 and max 10, s1 is
            // 0 to 9 and s1 % 8 is 0 to 7; s1 = 9 gives 1 + 3 = 4, so a count of 100 becomes
            // "104人".
            int i = s1 % (max - min + 1) + min;
            userCount = userCount + i;
            mLiveInLineCountTv.setText(userCount + "人");
            // Reschedules itself, so the loop runs until removeMessages or destoryView stops it.
            userdecountTimer.sendEmptyMessageDelayed(WHAT_RESULT_USERDECOUNT, 2000);
        }
    }

    private static class UserDecountTimer extends Handler {
        private WeakReference<LiveUserCountView> liveAnswerViewWeakReference;

        public UserDecountTimer(LiveUserCountView liveAnswerView) {
            liveAnswerViewWeakReference = new WeakReference<>(liveAnswerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final LiveUserCountView answerView = liveAnswerViewWeakReference.get();
            if (answerView != null) {
                answerView.handleMessage(msg);
            }
        }
    }

    public void updateLiveCount(String liveId) {
        if (userdecountTimer == null) {
            return;
        }
        // The pending tick is removed before the request and never re-posted here, so increments
        // stop even if the request fails.
        userdecountTimer.removeMessages(WHAT_RESULT_USERDECOUNT);

        ParamsApi.getLiveProofCount(liveId).execute(new RequestCallback<LiveProofBean>() {
            @Override
            public void onRequestFailure(String code, String error) {
            }

            @Override
            public void onRequestSuccess(LiveProofBean liveProofBean, String msg) {
                if (userdecountTimer == null) {
                    return;
                }
                // An empty clicks value leaves the previous count on screen.
                if (!TextUtils.isEmpty(liveProofBean.getData().getClicks())) {
                    userdecountTimer.removeMessages(WHAT_RESULT_USERDECOUNT);
                    userCount = Integer.parseInt(liveProofBean.getData().getClicks());
                    mLiveInLineCountTv.setText(userCount + "人");
                }
            }
        });
    }
}
