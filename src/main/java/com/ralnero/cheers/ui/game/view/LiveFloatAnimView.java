/*
 * Runs the same message-driven loop as LiveFloatAnim, but for a ChristmasView. Each handled
 * message calls startAnim with the index mod 9 and schedules the next after time ms, stopping when
 * the count reaches a multiple of 5. destoryView cancels pending messages and nulls the handler,
 * so later calls schedule nothing.
 */
package com.ralnero.cheers.ui.game.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class LiveFloatAnimView {
    private int time = 100;
    private LiveFloatAnimTimer decountTimer = new LiveFloatAnimTimer(this);
    private int WHAT_RESULT_GAME_HINT = 0x0819;
    private int mIndex = 0;
    private ChristmasView mDivergeView;
    private Context context;


    public LiveFloatAnimView(Context context, ChristmasView divergeView) {
        this.mDivergeView = divergeView;
        this.context = context;
    }

    private void startNextAnim() {
        // mIndex is never reset, so the modulo picks the image. Bursts of five run 0..4, then 5,
        // 6, 7, 8, 0, and so on.
        mDivergeView.startAnim(mIndex % 9);
        mIndex++;
        if (mIndex % 5 != 0) {
            if (decountTimer != null) {
                decountTimer.sendEmptyMessageDelayed(WHAT_RESULT_GAME_HINT, time);
            }
        }
    }

    public void destoryView() {
        if (decountTimer != null) {
            decountTimer.removeMessages(WHAT_RESULT_GAME_HINT);
            decountTimer.removeCallbacksAndMessages(null);
            decountTimer = null;
        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void startLiveAnim() {
        if (decountTimer != null) {
            // The uptime given is already past, so the first message runs at once.
            decountTimer.sendEmptyMessageAtTime(WHAT_RESULT_GAME_HINT, time);
        }
    }

    private static class LiveFloatAnimTimer extends Handler {
        private WeakReference<LiveFloatAnimView> liveAnswerViewWeakReference;

        public LiveFloatAnimTimer(LiveFloatAnimView liveAnswerView) {
            super();
            this.liveAnswerViewWeakReference = new WeakReference<LiveFloatAnimView>(liveAnswerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveFloatAnimView liveAnswerView = liveAnswerViewWeakReference.get();
            if (liveAnswerView != null) {
                liveAnswerView.startNextAnim();
            }
        }
    }
}
